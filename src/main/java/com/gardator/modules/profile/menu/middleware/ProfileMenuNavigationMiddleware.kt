/*
 * Performs the side effects behind each profile menu action: it asks one of two intent providers
 * for a screen intent and shows it through the navigation manager, or hands the tap to the share
 * or help manager. The current user is read from userService.user.value at the moment of the tap
 * and is not observed. The paywall, payments and other external intents may be null, and then the
 * tap does nothing; the internal edit, activity and settings intents are shown directly.
 */
package com.gardator.modules.profile.menu.middleware

import com.dalsatia.service.IUserService
import com.gardator.common_utils.manager.IAppShareManager
import com.gardator.common_utils.manager.IHelpManager
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.modules.profile.coordinator.ProfileMenuIntentProvider
import com.gardator.modules.profile.menu.ProfileMenuActionResult
import com.gardator.modules.profile.menu.ProfileMenuViewAction
import com.gardator.modules.profile.menu.ProfileMenuViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileMenuNavigationMiddleware(
    private val userService: IUserService,
    private val internalIntentProvider: ProfileMenuIntentProvider.Internal,
    private val externalIntentProvider: ProfileMenuIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val shareManager: IAppShareManager,
    private val helpManager: IHelpManager
) : MVIMiddleware<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuActionResult>() {

    override fun onAction(action: ProfileMenuViewAction, presenter: MVIPresenter<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuActionResult>) {
        super.onAction(action, presenter)

        when (action) {
            ProfileMenuViewAction.showPremiumSubscription -> {
                val intent = externalIntentProvider.openPaywall(PaywallFeature.ProfileMenu)
                intent?.let { navigationManager.show(it) }
            }
            ProfileMenuViewAction.shareProfile -> {
                // Sharing needs the current user's id; with no current user the action is silently
                // dropped.
                userService.user.value?.let {
                    shareManager.shareProfile(it.id)
                }
            }
            ProfileMenuViewAction.showEditProfile -> {
                val intent = internalIntentProvider.profileMenuEditProfile()
                navigationManager.show(intent)
            }
            ProfileMenuViewAction.showActivity -> {
                val intent = internalIntentProvider.profileMenuActivity()
                // Activity is the only screen here shown with the push animation; the other calls
                // to show pass no animation argument.
                navigationManager.show(intent, NavigationAnimation.push)
            }
            ProfileMenuViewAction.showPayments -> {
                // A missing user counts as not premium, so for a null user profileMenuPayments
                // receives false.
                val isPremium = userService.user.value?.isPremium == true
                val intent = internalIntentProvider.profileMenuPayments(isPremium)
                intent?.let { navigationManager.show(it) }
            }
            ProfileMenuViewAction.showSettings -> {
                val intent = internalIntentProvider.profileMenuSettings()
                navigationManager.show(intent)
            }
            ProfileMenuViewAction.showHelp -> {
                // Help is opened by the help manager itself rather than through an intent and the
                // navigation manager.
                helpManager.openHelp()
            }
            ProfileMenuViewAction.showTermsAndConditions -> {
                val intent = externalIntentProvider.openMenuSettings()
                intent?.let { navigationManager.show(it) }
            }
            ProfileMenuViewAction.showPrivacyPolicy -> {
                val intent = externalIntentProvider.openMenuAbout()
                intent?.let { navigationManager.show(it) }
            }
            ProfileMenuViewAction.showIntercom -> {
                val intent = externalIntentProvider.openMenuLogout()
                intent?.let { navigationManager.show(it) }
            }
            // These actions have no navigation; they are listed explicitly instead of using else,
            // so every action is named in this when.
            ProfileMenuViewAction.logOut,
            ProfileMenuViewAction.subscribe,
            ProfileMenuViewAction.unsubscribe,
            ProfileMenuViewAction.userDataChanged -> Unit
        }
    }
}
