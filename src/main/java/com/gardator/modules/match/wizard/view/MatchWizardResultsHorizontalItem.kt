/*
 * One horizontal results row: the section it belongs to and the cards it displays.
 */
package com.gardator.modules.match.wizard.view

internal data class MatchWizardResultsHorizontalItem(
    val viewSection: MatchWizardResultsViewSection,
    val items: List<MatchWizardResultsItemHorizontalType>
)
