/*
 * Posts analytics events for share and options taps on the match detail screen. Each recognised
 * view action maps to one event. Match-based events are skipped when the interactor has no match,
 * while the copy-link, chat-share, congrats-share and options events are posted regardless. Other
 * actions post nothing.
 */
package com.gardator.modules.match.middleware.detail.tracker

import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.detail.MatchDetailActionResult
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class MatchDetailEventsMiddleware(
    private val eventManager: IAppEventManager,
    private val interactor: MatchDetailInteractor,
    private val outgoingManager: IOutgoingManager
) : MVIMiddleware<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>() {

    override fun onAction(
        action: MatchDetailViewAction,
        presenter: MVIPresenter<MatchDetailViewState, MatchDetailViewAction, MatchDetailActionResult>
    ) {
        // The presenter argument is not consulted; only the action type decides the event.
        when (action) {
            is MatchDetailViewAction.onPressShare -> {
                interactor.match?.let {
                    eventManager.post(MatchEvent.matchDetailShare(it))
                }
            }
            is MatchDetailViewAction.onPressShareInstagram -> {
                // The third argument is the value returned by outgoingManager.openApp for the
                // Instagram package name. That call therefore runs each time this tap is tracked,
                // but only when a match is loaded.
                interactor.match?.let {
                    eventManager.post(
                        MatchEvent.shareChannelClicked(
                            it,
                            MatchEvent.shareChannelClicked.ShareChannel.INSTAGRAM,
                            outgoingManager.openApp("com.instagram.android")
                        )
                    )
                }
            }
            is MatchDetailViewAction.onPressCopyLink -> {
                eventManager.post(MatchEvent.shareMatchCopyLink)
            }
            is MatchDetailViewAction.onPressShareChat -> {
                // The chat-share event always carries this fixed label string.
                eventManager.post(MatchEvent.matchShareViaChat("Share the match options"))
            }
            is MatchDetailViewAction.onPressShareFromContrats -> {
                eventManager.post(MatchEvent.shareMatchFromCongrats)
            }
            is MatchDetailViewAction.onPressMoreOptions -> {
                eventManager.post(MatchEvent.matchDetailOptionsOpen)
            }
            else -> {}
        }

    }
}
