/*
 * Actions the match type section can emit: subscribe, loadItem with a Match plus an optional
 * user-level confidence, two press events, and unsubscribe.
 */
package com.gardator.modules.match.view.detail.viewState

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchDetailMatchTypeViewAction: ViewAction {
    object subscribe: MatchDetailMatchTypeViewAction()
    data class loadItem(val item: Match, val userLevelConfidence: Double?): MatchDetailMatchTypeViewAction()
    object cardPressed: MatchDetailMatchTypeViewAction()
    object infoButtonPressed: MatchDetailMatchTypeViewAction()
    object unsubscribe: MatchDetailMatchTypeViewAction()
}
