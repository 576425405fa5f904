/*
 * Turns profile menu taps into analytics events: after the base middleware handles an action, each
 * menu action that opens something is mapped to one ProfileEvent and posted to the app event
 * manager. It reacts to the same actions as the navigation middleware but does not depend on it,
 * so the event is posted whether or not a screen is actually shown.
 */
package com.gardator.modules.profile.menu.middleware

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.menu.ProfileMenuActionResult
import com.gardator.modules.profile.menu.ProfileMenuViewAction
import com.gardator.modules.profile.menu.ProfileMenuViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileMenuEventsMiddleware(private val appEventManager: IAppEventManager) :
    MVIMiddleware<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuActionResult>() {

    override fun onAction(action: ProfileMenuViewAction, presenter: MVIPresenter<ProfileMenuViewState, ProfileMenuViewAction, ProfileMenuActionResult>) {
        super.onAction(action, presenter)

        // Lifecycle and data actions such as subscribe, unsubscribe and userDataChanged reach the
        // else branch and post nothing.
        when (action) {
            // The paywall and terms events carry profileMenu as their source; the other menu
            // events take no arguments.
            ProfileMenuViewAction.showPremiumSubscription -> appEventManager.post(ProfileEvent.goPremium(ProfileEvent.EventSource.profileMenu))
            ProfileMenuViewAction.shareProfile -> appEventManager.post(ProfileEvent.shareProfile)
            ProfileMenuViewAction.showEditProfile -> appEventManager.post(ProfileEvent.editProfile)
            ProfileMenuViewAction.showActivity -> appEventManager.post(ProfileEvent.myActivity)
            ProfileMenuViewAction.showPayments -> appEventManager.post(ProfileEvent.myPayments)
            ProfileMenuViewAction.showSettings -> appEventManager.post(ProfileEvent.settings)
            ProfileMenuViewAction.showHelp -> appEventManager.post(ProfileEvent.contactsAndHelp)
            ProfileMenuViewAction.showTermsAndConditions -> appEventManager.post(ProfileEvent.termOfUse(ProfileEvent.EventSource.profileMenu))
            ProfileMenuViewAction.showPrivacyPolicy -> appEventManager.post(ProfileEvent.privacyPolicy)
            ProfileMenuViewAction.showIntercom -> appEventManager.post(ProfileEvent.intercom)
            else -> Unit
        }
    }

}
