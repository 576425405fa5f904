/*
 * Loads pages of suggested friend matches through the interactor and folds them into a view state
 * that holds the accumulated suggestions and a loading flag. performAction turns each view action
 * into results passed to the callback, and reduce maps each result onto a new state. Loading a
 * page emits isLoading first only when nothing is shown yet, then appends the fetched page on
 * success. Tapping a suggestion resets the interactor and emits isLoading, which empties the list.
 */
package com.gardator.modules.match.presenter.friendsMatches

import com.gardator.modules.match.interactor.friendsMatches.FriendsMatchesInteractor
import com.gardator.modules.match.view.friendsMatches.FriendsMatchSuggestionItem
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListActionResult
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListViewAction
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class FriendsMatchesListPresenter(private val interactor: FriendsMatchesInteractor) :
    MVIPresenter<FriendsMatchesListViewState, FriendsMatchesListViewAction, FriendsMatchesListActionResult>(
        FriendsMatchesListViewState(emptyList(), true)
    ) {

    private fun onMatchSuggestionsLoaded(
        results: (FriendsMatchesListActionResult) -> Unit,
        matches: List<FriendsMatchSuggestionItem>
    ) = results.invoke(FriendsMatchesListActionResult.matchSuggestions(matches))

    private fun onMatchSuggestionsError(
        results: (FriendsMatchesListActionResult) -> Unit,
        throwable: Exception
    ) = results.invoke(FriendsMatchesListActionResult.error)

    override fun performAction(
        action: FriendsMatchesListViewAction,
        results: (FriendsMatchesListActionResult) -> Unit
    ) {
        when (action) {
            FriendsMatchesListViewAction.loadSuggestedMatch -> {
                // isLoading is emitted only while the list is empty, because reduce clears
                // suggestedMatches on isLoading; emitting it before a later page would wipe the
                // suggestions already loaded.
                if (requireValue.suggestedMatches.isEmpty()) {
                    results.invoke(FriendsMatchesListActionResult.isLoading)
                }
                interactor.loadNextPage()
                    .onFulfilled { matches -> onMatchSuggestionsLoaded(results, matches) }
                    .fail { throwable -> onMatchSuggestionsError(results, throwable) }
            }

            is FriendsMatchesListViewAction.matchSuggestionTapped -> {
                interactor.reset()
                // Through reduce this empties suggestedMatches, so the next loadSuggestedMatch
                // finds an empty list, emits isLoading again and appends from scratch.
                results.invoke(FriendsMatchesListActionResult.isLoading)
            }

            // The other navigation actions are the navigator middleware's.
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: FriendsMatchesListViewState,
        result: FriendsMatchesListActionResult
    ): FriendsMatchesListViewState =
        when (result) {
            is FriendsMatchesListActionResult.matchSuggestions -> {
                // The new page is appended rather than replacing the list: with 10 suggestions
                // shown and a page of 5, the state holds 15 and isLoading becomes false.
                val suggestedMatches = currentViewState.suggestedMatches.toMutableList()
                    .apply { addAll(result.friendsMatches) }
                currentViewState.copy(
                    isLoading = false,
                    suggestedMatches = suggestedMatches
                )
            }

            // On failure the existing suggestions are kept and only the loading flag is cleared;
            // the throwable is not carried into the state.
            FriendsMatchesListActionResult.error -> currentViewState.copy(
                isLoading = false,
                suggestedMatches = currentViewState.suggestedMatches
            )

            FriendsMatchesListActionResult.isLoading -> currentViewState.copy(
                isLoading = true,
                suggestedMatches = emptyList()
            )
        }
}
