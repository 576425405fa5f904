/*
 * Defines the closed set of social-module events. Each event is a subtype of SocialEvent and so an
 * IAppEvent, and its constructor fields carry the payload for whoever receives it. Because the
 * hierarchy is sealed, a when over SocialEvent can be exhaustive, so adding a subtype stops such
 * exhaustive whens compiling until they handle it. Events without a payload are data objects, each
 * a single shared instance with a readable toString.
 */
package com.gardator.modules.social.event

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialFeedSlugType
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialReaction
import com.dalsatia.model.social.SocialUser
import com.gardator.modules.social.community.middleware.SelectedTabOption
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType
import com.gardator.modules.social.profile.model.ProfileSelection
import com.gardator.mozart.managers.event.IAppEvent

sealed class SocialEvent : IAppEvent {


    //region COMMUNITY
    data class communityTabSelectionItemChanged(val item: SelectedTabOption) : SocialEvent()
    //endregion


    //region NOTIFICATIONS
    data object socialNotifications : SocialEvent()
    /**
     * Unlike the data classes, these plain classes compare by identity, so two events built from
     * the same notification are not equal, and their toString shows no field values.
     */
    class socialNotificationOpen(val notification: SocialNotification) : SocialEvent()
    class socialNotificationOptionsOpen(val notification: SocialNotification) : SocialEvent()
    class socialNotificationSettingsOpen(val notification: SocialNotification) : SocialEvent()
    /**
     * This is a plain class as well, so the notification and the fromSwipe flag are not part of
     * equality or toString.
     */
    class socialNotificationDelete(
        val notification: SocialNotification,
        val fromSwipe: Boolean,
    ) : SocialEvent()
    /**
     * This is also a plain class, so selected and dontShowAgain reach receivers only through the
     * properties, not through equals or toString.
     */
    class notificationLocationModal(
        val selected: String,
        val dontShowAgain: Boolean,
    ) : SocialEvent()
    data object notificationLocationModalShowed : SocialEvent()
    //endregion


    //region FEED
    data class socialFeedLoaded(
        val postCount: Int,
        val followers: Int,
        val pageNumber: Int,
        val initial: Boolean,
    ) : SocialEvent()

    data class socialPostHeaderClicked(val type: PostHeaderType) : SocialEvent()
    data class socialPostReaction(val socialActivity: SocialActivity, val tagCount: Int, val type: String) : SocialEvent()
    data class socialPostVideoViewed(val authorId: String, val postId: String, val playOrigin: PlayOrigin) : SocialEvent()
    data class socialCommentFlagged(
        val commentOwnerUserId: Id,
        val socialActivity: SocialActivity,
        val reason: String,
        val additionalComment: String?,
    ) : SocialEvent()
    /**
     * The post and the comment are always present, but userId may be null, so receivers must
     * handle an event with no user id.
     */
    data class socialCommentLike(
        val post: SocialActivity,
        val comment: SocialReaction,
        val userId: Id?,
    ) : SocialEvent()
    data class socialPostFlagged(
        val ownerUserId: Id,
        val postId: Id,
        val reason: String,
        val additionalComment: String?,
    ) : SocialEvent()
    data class socialCommentDeleted(
        val socialActivity: SocialActivity,
        val ownComment: Boolean,
    ) : SocialEvent()
    data class socialPostDeleted(
        val socialActivity: SocialActivity,
    ) : SocialEvent()
    data class socialFeedPostDetailViewed(
        val socialActivity: SocialActivity,
        val from: String,
    ) : SocialEvent()
    //endregion


    //region SOCIALPROFILE
    data class socialProfileFetch(
        val user: User?,
        val socialProfile: SocialUser,
    ) : SocialEvent()
    data class profileView(val profile: ProfileSelection) : SocialEvent()
    data class tenantOpenDetails(val profile: ProfileSelection) : SocialEvent()
    /**
     * The acting userId may be null while the target toUserId is always set; the same split holds
     * for the unblock events below.
     */
    data class socialProfileOptionsBlockUser(
        val userId: Id?,
        val toUserId: Id,
    ) : SocialEvent()
    data class blockedAccountsListUnblockUser(
        val userId: Id?,
        val toUserId: Id,
    ) : SocialEvent()
    data class tagSelected(
        val userId: Id?,
        val taggedUserId: String,
        val type: String,
    ) : SocialEvent()
    data object profileStatsButtonClicked : SocialEvent()

    /**
     * Here followerId is nullable and followeeId is not, while followerRemoved reverses this, so
     * code reading either id must check these two events separately.
     */
    data class userFollowed(
        val from: UserFollowSource,
        val followerId: Id?,
        val followeeId: Id,
    ) : SocialEvent()

    data class followerRemoved(
        val from: UserFollowSource,
        val followerId: Id,
        val followeeId: Id?,
    ) : SocialEvent()

    /**
     * This event carries only the source, with no follower or followee ids.
     */
    data class userUnfollowed(
        val from: UserFollowSource,
    ) : SocialEvent()
    data class socialProfileUnblockUser(
        val userId: Id?,
        val toUserId: Id,
    ) : SocialEvent()

    //endregion


    //region CREATE FEED POST
    data class socialPostCreated(
        val socialPostCreateFeedPostType: SocialCreateFeedPostType,
        val postId: Id?,
        val visibility: SocialFeedSlugType,
        val photoCount: Int,
        val videoCount: Int,
        val tagCount: Int,
        val tagUsers: String?,
        val discard: Boolean,
        val userId: Id?,
    ) : SocialEvent()
    //endregion


    //region DEEP LINK
    data class socialPostLinkClicked(
        val ownerUserId: Id,
        val postId: Id,
    ) : SocialEvent()
    //endregion


    //region PEOPLE PICKER
    data class peoplePickerLoad(val users: List<User>) : SocialEvent()
    data class peoplePickerOpen(
        val user: User,
        val index: Int,
    ) : SocialEvent()

    data class peoplePickerFollow(
        val user: User,
        val index: Int,
    ) : SocialEvent()

    /**
     * The fields are private, so receivers cannot read the counts. As constructor properties of a
     * data class, they still take part in equals, hashCode and toString.
     */
    data class peoplePickerSearchByName(
        private val charsCount: Int,
        private val numberOfSuggestions: Int,
    ) : SocialEvent()
    //endregion
}
