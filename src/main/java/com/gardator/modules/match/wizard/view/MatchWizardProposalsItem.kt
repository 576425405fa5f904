/*
 * Closed set of proposals-list row kinds: info heading, one tenant proposal, a pagination row
 * carrying its loading flag, and a no-results message.
 */
package com.gardator.modules.match.wizard.view

internal sealed class MatchWizardProposalsItem {
    data class info(val item: MatchWizardProposalsInfoItem) : MatchWizardProposalsItem()
    data class proposal(val item: MatchWizardResultsProposalItem) : MatchWizardProposalsItem()
    data class pagination(val isLoading: Boolean) : MatchWizardProposalsItem()
    data class noResults(val item: MatchWizardNoResultsItem) : MatchWizardProposalsItem()
}
