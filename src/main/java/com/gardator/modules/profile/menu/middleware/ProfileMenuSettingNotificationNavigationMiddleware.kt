/*
 * Handles navigation for the notification settings screen: actions that are not navigation actions
 * are ignored, and the priority alert action shows the intent from the external provider's
 * openHistory, but only when a user is signed in.
 */
package com.gardator.modules.profile.menu.middleware

import com.dalsatia.service.IUserService
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsActionResult
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsViewAction
import com.gardator.modules.profile.menu.settingsNotification.ProfileMenuSettingsNotificationsViewState
import com.gardator.modules.profile.menu.settingsNotification.ProfileSettingsNotificationsNavigationViewAction
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Manages all navigation actions
 */
class ProfileMenuSettingNotificationNavigationMiddleware(
        private val intentProvider: ProfileIntentProvider.External,
        private val navigationManager: INavigationManager,
        private val userService: IUserService
) : MVIMiddleware<ProfileMenuSettingsNotificationsViewState, ProfileMenuSettingsNotificationsViewAction, ProfileMenuSettingsNotificationsActionResult>() {

    override fun onAction(action: ProfileMenuSettingsNotificationsViewAction, presenter: MVIPresenter<ProfileMenuSettingsNotificationsViewState, ProfileMenuSettingsNotificationsViewAction, ProfileMenuSettingsNotificationsActionResult>) {
        super.onAction(action, presenter)

        // Non-navigation actions return early and cause no side effect in this class.
        val navigationAction = action as? ProfileSettingsNotificationsNavigationViewAction ?: return

        // The when is used as an expression, so it must cover every navigation action subtype;
        // adding one requires a branch here.
        return when (navigationAction) {
            ProfileMenuSettingsNotificationsViewAction.openPriorityAlert -> {
                // The user value is not used beyond this check; a null user ends handling before
                // any intent is requested.
                userService.user.value ?: return
                val intent = intentProvider.openHistory() ?: return
                navigationManager.show(intent)
            }
        }
    }
}
