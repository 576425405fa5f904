/*
 * Opens screens in response to navigation results from the matches-for-you carousel, not in
 * response to view actions. A player profile result builds its intent from the external provider,
 * which may return null. A match details result builds its intent from the internal provider. Both
 * intents are shown through the navigation manager, and other results are ignored.
 */
package com.gardator.modules.match.middleware.matchesforyou

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.view.matchesforyou.MatchesForYouActionResult
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewAction
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchesForYouNavigator(
    private val navigationManager: INavigationManager,
    private val intentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External
): MVIMiddleware<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction, MatchesForYouActionResult>() {

    override fun onActionResult(
        result: MatchesForYouActionResult,
        presenter: MVIPresenter<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction, MatchesForYouActionResult>
    ) {
        when (result) {
            is MatchesForYouActionResult.navigateToPlayerProfile -> {
                openPlayerProfile(userId = result.userId, sport = result.sport)
            }

            is MatchesForYouActionResult.navigateToMatchDetails -> {
                openMatchDetails(matchId = result.matchId)
            }
            else -> Unit
        }
    }

    /**
     * The string id is wrapped in MatchId for the internal provider, and the resulting intent is
     * shown without a null check.
     */
    private fun openMatchDetails(matchId: String) {
        val intent = intentProvider.matchDetailById(MatchId(matchId))
        navigationManager.show(intent)
    }

    private fun openPlayerProfile(userId: String, sport: String) {
        val intent = externalIntentProvider.userProfile(
            userId = Id(userId),
            sportId = SportId(sport)
        )

        // When the external provider returns null, no profile screen opens.
        intent?.let { axNavigationIntent ->
            navigationManager.show(axNavigationIntent)
        }
    }
}
