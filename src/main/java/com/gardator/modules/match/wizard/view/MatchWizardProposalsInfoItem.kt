/*
 * Title and subtitle text for the info row heading the proposals list.
 */
package com.gardator.modules.match.wizard.view

data class MatchWizardProposalsInfoItem(val title: String, val subtitle: String)
