/*
 * Runs the "matches for you" carousel in the MVI pattern: actions go through performAction, which
 * emits results, and reduce folds those results into the view state. Loading fetches the
 * suggestions, then fetches details for every distinct registered player, then maps each
 * suggestion through the item mapper. Tap actions only emit navigation results and leave the state
 * untouched.
 */
package com.gardator.modules.match.presenter.matchesforyou

import com.dalsatia.model.generic.Id
import com.gardator.common_utils.screens.matchCard.MatchSuggestion
import com.gardator.common_utils.screens.matchCard.IGetMorePlayerDetails
import com.gardator.common_utils.screens.matchCard.MatchSuggestionTeamPlayer
import com.gardator.foundation.extension.distinct
import com.gardator.modules.match.view.matchesforyou.MatchesForYouActionResult
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewAction
import com.gardator.modules.match.view.matchesforyou.MatchesForYouCarouselViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchesForYouCarouselPresenter(
    private val getMatchesForYou: IGetMatchesForYou,
    private val getPlayersDetails: IGetMorePlayerDetails,
    private val mapper: IMatchesForYouItemMapper
) : MVIPresenter<MatchesForYouCarouselViewState, MatchesForYouCarouselViewAction, MatchesForYouActionResult>(
    initialState = MatchesForYouCarouselViewState()
) {

    /**
     * Only a loaded result changes the state, by replacing the whole list. Navigation results
     * return the state unchanged.
     */
    override fun reduce(
        currentViewState: MatchesForYouCarouselViewState,
        result: MatchesForYouActionResult
    ): MatchesForYouCarouselViewState =
        when (result) {
            is MatchesForYouActionResult.suggestedMatchesLoaded -> currentViewState.copy(suggestedMatches = result.matches)
            is MatchesForYouActionResult.navigateToPlayerProfile -> currentViewState
            is MatchesForYouActionResult.navigateToMatchDetails -> currentViewState
        }

    @Suppress("SwallowedException", "TooGenericExceptionCaught")
    override fun performAction(
        action: MatchesForYouCarouselViewAction,
        results: (MatchesForYouActionResult) -> Unit
    ) =
        when (action) {
            is MatchesForYouCarouselViewAction.loadSuggestedMatches -> loadSuggestedMatches(results)
            is MatchesForYouCarouselViewAction.playerProfileTapped -> generatePlayerProfileNavigation(
                action.userId,
                action.sportId,
                results
            )
            is MatchesForYouCarouselViewAction.matchSuggestionTapped -> openMatchDetails(action.matchId, results)
        }

    private fun openMatchDetails(matchId: String, results: (MatchesForYouActionResult) -> Unit) =
        results(MatchesForYouActionResult.navigateToMatchDetails(matchId))

    private fun generatePlayerProfileNavigation(
        userId: String,
        sportId: String,
        results: (MatchesForYouActionResult) -> Unit
    ) = results(MatchesForYouActionResult.navigateToPlayerProfile(userId, sportId))

    @Suppress("TooGenericExceptionCaught", "SwallowedException")
    private fun loadSuggestedMatches(results: (MatchesForYouActionResult) -> Unit) {
        getMatchesForYou
            .fetchMatchesForYou()
            .flatMapInternal(true) {
                // A failed detail fetch becomes an empty list, so the cards still render using the
                // names and pictures from the suggestions.
                getPlayersDetails
                    .fetchDetails(it.uniqueUsers().map { id -> id.value })
                    .thenReturn(emptyList())
                    .map { details -> Pair(it, details) }
            }
            .onFulfilled { (matches, userDetails) ->
                val updatedMatches = matches.map { mapper.mapToItem(it, userDetails) }
                // This replaces any list already shown in the state.
                results(MatchesForYouActionResult.suggestedMatchesLoaded(updatedMatches))
            }
            .fail2 {
                // Any failure in the chain clears the carousel rather than leaving the old items
                // in place.
                results(MatchesForYouActionResult.suggestedMatchesLoaded(emptyList()))
            }
    }
}

// Ids of the registered players in every team of the suggested matches, without repeats
private fun List<MatchSuggestion>.uniqueUsers(): List<Id> {
    // Only registered players contribute ids; empty slots and anonymous players are skipped. For
    // example, two suggestions that both include user "a" give ["a"].
    val ids = mutableListOf<Id>()
    for (suggestion in this) {
        for (team in suggestion.teams) {
            ids.addAll(
                team.players.mapNotNull { player ->
                    (player as? MatchSuggestionTeamPlayer.player)?.let { Id(it.userId) }
                }
            )
        }
    }
    return ids.distinct()
}
