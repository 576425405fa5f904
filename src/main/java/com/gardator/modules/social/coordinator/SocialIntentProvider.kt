/*
 * Declares the two sets of navigation intent factories that the social module's middlewares depend
 * on. Every External method returns a nullable intent, so callers must handle a destination that
 * is unavailable, as the tab navigation middleware does for createGroupIntent. Every Internal
 * method returns a non-null intent. Several Internal methods take callbacks through which the
 * opened screen reports back to the caller. The abstract class only groups the two interfaces and
 * declares no members of its own.
 */
package com.gardator.modules.social.coordinator

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.LikesReceiverKind
import com.gardator.common_utils.screens.bottomMenu.model.IBottomMenuItem
import com.gardator.modules.social.feed.model.SocialFeedListItem
import com.gardator.mozart.managers.navigation.intent.INavigationIntent

import java.util.Date

abstract class SocialIntentProvider {

    interface External {
        fun tenantSportIntent(tenant: Tenant, sportId: SportId?): INavigationIntent?
        fun createGroupIntent(): INavigationIntent?
        fun homeIntent(): INavigationIntent?
        fun matchDetailIntent(matchId: MatchId): INavigationIntent?
        fun groupDetailIntent(groupId: GroupId): INavigationIntent?
        fun friendsIntent(): INavigationIntent?
        fun settingsIntent(): INavigationIntent?
        fun webPageIntent(
            url: String,
            title: Int?
        ): INavigationIntent?

        fun userProfileIntent(
            user: User,
            sportId: SportId?,
        ): INavigationIntent?

        fun leaderboardIntent(): INavigationIntent?
        fun playersIntent(): INavigationIntent?
        fun courtBookingIntent(
            tenant: Tenant,
            sportId: SportId,
            date: Date
        ): INavigationIntent?

        fun externalUrlIntent(url: String): INavigationIntent?
        fun chatIntent(user: User): INavigationIntent?
        fun inboxIntent(): INavigationIntent?
        fun notificationsIntent(): INavigationIntent?
        fun activityIntent(): INavigationIntent?
        fun groupCreationIntent(): INavigationIntent?
    }

    interface Internal {
        /**
         * postOptionCallback defaults to null, so post options can be opened without any callback.
         */
        fun postOptionsFeedIntent(
            post: SocialFeedListItem,
            postOptionCallback: (() -> Unit)? = null,
        ): INavigationIntent

        /**
         * The callback receives the reason as a String; passing null opens the report screen with
         * no listener.
         */
        fun reportPostIntent(reportCallback: ((reason: String) -> Unit)?): INavigationIntent

        fun feedIntent(): INavigationIntent

        fun reportCommentIntent(reportCallback: ((reason: String) -> Unit)?): INavigationIntent

        /**
         * The callback is nullable and has no default here, so every caller must pass it
         * explicitly, even as null.
         */
        fun commentOptionsIntent(
            post: SocialFeedListItem,
            commentId: Id,
            userId: Id,
            commentOptionCallback: (() -> Unit)?
        ): INavigationIntent

        /**
         * The callback takes no arguments, so it signals only that the press happened.
         */
        fun addLocationIntent(addLocationPressed: () -> Unit): INavigationIntent

        fun contextualMenuIntent(menuOptions: List<IBottomMenuItem>): INavigationIntent

        /**
         * Both flags default to false, so a plain call means the center was not opened from a
         * notification and is not embedded.
         */
        fun notificationCenterIntent(
            fromNotification: Boolean = false,
            isEmbeddedView: Boolean = false,
        ): INavigationIntent

        fun createPostIntent(): INavigationIntent

        fun notificationOptionsIntent(
            notification: SocialNotification,
            deleteCallback: () -> Unit
        ): INavigationIntent

        fun likesIntent(
            entityId: Id,
            receiverKind: LikesReceiverKind
        ): INavigationIntent

        fun followStatusIntent(
            userId: Id,
            fullName: String,
            isFollowing: Boolean
        ): INavigationIntent

        /**
         * fromFeed defaults to true, so callers outside the feed have to pass false themselves.
         */
        fun detailPostIntent(
            activity: SocialActivity,
            fromFeed: Boolean = true
        ): INavigationIntent

        /**
         * The tab navigation middleware's player search calls this without an argument, so
         * autoFocusEnabled is false there.
         */
        fun openContactSelectionIntent(autoFocusEnabled: Boolean = false): INavigationIntent
    }
}
