/*
 * Declares the profile module's entry points for other code. Each open call returns an
 * INavigationIntent for the caller to present. By also extending IDeepLinkHandlerProvider and
 * IAppEventHandlerProvider, any implementer must also supply link and event handlers alongside
 * these intents.
 */
package com.gardator.modules.profile.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.gardator.modules.profile.phoneValidation.PhoneValidatedCallback
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.event.IAppEventHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

interface IProfileCoordinator : IMainCoordinator,
    IDeepLinkHandlerProvider,
    IAppEventHandlerProvider {

    fun openPhoneValidation(phoneValidatedCallback: PhoneValidatedCallback?): INavigationIntent

    fun openSportProfile(sportId: SportId): INavigationIntent

    fun openLevelInfo(): INavigationIntent

    /**
     * Unlike openEditProfile(scrollPosition), this takes an optional callback typed to receive a
     * User.
     */
    fun openEditProfileWithCallback(profileUpdatedCallback: ((User) -> Unit)?): INavigationIntent

    fun openUserProfile(user: User, sportId: SportId?): INavigationIntent

    /**
     * Takes the same optional sportId as openUserProfile, but starts from an Id instead of a User
     * object.
     */
    fun openProfileById(userId: Id, sportId: SportId?): INavigationIntent

    fun openSettings(): INavigationIntent

    /** The signed-in user's groups (the community tab's groups section). */
    fun profileAllGroups(): INavigationIntent

    fun openEditProfile(scrollPosition: EditProfileScrollPosition): INavigationIntent

    fun openProfileMenu(): INavigationIntent

    /**
     * Unlike the two profile calls above, sportId is required here.
     */
    fun openProfileSummary(userId: Id, sportId: SportId): INavigationIntent
}
