/*
 * Maps navigation actions from the friends matches list to screen changes through the navigation
 * manager. onAction ignores every action that is not a FriendsMatchesListNavigationAction.
 * Otherwise it dismisses the list, opens a match detail, swaps the list for the match wizard, or
 * opens a player profile. Match intents come from the internal provider, while the profile intent
 * comes from the external one, which may return null.
 */
package com.gardator.modules.match.middleware.friendsMatches

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchId
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListActionResult
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListNavigationAction
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListViewAction
import com.gardator.modules.match.view.friendsMatches.FriendsMatchesListViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class FriendsMatchesNavigatorMiddleware(
    private val view: IView,
    private val navigationManager: INavigationManager,
    private val intentProvider: MatchIntentProvider.External,
    private val internalIntentProvider: MatchIntentProvider.Internal
) : MVIMiddleware<FriendsMatchesListViewState, FriendsMatchesListViewAction, FriendsMatchesListActionResult>() {

    override fun onAction(
        action: FriendsMatchesListViewAction,
        presenter: MVIPresenter<FriendsMatchesListViewState, FriendsMatchesListViewAction, FriendsMatchesListActionResult>
    ) {
        // Non-navigation actions return here, so the when below only ever sees navigation
        // subtypes.
        val navigationAction = action as? FriendsMatchesListNavigationAction
            ?: return

        when (navigationAction) {
            FriendsMatchesListViewAction.closeList -> {
                // The list is dismissed by a fixed navigation ID, so it only closes if it was
                // shown under exactly that ID.
                navigationManager.dismissById(navigationId = "friendsMatchesListNavigationID",
                    animated = true
                )
            }

            is FriendsMatchesListViewAction.matchSuggestionTapped -> {
                // The raw string id is wrapped in MatchId before the internal provider builds the
                // detail intent, and that intent is always shown.
                val intent = internalIntentProvider.matchDetailById(matchId = MatchId(navigationAction.id))
                navigationManager.show(intent)
            }

            is FriendsMatchesListViewAction.openMatchList -> {
                // The current view is dismissed first, with animation, so the list is closed
                // before the wizard intent is shown.
                navigationManager.dismiss(view, true)

                val intent = internalIntentProvider.matchWizardSortBy()
                navigationManager.show(intent)
            }

            is FriendsMatchesListViewAction.navigateToPlayerProfile -> {
                openPlayerProfile(navigationAction.userId, navigationAction.sportId)
            }
        }

    }

    private fun openPlayerProfile(userId: String, sportId: String) {
        val intent = intentProvider.userProfile(
            userId = Id(userId),
            sportId = SportId(sportId)
        )

        // userProfile can return null; in that case nothing is shown and the tap has no visible
        // effect.
        intent?.let { axNavigationIntent ->
            navigationManager.show(axNavigationIntent)
        }
    }
}
