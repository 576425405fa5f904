/*
 * Posts events for the matches-for-you carousel, each tagged with a label chosen from the remote
 * config ABC test. When suggestions load, a view event is posted with the number of matches. When
 * a suggestion is tapped, a tap event is posted with its match ID. Both paths go through
 * getCarouselLabel, so under the default variant no event is posted at all.
 */
package com.gardator.modules.match.middleware.matchesforyou

import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.view.matchesforyou.MatchesForYouActionResult
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewAction
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class MatchesForYouEventsMiddleware(
    private val appEventManager: IAppEventManager,
    private val remoteConfig: IMatchRemoteConfigurationProvider
): MVIMiddleware<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction, MatchesForYouActionResult>() {

    /**
     * Maps the test variant to a component label, covering all three ABCTest values. Default
     * returns null, which callers treat as "post nothing". For example, variantB tags every event
     * with the bottom label.
     */
    private fun getCarouselLabel(): String? {
        return when (remoteConfig.abcTest) {
            ABCTest.variantA -> "Network carousel top"
            ABCTest.variantB -> "Network carousel bottom"
            ABCTest.default -> null
        }
    }

    override fun onActionResult(
        result: MatchesForYouActionResult,
        presenter: MVIPresenter<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction, MatchesForYouActionResult>
    ) {
        when (result) {
            is MatchesForYouActionResult.suggestedMatchesLoaded -> {
                // total is the size of the loaded list, so an empty load still posts an event with
                // total 0 whenever a label exists.
                getCarouselLabel()?.let {
                    appEventManager.post(
                        MatchEvent.viewFriendsMatches(
                            total = result.matches.size,
                            component = it
                        )
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onAction(
        action: MatchesForYouCarouselViewAction,
        presenter: MVIPresenter<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction, MatchesForYouActionResult>
    ) {
        when (action) {
            is MatchesForYouCarouselViewAction.matchSuggestionTapped -> {
                // The label is sent as the from field, so the tap event records which carousel
                // placement the user tapped in.
                getCarouselLabel()?.let {
                    appEventManager.post(
                        MatchEvent.matchSuggestionTapped(
                            matchId = action.matchId,
                            from = it
                        )
                    )
                }
            }
            else -> Unit
        }
    }
}
