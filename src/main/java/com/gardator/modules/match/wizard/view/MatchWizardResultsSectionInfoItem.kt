/*
 * Header data for one result section; showDivider defaults to true, so callers must pass false to
 * leave it out.
 */
package com.gardator.modules.match.wizard.view

internal data class MatchWizardResultsSectionInfoItem(
    val type: MatchWizardResultsViewSection,
    val title: String,
    val subtitle: String?,
    val isCollapsable: Boolean,
    val isExpanded: Boolean,
    val isEnabled: Boolean,
    val showDivider: Boolean = true,
)
