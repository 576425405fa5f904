/*
 * Drives a screen where the user rates match players one at a time. On resume it takes the first
 * pending player from the interactor's review status and sends that player's details to the view,
 * or shows the finish view when none remain. Each rating or skip goes through the interactor. When
 * that request settles, loading is cleared and the next pending player is picked, so currentPlayer
 * only moves on after each request completes.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchPlayerReviewType
import com.gardator.modules.match.R
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.interactor.MatchDetailReviewStatus
import com.gardator.modules.match.view.IMatchReviewPlayersView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchReviewPlayersPresenter(

    val interactor: MatchDetailInteractor,
    val appEventManager: IAppEventManager,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager

): Presenter<IMatchReviewPlayersView>() {

    //Variables
    var currentPlayer: MatchPlayer? = null

    //Presenter life cycle
    override fun onResume() {
        super.onResume()

        selectNextPlayer()
    }

    //Actions
    // level: positive = player is better, negative = worse, zero = equal
    fun review(level: Int) {
        // Nothing happens, and no loading is shown, when there is no current player or the
        // interactor gives no price for it; for example level 3 maps to greater, -1 to lower and 0
        // to equal.
        currentPlayer?.let { player ->
            interactor.getPlayerPrice(player)?.let { decimal ->
                val reviewType =
                    if (level > 0) MatchPlayerReviewType.greater
                    else if (level < 0) MatchPlayerReviewType.lower
                    else MatchPlayerReviewType.equal

                view?.setLoading(true)
                interactor.reviewPlayer(player, decimal, reviewType)
                    .onFulfilled { messageBarManager.showSuccess(R.string.match_review_players_success_message) }
                    .fail { messageBarManager.showError(it) }
                    .always {
                        view?.setLoading(false)
                        // Runs on success and failure alike, so a failed review still moves on to
                        // the next pending player.
                        selectNextPlayer()
                    }
            }
        }
    }

    fun skip() {
        currentPlayer?.let { player ->
            interactor.getPlayerPrice(player)?.let { decimal ->
                view?.setLoading(true)
                // Sends the same request as review, but only failures show a message.
                interactor.reviewPlayer(player, decimal, MatchPlayerReviewType.skip)
                    .fail { messageBarManager.showError(it) }
                    .always {
                        view?.setLoading(false)
                        selectNextPlayer()
                    }
            }
        }
    }

    fun selectNextPlayer() {
        // The status is read fresh on each call, so the next player is whichever one the
        // interactor still lists first as pending.
        val nextPlayer = interactor.getPlayerReviewStatus().pendingPlayers.firstOrNull()
        if (nextPlayer != null) {
            currentPlayer = nextPlayer
            updateView(nextPlayer)
        } else {
            view?.showFinishView(interactor.getPlayerReviewStatus() != MatchDetailReviewStatus.expired)
        }
    }

    fun updateView(player: MatchPlayer) {

        val user = interactor.findUserForPlayer(player)
        // The name falls back from the user's full name to the player's name to an empty string;
        // missing progress shows as 0.0 and a missing price as a dash.
        view?.setPlayerInfo(
            playerName = user?.fullName ?: player.name ?: "",
            playerPictureUrl = user?.picture,
            reviewProgress = interactor.levelProgressForPlayer(player) ?: 0.0,
            currentLevel = interactor.getPlayerPrice(player)?.toPlainString() ?: "-"
        )
    }

}
