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

    /** The community tab: feed, own posts and groups. */
    fun communityTabIntent(): INavigationIntent

    /**
     * Sheet to add a link to a post; the callback receives the text and the link.
     */
    fun addLinkIntent(text: String?, link: String?, callback: (String, String) -> Unit): INavigationIntent

    /** Null when the selection has no user or social user yet. */
    fun followersListIntent(profile: ProfileSelection): INavigationIntent?

    /** The community feed of a match. */
    fun communityFeedIntent(match: Match): INavigationIntent

    fun socialFeedIntent(userId: Id?, isUserProfile: Boolean, isMyProfile: Boolean): INavigationIntent

    fun notificationsIntent(isEmbeddedView: Boolean): INavigationIntent

    /** Null when the selection has no user or social user yet. */
    fun followingListIntent(profile: ProfileSelection): INavigationIntent?

    /** Creates a post with the result of the match. */
    fun createMatchResultPostIntent(match: Match): INavigationIntent

    fun blockedAccountsListIntent(): INavigationIntent
}
