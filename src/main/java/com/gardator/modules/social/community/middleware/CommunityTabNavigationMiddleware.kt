/*
 * Opens the screen matching a floating-button menu choice on the community tab: create post,
 * player search or create group. handleFloatingButtonItem reads the type of a
 * CommunityTabFloatingButtonMenuItem and picks the opener. Items of another class, and types
 * without a case, do nothing. Post creation and player search use the social module's Internal
 * provider, whose intents are non-null. Group creation goes through the External provider, whose
 * intent may be null.
 */
package com.gardator.modules.social.community.middleware

import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.modules.social.community.CommunityTabActionResult
import com.gardator.modules.social.community.CommunityTabFloatingButtonMenuItem
import com.gardator.modules.social.community.CommunityTabViewState
import com.gardator.modules.social.community.CommunityViewAction
import com.gardator.modules.social.coordinator.SocialIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.compose.components.IFloatingButtonMenuItem

class CommunityTabNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val internalIntentProvider: SocialIntentProvider.Internal,
    private val intentProvider: SocialIntentProvider.External
) : MVIMiddleware<CommunityTabViewState, CommunityViewAction, CommunityTabActionResult>() {

    // Composition
    // -------------------------------------------------------------------------------------------

    private fun handleFloatingButtonItem(item: IFloatingButtonMenuItem) = when ((item as? CommunityTabFloatingButtonMenuItem)?.type) {
        ContextualMenuActionType.createPost -> openCreatePost()
        ContextualMenuActionType.searchPlayer -> openPlayerSearch()
        ContextualMenuActionType.createGroup -> openCreateGroup()
        else -> {}
    }

    private fun openPlayerSearch() {
        // Called without an argument, so contact selection opens with autoFocusEnabled at its
        // default of false.
        navigationManager.show(internalIntentProvider.openContactSelectionIntent())
    }

    private fun openCreateGroup() {
        // When the external provider returns null, no screen is shown and the tap has no visible
        // effect.
        intentProvider.createGroupIntent()?.let { intent ->
            navigationManager.show(intent)
        }
    }

    private fun openCreatePost() {
        // Only post creation passes an animation, present; the other two openers use the
        // single-argument show.
        navigationManager.show(
            internalIntentProvider.createPostIntent(),
            NavigationAnimation.present
        )
    }

    // Middleware actions
    // -------------------------------------------------------------------------------------------

    override fun onAction(
        action: CommunityViewAction,
        presenter: MVIPresenter<CommunityTabViewState, CommunityViewAction, CommunityTabActionResult>
    ) {
        // Only floating-button selections lead to navigation; section changes and all other
        // actions are ignored here.
        when (action) {
            is CommunityViewAction.floatingButtonActionSelected -> handleFloatingButtonItem(action.action)
            else -> {}
        }
    }
}
