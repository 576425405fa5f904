/*
 * Maps each results section to its title and subtitle strings. The request-to-join, flexible and
 * promoted sections switch to an alternate title when isEmpty is true. Matches and proposals use
 * one title either way. Both when expressions cover the enum without an else branch, so adding a
 * section stops compilation until each one handles it.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.modules.match.R
import com.synedor.utils.getString

internal fun MatchWizardResultsViewSection.resolveSectionTitle(
    isEmpty: Boolean = false
): String {
    return when (this) {
        MatchWizardResultsViewSection.matches -> getString(R.string.g7)
        MatchWizardResultsViewSection.proposals -> getString(R.string.i7)
        MatchWizardResultsViewSection.requestToJoinMatches -> getString(
            if (isEmpty) R.string.d7 else R.string.c7
        )

        MatchWizardResultsViewSection.flexibleMatches -> getString(
            if (isEmpty) R.string.D6 else R.string.C6
        )

        MatchWizardResultsViewSection.promotedMatches -> getString(
            if (isEmpty) R.string.U6 else R.string.T6
        )
    }
}

internal fun MatchWizardResultsViewSection.resolveSectionSubtitle(): String {
    return when (this) {
        MatchWizardResultsViewSection.matches -> getString(R.string.h7)
        MatchWizardResultsViewSection.proposals -> getString(R.string.j7)
        MatchWizardResultsViewSection.requestToJoinMatches -> getString(R.string.e7)
        MatchWizardResultsViewSection.flexibleMatches -> getString(R.string.E6)
        MatchWizardResultsViewSection.promotedMatches -> getString(R.string.V6)
    }
}
