/*
 * Turns profile links into navigation. canHandle accepts any path under the profile module prefix,
 * but handle acts only on paths under the user path and returns false for the rest. For a user
 * link, the last path segment selects the user, who is fetched and then shown with the present
 * animation. Links need no login and always keep the tab bar.
 */
package com.gardator.modules.profile.handler

import android.net.Uri
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.userPathFullPath
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileDeepLinkHandler(
    private val intentProvider: ProfileIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val userService: IUserService
) : IDeepLinkHandler {
    override fun canHandle(url: Uri): Boolean {
        return url.path?.startsWith(AppLink.Module.Profile.path) == true
    }

    /**
     * Profile links open without a login, with the tab bar present.
     */
    override fun requiresLogin(url: Uri): Boolean = false

    override fun requiresTabBar(url: Uri): Boolean = true

    private fun navigateToUser(user: User) {
        // No sport is passed, so a profile opened from a link never has a sport preselected.
        navigationManager.show(intentProvider.profileUserIntent(user, null), NavigationAnimation.present)
    }

    private fun openProfileFromLink(url: Uri, withUserInteraction: Boolean): Boolean {
        // Without user interaction nothing is fetched or shown, yet the method still returns true,
        // so the link counts as handled.
        if (withUserInteraction) {
            // For a path ending in /42 this yields Id("42"), while orEmpty covers a path with no
            // segments.
            val userIdParam = url.pathSegments.lastOrNull().orEmpty()
            // "user" refers to the signed-in user
            val userId = if (userIdParam != "user") {
                Id(userIdParam)
            } else {
                User.me
            }
            val user = userService.fetchUser(userId)

            // Navigation happens only when the fetch fulfills, and no other outcome is handled
            // here.
            user.onFulfilled {
                navigateToUser(it)
            }
        }
        return true
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // A null path makes this expression null, which falls into else and returns false.
        return when (url.path?.startsWith(AppLink.Module.Profile.UserPath.userPathFullPath())) {
            true -> openProfileFromLink(url, withUserInteraction)
            else -> false
        }
    }
}
