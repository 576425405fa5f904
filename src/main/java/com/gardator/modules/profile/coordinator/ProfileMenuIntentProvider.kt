package com.gardator.modules.profile.coordinator

import com.dalsatia.model.people.User
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Menu navigation uses the same External and Internal split as ProfileIntentProvider.
 */
abstract class ProfileMenuIntentProvider {
    interface External {
        fun openAccountDetails(user: User): INavigationIntent
        fun openWallet(): INavigationIntent
        fun openPaymentMethods(): INavigationIntent
        fun openHelpCenter(): INavigationIntent
        fun openNotificationSettings(): INavigationIntent
        /**
         * The callback receives three untyped values, which the receiver must cast to whatever the
         * address picker passes.
         */
        fun openAddressPicker(resolvedAddress: Boolean, callback: (Any?, Any?, Any?) -> Unit): INavigationIntent
        fun openLanguageSelection(): INavigationIntent
        fun openPaywall(paywallFeature: PaywallFeature): INavigationIntent
    }

    interface Internal {
        fun openPrivacySettings(): INavigationIntent
        fun openMenuItems(items: List<*>): INavigationIntent
        fun openAbout(): INavigationIntent
        fun openLegalTerms(): INavigationIntent
        fun openSubscription(isPremiumUser: Boolean): INavigationIntent
        fun openAccountSettings(): INavigationIntent
        fun openSettings(): INavigationIntent
        fun openDeleteAccount(): INavigationIntent
    }
}
