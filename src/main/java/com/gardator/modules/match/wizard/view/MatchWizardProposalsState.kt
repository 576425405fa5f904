/*
 * Lists the four screens of the proposals list: login required, loading, empty and results. Every
 * case except requiresLogin carries optional top-bar filters, and the empty case also records
 * whether any club is selected.
 */
package com.gardator.modules.match.wizard.view

sealed class MatchWizardProposalsState {
    object requiresLogin : MatchWizardProposalsState()
    data class loading(val topBarFilters: MatchWizardTopBarViewModel?) : MatchWizardProposalsState()
    data class emptyState(
        val topBarFilters: MatchWizardTopBarViewModel?,
        val anyClubSelected: Boolean
    ) : MatchWizardProposalsState()

    data class results(
        val proposals: MatchWizardResultsSection<MatchWizardResultsProposalItem>,
        val topBarFilters: MatchWizardTopBarViewModel?
    ) : MatchWizardProposalsState()
}
