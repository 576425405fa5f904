/*
 * Lists every action the profile menu screen can dispatch to the presenter. Most are singleton
 * objects named for a screen, a document, sharing or logging out. One, userDataChanged, asks the
 * presenter to refresh the user.
 */
package com.gardator.modules.profile.menu

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileMenuViewAction: ViewAction {
    object subscribe: ProfileMenuViewAction()
    object unsubscribe: ProfileMenuViewAction()

    object showEditProfile : ProfileMenuViewAction()
    object showActivity : ProfileMenuViewAction()
    object showPayments : ProfileMenuViewAction()

    object showSettings : ProfileMenuViewAction()
    object showHelp: ProfileMenuViewAction()
    /**
     * Carries no data because the presenter reads the user from the service itself.
     */
    object userDataChanged: ProfileMenuViewAction()
    object showPremiumSubscription : ProfileMenuViewAction()
    object showTermsAndConditions : ProfileMenuViewAction()
    object showPrivacyPolicy : ProfileMenuViewAction()
    object showIntercom : ProfileMenuViewAction()

    object shareProfile : ProfileMenuViewAction()
    object logOut: ProfileMenuViewAction()
}
