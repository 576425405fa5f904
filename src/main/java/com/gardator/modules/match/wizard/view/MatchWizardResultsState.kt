/*
 * Four screen states: loaded sections, empty, loading, or login required. All but requiresLogin
 * carry nullable top-bar filters, and in results only matchesForYourLevel must be present.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.modules.match.model.MatchPublicListItem

sealed class MatchWizardResultsState {
    data class results(
        val matchesForYourLevel: MatchWizardResultsSection<MatchPublicListItem>,
        val requestToJoinMatches: MatchWizardResultsSection<MatchPublicListItem>?,
        val flexibleMatches: MatchWizardResultsSection<MatchPublicListItem>?,
        val promotedMatches: MatchWizardResultsSection<MatchPublicListItem>?,
        val proposals: MatchWizardResultsSection<MatchWizardResultsProposalItem>?,
        val topbarFilters: MatchWizardTopBarViewModel?,
    ): MatchWizardResultsState()
    data class emptyState(val topbarFilters: MatchWizardTopBarViewModel?, val filtersValid: Boolean): MatchWizardResultsState()
    data class loading(val topbarFilters: MatchWizardTopBarViewModel?): MatchWizardResultsState()
    object requiresLogin: MatchWizardResultsState()

    /**
     * Data subclasses generate their own hashCode, so this override applies only to requiresLogin,
     * which hashes by its class.
     */
    override fun hashCode(): Int = javaClass.hashCode()
}
