/*
 * Wraps six payload kinds in one sealed type so a single results list can mix them and a when over
 * it must handle each case; pagination carries only a loading flag.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.modules.match.model.MatchPublicListItem

internal sealed class MatchWizardResultsItemType {
    data class info(val item: MatchWizardResultsSectionInfoItem): MatchWizardResultsItemType()
    data class match(val item: MatchPublicListItem): MatchWizardResultsItemType()
    data class noResults(val item: MatchWizardNoResultsItem): MatchWizardResultsItemType()
    data class proposal(val item: MatchWizardResultsProposalItem): MatchWizardResultsItemType()
    data class pagination(val isLoading: Boolean): MatchWizardResultsItemType()
    data class otherMatches(val item: MatchWizardResultsHorizontalItem): MatchWizardResultsItemType()
}
