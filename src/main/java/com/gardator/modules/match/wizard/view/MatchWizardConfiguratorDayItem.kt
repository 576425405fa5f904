/*
 * One calendar day and whether it is selected.
 */
package com.gardator.modules.match.wizard.view

import java.util.Date

data class MatchWizardConfiguratorDayItem(val date: Date, val isSelected: Boolean)
