/*
 * Closed set of view actions for the match score section, so a when over them needs no else
 * branch.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailScoreViewAction : ViewAction {
    data object subscribe : MatchDetailScoreViewAction()
    data object unsubscribe : MatchDetailScoreViewAction()

    data object editPressed : MatchDetailScoreViewAction()
    /**
     * The nullable userId means a match can be loaded with no user given.
     */
    data class loadItem(val match: Match, val userId: Id?) : MatchDetailScoreViewAction()
}
