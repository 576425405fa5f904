/*
 * Keeps the signed-in user's account state in check from app events. Returning to the foreground
 * refreshes the user and their levels, but only when it is not a launch and someone is logged in.
 * Both that event and userUpdated then run one check on the user: a deleted user is logged out,
 * and otherwise the conditions screen opens modally unless privacy is accepted. Any other event is
 * ignored.
 */
package com.gardator.modules.profile.handler

import com.dalsatia.model.people.User
import com.dalsatia.service.IAuthenticationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.event.CommonEvent
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.event.MozartEvent
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager

class ProfileAppEventHandler(
    private val intentProvider: ProfileIntentProvider.Internal,
    private val navigationManager: ITabBarNavigationManager,
    private val authenticationService: IAuthenticationService,
    private val levelService: ILevelService,
    private val userService: IUserService
) : IAppEventHandler {

    private fun refreshSession() {
        userService.refreshUser()
        levelService.fetchUserLevels()
    }

    private fun showLoginModal() {
        navigationManager.show(intentProvider.forceConditionsIntent(), NavigationAnimation.modal)
    }

    private fun handleUserState(user: User) {
        // A null isDeleted counts as not deleted. The early return skips the privacy check, so a
        // deleted user never sees the modal.
        val shouldLogout = user.isDeleted == true
        if (shouldLogout) {
            authenticationService.logout()
            return
        }

        // Both false and null open the modal.
        if (user.acceptsPrivacy != true) {
            showLoginModal()
        }
    }

    override fun handle(event: IAppEvent) {
        when (event) {
            is MozartEvent.didEnterForeground -> {
                // Skipped on launch and when logged out, yet the state check below still runs on
                // whatever user value is currently held.
                if (!event.isLaunching && authenticationService.isLoggedIn) {
                    refreshSession()
                }

                userService.user.value?.let { user ->
                    handleUserState(user)
                }
            }
            is CommonEvent.userUpdated -> {
                // A userUpdated event with a null user triggers no check.
                event.user?.let { user ->
                    handleUserState(user)
                }
            }
            else -> Unit
        }
    }
}
