package com.gardator.modules.social.coordinator

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.mozart.coordinator.IMainCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandlerProvider
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

/**
 * Intents for opening social screens. It also supplies deep-link handlers through
 * IDeepLinkHandlerProvider.
 */
interface ISocialCoordinator : IMainCoordinator, IDeepLinkHandlerProvider {

    fun socialHomeIntent(): INavigationIntent

    /**
     * The callback is optional. It receives a success flag and an error message that can be null.
     */
    fun shareTextIntent(text: String, link: String, callback: ((success: Boolean, errorMessage: String?) -> Unit)?): INavigationIntent

    fun profileIntent(profile: ProfileSelection): INavigationIntent

    fun matchDetailIntent(match: Match): INavigationIntent

    fun userProfileIntent(userId: Id, isUserProfile: Boolean, isMyProfile: Boolean): INavigationIntent

    fun communityIntent(isEmbeddedView: Boolean): INavigationIntent

    fun profileSelectionIntent(profile: ProfileSelection): INavigationIntent

    /**
     * Takes a nullable match, unlike matchDetailIntent.
     */
    fun matchIntent(match: Match?): INavigationIntent
}
