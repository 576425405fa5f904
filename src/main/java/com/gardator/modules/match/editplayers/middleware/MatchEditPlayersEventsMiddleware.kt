/*
 * Posts app events through appEventManager for the edit-players screen's view actions and action
 * results, without dispatching anything back to the presenter or touching view state. Events that
 * need the current match read it from snapshotReader at the moment the result arrives, and are
 * silently skipped when the snapshot has no match. Other events use the match, players or flags
 * carried inside the action or result itself. Several results handled here are also handled by the
 * navigator middleware, so a single result can both post an event here and open a screen there.
 */
package com.gardator.modules.match.editplayers.middleware

import com.dalsatia.model.match.Match
import com.gardator.modules.match.editplayers.usecase.AddPlayerResult
import com.gardator.modules.match.editplayers.usecase.SwapPlayersResult
import com.gardator.modules.match.editplayers.view.MatchEditPlayersActionResult
import com.gardator.modules.match.editplayers.view.MatchEditPlayersButtonType
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewState
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailSnapshotData
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class MatchEditPlayersEventsMiddleware(
    private val snapshotReader: () -> MatchDetailSnapshotData,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>() {

    /**
     * Re-invokes snapshotReader on every access rather than caching, so each use sees the latest
     * snapshot; the `?: return` checks below show it can be null.
     */
    private val match get() = snapshotReader.invoke().match

    private fun sendAddPlayerEvent() {
        appEventManager.post(MatchEvent.matchEditPlayersAddPlayer)
    }

    private fun sendButtonEvent(button: MatchEditPlayersButtonType) {
        // Only Switch and CancelSwitch produce an event; every other button type is ignored here.
        when (button) {
            MatchEditPlayersButtonType.Switch -> appEventManager.post(MatchEvent.clickSwitchPositions)
            MatchEditPlayersButtonType.CancelSwitch -> appEventManager.post(MatchEvent.clickCancelSwitch)
            else -> {
            }
        }
    }

    private fun sendShareInvite(match: Match) {
        appEventManager.post(MatchEvent.matchDetailShareInvite(match))
    }

    private fun sendPaymentSelectorOpen(match: Match) {
        appEventManager.post(MatchEvent.matchPaymentSelectorOpen(match))
    }

    private fun sendPlayerAdded(result: AddPlayerResult) {
        // Both success variants post the same didAddPlayer event built from the result's own match
        // and player, while the payable-registration case posts nothing.
        when (result) {
            is AddPlayerResult.playerAddSuccess -> {
                appEventManager.post(
                    MatchEvent.matchDetailDidAddPlayer(
                        result.match,
                        result.player
                    )
                )
            }

            is AddPlayerResult.selfAddSuccess -> {
                appEventManager.post(
                    MatchEvent.matchDetailDidAddPlayer(
                        result.match,
                        result.player
                    )
                )
            }

            is AddPlayerResult.selfAddAvailablePayableRegistration -> Unit
        }
    }

    private fun sendConfirmPlayers(changedPosition: Boolean, match: Match) {
        appEventManager.post(MatchEvent.matchDetailConfirmPlayers(match, changedPosition))
    }

    private fun sendPlayersSwapped(event: SwapPlayersResult) {
        appEventManager.post(
            MatchEvent.matchDetailChangePlayer(
                event.match,
                event.fromPlayer,
                event.toPlayer,
                event.involvesSelf
            )
        )
    }

    private fun sendWillAddPlayer(match: Match) {
        appEventManager.post(MatchEvent.matchDetailWillAddPlayer(match))
    }

    override fun onActionResult(
        result: MatchEditPlayersActionResult,
        presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>
    ) {
        // Branches that need a match take it from the snapshot and end without posting if it is
        // null; didSwapPlayers, reservationCancelled, didAddPlayer and showMatchPayment post using
        // data carried by the result.
        when (result) {
            is MatchEditPlayersActionResult.didConfirmPlayers -> {
                // The confirm event pairs the snapshot's match with the result's
                // playersPositionsChanged flag.
                val match = match ?: return
                sendConfirmPlayers(result.playersPositionsChanged, match)
            }

            is MatchEditPlayersActionResult.didSwapPlayers -> {
                sendPlayersSwapped(result.event)
            }

            is MatchEditPlayersActionResult.reservationCancelled -> {
                // Forwards the cancelled match together with its refund commission and refund end
                // date; the navigator reacts to the same result by opening another screen.
                appEventManager.post(
                    MatchEvent.reservationCanceled(
                        result.match,
                        result.refundCommission,
                        result.refundEndDate
                    )
                )
            }

            is MatchEditPlayersActionResult.matchDetailDidRemovePlayer -> {
                val match = match ?: return
                appEventManager.post(MatchEvent.matchDetailDidRemovePlayer(match, result.player))
            }

            is MatchEditPlayersActionResult.didAddPlayer -> {
                sendPlayerAdded(result.result)
            }

            is MatchEditPlayersActionResult.showMatchPayment -> {
                // The navigator opens the team editor for this same result; here only the open
                // event is posted.
                sendPaymentSelectorOpen(result.match)
            }

            is MatchEditPlayersActionResult.willInvitePlayer -> {
                val match = match ?: return
                sendWillAddPlayer(match)
            }

            else -> Unit
        }
    }

    override fun onAction(
        action: MatchEditPlayersViewAction,
        presenter: MVIPresenter<MatchEditPlayersViewState, MatchEditPlayersViewAction, MatchEditPlayersActionResult>
    ) {
        // contactSelected and didInviteContact are dispatched by the navigator's contact-selector
        // callbacks, so these events follow a contact being picked or a share being triggered.
        when (action) {
            is MatchEditPlayersViewAction.contactSelected -> sendAddPlayerEvent()
            is MatchEditPlayersViewAction.didInviteContact -> {
                sendShareInvite(action.match)
            }

            is MatchEditPlayersViewAction.buttonTapped -> {
                sendButtonEvent(action.button)
            }

            else -> Unit
        }
    }
}
