/*
 * Shows or hides a league card on a match detail screen. A loadItem action is turned directly into
 * an itemUpdated result carrying the action's league, with no loading step. reduce then shows the
 * league's icon and name in the initialized state, or goes back to notShown when there is no
 * league.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.league.League
import com.gardator.common_utils.extension.anemone.mediumIconRes
import com.gardator.modules.match.model.detail.MatchDetailLeagueActionResult
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueItem
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailLeaguePresenter :
    MVIPresenter<MatchDetailLeagueStatus, MatchDetailLeagueViewAction, MatchDetailLeagueActionResult>(
        MatchDetailLeagueStatus.notShown
    ) {

    override fun performAction(
        action: MatchDetailLeagueViewAction,
        results: (MatchDetailLeagueActionResult) -> Unit,
    ) {
        // Only loadItem is handled; any other action emits no result.
        when (action) {
            is MatchDetailLeagueViewAction.loadItem -> {
                results(
                    MatchDetailLeagueActionResult.itemUpdated(
                        league = action.league
                    )
                )
            }
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailLeagueStatus,
        result: MatchDetailLeagueActionResult,
    ): MatchDetailLeagueStatus {
        return when (result) {
            is MatchDetailLeagueActionResult.itemUpdated -> {
                // A null league gives notShown, even if a card was shown before, because
                // currentViewState is not read.
                result.league?.let { league ->
                    MatchDetailLeagueStatus.initialized(league.buildLeagueItem())
                } ?: MatchDetailLeagueStatus.notShown
            }
        }
    }

    /**
     * Maps the league's medium icon resource and its name into the item the card displays.
     */
    private fun League.buildLeagueItem(): MatchDetailLeagueItem {
        return MatchDetailLeagueItem(
            image = this.mediumIconRes,
            name = this.leagueName
        )
    }
}
