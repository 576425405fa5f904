/*
 * Routes actions from the profile matches section to screens, tab switches and sharing. onAction
 * hands card actions to handleCardAction, which picks one helper per card action. Most helpers
 * cast the card's data to Match, ask a provider for an intent, and show it through the tab-bar
 * navigation manager only when the provider returns one. Creating a match and seeing all matches
 * act only on the user's own profile.
 */
package com.gardator.modules.profile.profile.middleware

import com.dalsatia.model.match.Match
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.model.results.ResultCardViewAction
import com.gardator.common_utils.model.results.ResultCardViewItem
import com.gardator.foundation.extension.toTuple2
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.interactor.ProfileInteractor
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesResult
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

/**
 * intentProvider is used here only for the player-profile intent; externalIntentProvider supplies
 * the match, chat and favorites intents.
 */
class ProfileMatchesNavigationMiddleware(
    private val interactor: ProfileInteractor,
    private val intentProvider: ProfileIntentProvider.Internal,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: ITabBarNavigationManager,
    private val shareManager: IAppShareManager
): MVIMiddleware<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>() {

    override fun onAction(action: ProfileMatchesAction, presenter: MVIPresenter<ProfileMatchesState, ProfileMatchesAction, ProfileMatchesResult>) {
        // Actions other than these three are ignored by this middleware.
        when (action) {
            is ProfileMatchesAction.globalMatchItemAction -> handleCardAction(action.action)
            is ProfileMatchesAction.createMatch -> selectSearchTab()
            is ProfileMatchesAction.showAllMatches -> navigateToAllMatches()
            else -> { }
        }
    }

    private fun handleCardAction(action: ResultCardViewAction) {
        // Edit, validate and join differ only in the action string passed to openMatchAction, for
        // example "join" for joinMatch.
        when(action) {
            is ResultCardViewAction.addResultMatch -> {
                navigateToEditPlayers(action.item)
            }
            is ResultCardViewAction.confirmResultMatch ->
                navigateToValidate(action.item)
            is ResultCardViewAction.joinMatch -> navigateToJoin(action.item)
            is ResultCardViewAction.openChatMatch -> openChat(action.item)
            is ResultCardViewAction.selectMatch -> {
                openMatch(action.item)
            }
            is ResultCardViewAction.selectPlayer -> {
                openPlayerProfile(action.userId, action.item)
            }
            is ResultCardViewAction.shareMatch -> {
                shareMatch(action.item)
            }
        }
    }

    private fun navigateToEditPlayers(item: ResultCardViewItem) {
        // A card whose data is not a Match is ignored. A null intent from the provider also leaves
        // navigation untouched.
        val match = item.data as? Match ?: return
        (externalIntentProvider.openMatchAction(match, "edit_players"))?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToValidate(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return
        (externalIntentProvider.openMatchAction(match, "validate"))?.let {
            navigationManager.show(it)
        }
    }

    private fun navigateToJoin(item: ResultCardViewItem) {
        val match = item.data as? Match ?: return
        (externalIntentProvider.openMatchAction(match, "join"))?.let {
            navigationManager.show(it)
        }
    }

    private fun openChat(item: ResultCardViewItem) {
        // Chat opens the match details by matchId instead of going through openMatchAction, so no
        // action string is involved.
        val match = item.data as? Match ?: return
        (externalIntentProvider.openMatchDetails(match.matchId))?.let {
            navigationManager.show(it)
        }
    }

    private fun openMatch(item: ResultCardViewItem) {
        // Selecting the card passes a null action, unlike the edit, validate and join helpers.
        val match = item.data as? Match ?: return
        (externalIntentProvider.openMatchAction(match, null))?.let {
            navigationManager.show(it)
        }
    }

    private fun openPlayerProfile(userId: String, item: ResultCardViewItem) {
        val match = item.data as? Match
        // The player must be among the interactor's known users, matched by comparing the id's
        // value with the given userId string.
        val user = interactor.getKnownUsers().firstOrNull { it.id.value == userId }

        // The block runs only when both the match and the user were found, and the profile opens
        // for the match's sport. If either is missing, nothing happens.
        toTuple2(match, user)?.let { (match, user) ->
            val intent = intentProvider.profileUserIntent(user, match.sportId)
            navigationManager.show(intent)
        }
    }

    private fun shareMatch(item: ResultCardViewItem) {
        // Sharing navigates nowhere; the match goes straight to the share manager.
        val match = item.data as? Match ?: return

        shareManager.shareMatch(match)
    }

    private fun navigateToAllMatches() {
        // See-all opens favorites only on the user's own profile; on anyone else's profile it does
        // nothing.
        if (!interactor.isOwnProfile()) {
            return
        }

        externalIntentProvider.openFavorites()?.let {
            navigationManager.show(it)
        }
    }

    private fun selectSearchTab() {
        val tabItems = navigationManager.tabItems
        // Takes the first tab whose id is "search" or "home", so when both exist, whichever comes
        // first in tabItems wins.
        val searchTab = tabItems.firstOrNull { it.id == "search" || it.id == "home" }
        // The tab switches only on the own profile and only when such a tab exists; the lookup
        // still runs on other profiles.
        if (!interactor.isOwnProfile() || searchTab == null) return

        navigationManager.selectTab(searchTab)
    }

}
