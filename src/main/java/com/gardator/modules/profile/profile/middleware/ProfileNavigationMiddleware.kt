/*
 * Carries out navigation for the profile screen: dismissing it, opening the inbox, presenting the
 * options menu and sharing the profile. onAction maps each of four actions to one private helper
 * and ignores the rest. The view to dismiss and the user id to share are both supplied at
 * construction.
 */
package com.gardator.modules.profile.profile.middleware

import com.dalsatia.model.generic.Id
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.coordinator.ProfileMenuIntentProvider
import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileResult
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView

class ProfileNavigationMiddleware(
    private var view: IView?,
    private val userId: Id,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val profileMenuIntentProvider: ProfileMenuIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager
): MVIMiddleware<ProfileState, ProfileAction, ProfileResult>() {

    override fun onAction(action: ProfileAction, presenter: MVIPresenter<ProfileState, ProfileAction, ProfileResult>) {
        when (action) {
            ProfileAction.navigateBack -> dismissView()
            ProfileAction.shareProfile -> shareProfile()
            ProfileAction.showOptions -> presentOptionsMenu()
            is ProfileAction.showInbox -> openInbox()
            else -> { }
        }
    }

    private fun dismissView() {
        // When the view reference is null, navigateBack does nothing.
        view?.let {
            navigationManager.dismiss(it)
        }
    }

    private fun openInbox() {
        // If the provider has no invites intent, the inbox is not opened; the inbox analytics
        // event from ProfileEventMiddleware does not depend on this.
        val intent = externalIntentProvider.openInvites() ?: return
        navigationManager.show(intent)
    }

    private fun presentOptionsMenu() {
        val intent = profileMenuIntentProvider.profileMenu()
        // The menu uses the present animation, while the inbox is shown with no animation
        // argument.
        navigationManager.show(intent, NavigationAnimation.present)
    }

    private fun shareProfile() {
        // Shares the userId given at construction, not a value read from the presenter's state.
        shareManager.shareProfile(userId)
    }
}
