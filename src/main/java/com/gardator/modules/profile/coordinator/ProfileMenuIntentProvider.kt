/*
 * Declares the intent factories used by the profile menu, split the same way as
 * ProfileIntentProvider. External members return nullable intents that callers must check, and
 * Internal members return non-null ones. Internal repeats editPlayerPreferences and
 * profileChangePassword with the same signatures as ProfileIntentProvider.Internal, so one class
 * can implement both with a single method for each.
 */
package com.gardator.modules.profile.coordinator

import com.dalsatia.model.generic.Address
import com.dalsatia.model.people.User
import com.dalsatia.model.config.SportId
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.entrypoint.model.PaywallFeature
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

abstract class ProfileMenuIntentProvider {
    interface External {
        fun openUserMenu(user: User): INavigationIntent?
        fun openMenuHome(): INavigationIntent?
        fun openMenuSettings(): INavigationIntent?
        fun openMenuHelp(): INavigationIntent?
        fun openMenuLogout(): INavigationIntent?
        /**
         * The callback receives the picked place, its address and its club, each of them possibly
         * null.
         */
        fun openAddressPicker(resolvedAddress: Boolean, callback: (Any?, Address?, Any?) -> Unit): INavigationIntent?
        fun openMenuAbout(): INavigationIntent?
        fun openPaywall(paywallFeature: PaywallFeature): INavigationIntent?
    }

    interface Internal {
        fun profileMenu(): INavigationIntent
        fun profileMenuEditProfile(): INavigationIntent
        fun profileMenuActivity(): INavigationIntent
        /**
         * The caller supplies the premium flag; it is not looked up here.
         */
        fun profileMenuPayments(isPremiumUser: Boolean): INavigationIntent
        fun profileMenuSettings(): INavigationIntent
        /**
         * Takes a prebuilt list of IBottomMenuItem, as profileReportUser does.
         */
        fun profileMenuItems(items: List<IBottomMenuItem>): INavigationIntent
        fun editPlayerPreferences(sportId: SportId?): INavigationIntent
        fun profileChangePassword(): INavigationIntent
    }
}
