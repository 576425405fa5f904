package com.gardator.modules.match.wizard.view

import com.synedor.components.recyclerview.adapters.CustomizableSectionData

/**
 * Maps the section of a row to a fixed label. Any data that is not one of these five sections
 * becomes "Other".
 */
private fun CustomizableSectionData.origin(): String {
    return when (data) {
        MatchWizardResultsViewSection.matches -> "Existing"
        MatchWizardResultsViewSection.requestToJoinMatches -> "Request to join"
        MatchWizardResultsViewSection.flexibleMatches -> "Flexible"
        MatchWizardResultsViewSection.promotedMatches -> "Suggested"
        MatchWizardResultsViewSection.proposals -> "New"
        else -> "Other"
    }
}
