/*
 * Maps a results view section to a predicate that decides, from a match and an optional date,
 * whether to highlight it.
 */
package com.gardator.modules.match.presenter.highlighting

import com.dalsatia.model.match.Match
import com.gardator.modules.match.wizard.view.MatchWizardResultsViewSection
import java.util.Date

interface IMatchHighlightingProvider {
    fun getHighlightingFor(viewSection: MatchWizardResultsViewSection): (Match, Date?) -> Boolean
}
