/*
 * Handles navigation for the spot request voting screen. A join opens the match edit screen while
 * voting is open, tapping a user opens that user's matches, and a viewDismissed result closes the
 * screen. It reads the match and users from the shared MatchDetailInteractor and builds intents
 * with the internal and external intent providers before handing them to the navigation manager.
 * Actions are handled only when the presenter is a MatchVoteSpotRequestsPresenter, while action
 * results are handled for any presenter.
 */
package com.gardator.modules.match.middleware.spotrequest

import com.dalsatia.model.generic.Id
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.coordinator.MatchNavigationId
import com.gardator.modules.match.interactor.MatchDetailInteractor
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsActionResult
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsViewAction
import com.gardator.modules.match.presenter.spotrequest.MatchVoteSpotRequestsPresenter
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchVoteSpotRequestsNavigator constructor(
        private val intentProvider: MatchIntentProvider.Internal,
        private val externalIntentProvider: MatchIntentProvider.External,
        private val navigationManager: INavigationManager,
        private val interactor: MatchDetailInteractor
) : MVIMiddleware<
        MatchVoteSpotRequestsViewState,
        MatchVoteSpotRequestsViewAction,
        MatchVoteSpotRequestsActionResult>() {

    override fun onAction(action: MatchVoteSpotRequestsViewAction,
                          presenter: MVIPresenter<MatchVoteSpotRequestsViewState, MatchVoteSpotRequestsViewAction, MatchVoteSpotRequestsActionResult>) {
        if (presenter !is MatchVoteSpotRequestsPresenter) return

        when (action) {
            is MatchVoteSpotRequestsViewAction.onJoin -> {
                // When voting is closed a join opens nothing here, although the events middleware
                // still posts its join event without checking this flag.
                if (presenter.isVotingOpen) {
                    navigationManager.show(intentProvider.matchDetailEdit(interactor))
                }
            }
            is MatchVoteSpotRequestsViewAction.onTapUser -> {
                // Each step of the chain may give null: no match, no request for that user id, no
                // user for the request, or no intent. Any null ends the chain and nothing is
                // shown. The sport id is read at that moment and may itself be null.
                interactor.match?.joinRequestsInfo?.findRequest(Id(action.userId))
                        ?.let { joinRequest ->
                            interactor.findUserForRequest(joinRequest)
                        }
                        ?.let { user ->
                            externalIntentProvider.userMatches(user, interactor.match?.sportId)
                        }?.let { intent ->
                            navigationManager.show(intent)
                        }
            }
            else -> Unit
        }
    }

    override fun onActionResult(result: MatchVoteSpotRequestsActionResult,
                                presenter: MVIPresenter<MatchVoteSpotRequestsViewState, MatchVoteSpotRequestsViewAction, MatchVoteSpotRequestsActionResult>) {
        when (result) {
            is MatchVoteSpotRequestsActionResult.viewDismissed -> {
                // Closes the voting screen by its navigation id string once the view reports it
                // was dismissed.
                navigationManager.dismissById(MatchNavigationId.matchVoteSpotRequests.toString(), true)
            }
            else -> Unit
        }
    }
}
