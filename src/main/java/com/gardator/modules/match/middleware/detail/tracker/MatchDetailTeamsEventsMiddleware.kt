/*
 * Turns some action results from the match detail teams screen into events posted to the app event
 * manager, and leaves the state and the presenter untouched. Only three result kinds post an
 * event; every other result reaches the else branch and is ignored.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailTeamsViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchDetailTeamsEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>() {

    override fun onActionResult(
        result: MatchDetailTeamsActionResult,
        presenter: MVIPresenter<MatchDetailTeamsStatus, MatchDetailTeamsViewAction, MatchDetailTeamsActionResult>
    ) {
        when (result) {
            is MatchDetailTeamsActionResult.playerRemoved -> {
                // When the removed player was invited, a decline-invitation event is posted, and
                // it carries neither the match nor the player. Any other removal posts a removal
                // event that carries both.
                if (result.invited) {
                    appEventManager.post(MatchEvent.matchDeclineInvitation())
                } else {
                    appEventManager.post(
                        MatchEvent.matchDetailDidRemovePlayer(
                            match = result.match,
                            player = result.player
                        )
                    )
                }
            }

            is MatchDetailTeamsActionResult.showEditPlayers -> {
                // The match and the userIsPlayer flag are passed on unchanged from the result.
                appEventManager.post(
                    MatchEvent.matchDetailEditPlayers(
                        match = result.match,
                        userIsPlayer = result.userIsPlayer
                    )
                )
            }

            is MatchDetailTeamsActionResult.matchTeamPositionSelected -> {
                // These arguments are positional, so their order must follow the parameter order
                // of matchTeamPositionSelected. If two neighbours share a type, swapping them
                // would still compile.
                appEventManager.post(
                    MatchEvent.matchTeamPositionSelected(
                        result.match,
                        result.team,
                        result.player,
                        result.actionable,
                        result.origin
                    )
                )
            }
            else -> Unit
        }
    }
}
