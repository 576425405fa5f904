/*
 * Defines the view actions of the match detail visibility screen: start or stop listening, or load
 * one given match.
 */
package com.gardator.modules.match.model.detail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailVisibilityViewAction : ViewAction {
    data object subscribe : MatchDetailVisibilityViewAction()
    data object unsubscribe : MatchDetailVisibilityViewAction()
    data class loadItem(val item: Match) : MatchDetailVisibilityViewAction()
}
