/*
 * Turns social-domain events into analytics records for the Mixpanel layer. `toMpEventInfos`
 * switches on the `SocialEvent` subtype, builds a string-keyed property map for that case and
 * wraps it in one or more `MPEventInfo` entries under a fixed event name. Private helpers supply
 * the property sets that several cases share: the created-post base map, the profile-screen map,
 * and the notification type and read-status labels used by all four notification cases.
 * `toMpUserProperties` does the same for user-level properties, but only for profile fetches. No
 * state is kept between calls; each call builds new maps and lists.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchVisibility
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.social.SocialNotification
import com.dalsatia.model.social.SocialNotificationType
import com.gardator.common_utils.extension.anemone.containsPlayer
import com.gardator.foundation.extension.minutesUntil
import com.gardator.modules.match.extension.isBooking
import com.gardator.modules.social.community.middleware.SelectedTabOption
import com.gardator.modules.social.event.PostMatchVisibility
import com.gardator.modules.social.event.PostType
import com.gardator.modules.social.event.Product
import com.gardator.modules.social.event.SocialEvent
import com.gardator.modules.social.feed.model.SocialCreateFeedPostType
import com.gardator.modules.social.profile.model.ProfileSelection
import java.util.Date

/**
 * Uses a safe cast, so only a matchResult post type yields its match. Every other type gives null,
 * and the caller then skips all match-specific keys.
 */
private fun extractMatch(postType: SocialCreateFeedPostType): Match? {
    return (postType as? SocialCreateFeedPostType.matchResult)?.match
}

/**
 * Returns a list so one domain event can produce several analytics events; profileView produces
 * two. Subtypes without a branch fall through to else and produce an empty list, so nothing is
 * reported for them.
 */
fun SocialEvent.toMpEventInfos(): List<MPEventInfo> = when (this) {
    is SocialEvent.socialPostCreated -> {
        // Starts from the post-type base map, which already holds Sport and tenant keys for match
        // results. Optional values are added only when non-null, so a post with no postId has no
        // "Post Id" key at all rather than a null entry.
        val props = postProperties(socialPostCreateFeedPostType).apply {
            postId?.let { put("Post Id", it) }
            put("Visibility", visibility.rawValue)
            put("Discard", discard)
            put("Photo Count", photoCount)
            put("Video Count", videoCount)
            put("Tag Count", tagCount)
            tagUsers?.let { put("Tagged ID", it) }

            // The match is read from the same post type the base map was built from. Player,
            // visibility and booking keys therefore appear only on matchResult posts.
            val match = extractMatch(socialPostCreateFeedPostType)
            match?.let {
                put("Is Player", it.containsPlayer(userId))
                // Only `MatchVisibility.visible` counts as a public match; every other visibility
                // value is reported as private.
                val matchVisibility = if (it.visibility == MatchVisibility.visible) {
                    PostMatchVisibility.publicMatch
                } else {
                    PostMatchVisibility.privateMatch
                }
                put("Match Visibility", matchVisibility.rawValue)
                put("Is Booking", it.isBooking())
            }
        }
        listOf(MPEventInfo("Feed Post Created", props))
    }

    is SocialEvent.socialPostDeleted -> {
        val props = socialActivity.properties()
        listOf(MPEventInfo("Feed Post Deleted", props))
    }

    is SocialEvent.socialFeedPostDetailViewed -> {
        // `toMutableMap` makes a new map, so "Source" can be added whatever kind of map
        // `properties()` returns.
        val props = socialActivity.properties().toMutableMap().apply {
            put("Source", from)
        }
        listOf(MPEventInfo("Feed Post Detail Viewed", props))
    }

    is SocialEvent.socialPostVideoViewed -> {
        val props = mapOf(
            "Author User ID" to authorId,
            "Post ID" to postId,
            "Play Origin" to playOrigin.rawValue,
        )
        listOf(MPEventInfo("Click Play Button", props))
    }

    is SocialEvent.socialPostLinkClicked -> {
        // The ID wrappers are unwrapped with `.value`, so the raw IDs are sent rather than the
        // wrapper objects.
        val props = mapOf(
            "User ID" to ownerUserId.value,
            "Post ID" to postId.value,
        )
        listOf(MPEventInfo("Link clicked", props))
    }

    is SocialEvent.socialPostFlagged -> {
        // A missing additional comment is sent as an empty string, so the key is present on every
        // flag event.
        val props = mapOf(
            "Owner User ID" to ownerUserId.value,
            "Post ID" to postId.value,
            "Reason" to reason,
            "Additional Comment" to (additionalComment ?: ""),
        )
        listOf(MPEventInfo("Feed Post Flagged", props))
    }

    is SocialEvent.socialPostHeaderClicked -> {
        val props = mapOf("Type" to type.rawValue)
        listOf(MPEventInfo("Clicked post header", props))
    }

    is SocialEvent.socialFeedLoaded -> {
        val props = mapOf(
            "Post Count" to postCount,
            "Follower Count" to followers,
            "Page Number" to pageNumber,
            "Is Beginning" to initial,
        )
        listOf(MPEventInfo("Feed Loaded", props))
    }

    is SocialEvent.socialPostReaction -> {
        // Builds on the activity's own properties. Sport and tenant keys are added only when the
        // activity content is a match, mirroring what postProperties does for created match posts.
        val props = socialActivity.properties().toMutableMap().apply {
            put("Type", type)
            val content = socialActivity.content
            if (content is SocialActivityContent.match) {
                put("Sport", content.match.sportId.description)
                content.match.tenant?.let { putAll(it.properties()) }
            }
            put("Owner ID", socialActivity.actor.id.value)
            put("Tag Count", tagCount)

            // The minute count comes from `minutesUntil`, measured between the current time and
            // the post's creation date, and is sent unchanged.
            put("Minutes Since Post", Date().minutesUntil(socialActivity.createdAt))
        }
        listOf(MPEventInfo("Feed Post Reaction", props))
    }

    is SocialEvent.socialCommentLike -> {
        // Because `put` overwrites, "Type" is always "like" here, even if `post.properties()`
        // already had a "Type" key.
        val props = post.properties().toMutableMap().apply {
            put("Type", "like")
            put("Post Id", post.id.value)
            put("Minutes Since Comment", Date().minutesUntil(comment.createdAt))
            userId?.let { put("Owner Id", it) }

            put("Comment Owner Id", comment.actor.id.value)
        }

        listOf(MPEventInfo("Feed Post Reaction Comment", props))
    }

    is SocialEvent.tagSelected -> {
        // A null user ID is sent as an empty string instead of leaving the key out.
        val props = mutableMapOf(
            "User ID" to (userId?.value ?: ""),
            "Tagged UserId" to taggedUserId,
            "Type" to type,
        )
        listOf(MPEventInfo("Tag Selected", props))
    }

    is SocialEvent.userFollowed -> {
        // "Source" and "Followee User ID" are always present. "Follower User ID" is added only
        // when followerId is non-null.
        val props = mutableMapOf(
            "Source" to from.rawValue,
            "Followee User ID" to followeeId.value,
        ).apply {
            followerId?.let { put("Follower User ID", it.value) }
        }
        listOf(MPEventInfo("User Followed", props))
    }

    is SocialEvent.userUnfollowed -> {
        val props = mapOf("Source" to from.rawValue)
        listOf(MPEventInfo("User Unfollowed", props))
    }

    is SocialEvent.followerRemoved -> {
        // Shares the "User Unfollowed" event name with userUnfollowed. Here "Follower User ID" is
        // always set and the followee is optional, which is the reverse of the follow case.
        val props = mutableMapOf(
            "Source" to from.rawValue,
            "Follower User ID" to followerId.value,
        ).apply {
            followeeId?.let { put("Followee User ID", it.value) }
        }
        listOf(MPEventInfo("User Unfollowed", props))
    }

    is SocialEvent.profileView -> {
        // Two events come from the same profile. profileProperties is called once per event, so
        // each event gets its own map.
        listOf(
            MPEventInfo("Page View Profile", profileProperties(profile)),
            MPEventInfo("Follower Count", profileProperties(profile)),
        )
    }

    is SocialEvent.tenantOpenDetails -> {
        val props = profileProperties(profile)
        listOf(MPEventInfo("Selected Club", props))
    }

    is SocialEvent.socialCommentDeleted -> {
        // The post type is derived from the activity itself, not from a creation type as in
        // postProperties.
        val props = mutableMapOf(
            "Post Type" to PostType.fromSocialActivity(socialActivity).rawValue,
            "Comment owner" to ownComment,
            "Post Id" to socialActivity.id.value,
            "Owner post id" to socialActivity.actor.id.value,
        )
        listOf(MPEventInfo("Comment Post Deleted", props))
    }

    is SocialEvent.socialCommentFlagged -> {
        val props = mapOf(
            "Owner User ID" to commentOwnerUserId.value,
            "Post Type" to PostType.fromSocialActivity(socialActivity).rawValue,
            "Post ID" to socialActivity.id.value,
            "Reason" to reason,
            "Additional Comment" to (additionalComment ?: ""),
        )
        listOf(MPEventInfo("Comment Post Flagged", props))
    }

    is SocialEvent.socialNotificationOpen -> {
        // The four notification cases all take their type and status labels from the same two
        // helpers, so their values match across events.
        val props = mapOf(
            "Notification type" to notificationTypeName(notification),
            "Notification status" to notificationStatus(notification),
        )
        listOf(MPEventInfo("Clicked Notification", props))
    }

    is SocialEvent.socialNotificationOptionsOpen -> {
        val props = mapOf(
            "Notification type" to notificationTypeName(notification),
            "Notification status" to notificationStatus(notification),
        )
        listOf(MPEventInfo("Clicked Notification Options", props))
    }

    is SocialEvent.socialNotificationDelete -> {
        val props = mapOf(
            "Notification type" to notificationTypeName(notification),
            "Notification status" to notificationStatus(notification),
            "From swipe" to fromSwipe,
        )
        listOf(MPEventInfo("Clicked Delete Notification", props))
    }

    is SocialEvent.socialNotificationSettingsOpen -> {
        val props = mapOf(
            "Notification type" to notificationTypeName(notification),
            "Notification status" to notificationStatus(notification),
        )
        listOf(MPEventInfo("Clicked View Notifications Settings", props))
    }

    is SocialEvent.peoplePickerLoad -> {
        val props = mapOf("Total Count" to users.size)
        listOf(MPEventInfo("People Picker Loaded", props))
    }

    is SocialEvent.peoplePickerFollow -> {
        // "With Photo" is true whenever the user has any picture value, and a missing country code
        // is sent as an empty string.
        val props = mapOf(
            "Index" to index,
            "Country" to (user.countryCode ?: ""),
            "With Photo" to (user.picture != null),
        )
        listOf(MPEventInfo("People Picker Follow User", props))
    }

    is SocialEvent.peoplePickerOpen -> {
        val props = mapOf(
            "Index" to index,
            "Country" to (user.countryCode ?: ""),
            "With Photo" to (user.picture != null),
        )
        listOf(MPEventInfo("People Picker Open User", props))
    }

    is SocialEvent.socialProfileOptionsBlockUser -> {
        // A null userId is reported as "me". The hard-coded "Source" separates this from the
        // blocked-accounts path, which uses the same "Unblocking User" name only for unblocking.
        val props = mapOf(
            "UserID" to (userId?.description ?: "me"),
            "To UserID" to toUserId.description,
            "Source" to "Profile",
        )
        listOf(MPEventInfo("Blocking User", props))
    }

    is SocialEvent.socialProfileUnblockUser -> {
        val props = mapOf(
            "UserID" to (userId?.description ?: "me"),
            "To UserID" to toUserId.description,
            "Source" to "Profile",
        )
        listOf(MPEventInfo("Unblocking User", props))
    }

    is SocialEvent.profileStatsButtonClicked -> {
        val props = mapOf(
            "Where" to "Social Profile",
            "Section" to "Main CTA Profile",
        )
        listOf(MPEventInfo("Click on Advanced Stats", props))
    }

    is SocialEvent.blockedAccountsListUnblockUser -> {
        val props = mapOf(
            "UserID" to (userId?.description ?: "me"),
            "To UserID" to toUserId.description,
            "Source" to "Blocked Accounts List",
        )
        listOf(MPEventInfo("Unblocking User", props))
    }

    is SocialEvent.notificationLocationModalShowed -> {
        // Sent with an empty property map; the event name alone is the signal.
        listOf(MPEventInfo("Location Modal Visible", mapOf()))
    }

    is SocialEvent.notificationLocationModal -> {
        val props = mapOf(
            "Options" to selected,
            "Dont ask again" to dontShowAgain,
        )
        listOf(MPEventInfo("Click Location Modal", props))
    }

    is SocialEvent.communityTabSelectionItemChanged -> {
        val props = mapOf("Tab" to item.tabOptionName())
        listOf(MPEventInfo("Community selection changed", props))
    }

    else -> emptyList()
}

/**
 * The when has no else branch, so adding a `SelectedTabOption` value stops this from compiling
 * until a label is given.
 */
private fun SelectedTabOption.tabOptionName(): String {
    return when (this) {
        SelectedTabOption.groups -> "Groups"
        SelectedTabOption.allPosts -> "All posts"
        SelectedTabOption.yourPosts -> "Your posts"
    }
}

/**
 * These are the base properties for a created post. Only matchResult posts add "Sport", plus the
 * tenant keys when the tenant is non-null.
 */
private fun postProperties(postType: SocialCreateFeedPostType) = mutableMapOf<String, Any?>(
    "Post Type" to PostType.fromCreateFeedPostType(postType).rawValue,
    "Product" to Product.fromCreateFeedPostType(postType).rawValue,
).apply {
    // After the is-check, postType is smart-cast, so the match is read directly. For example, a
    // matchResult with a null tenant gets just "Post Type", "Product" and "Sport".
    if (postType is SocialCreateFeedPostType.matchResult) {
        put("Sport", postType.match.sportId.description)
        postType.match.tenant?.let { putAll(it.properties()) }
    }
}

/**
 * The user and sport holders are read through `.value` when this runs. Each absent value only
 * drops its own keys. For example, a profile whose user has not loaded yet gives "My Profile",
 * "Where" and, if a sport is selected, "Sport".
 */
private fun profileProperties(profile: ProfileSelection) = mutableMapOf<String, Any>(
    "My Profile" to profile.isOwnProfile,
    "Where" to "User Profile",
).apply {
    profile.selectedSport.value?.let { put("Sport", it.id.description) }
    profile.user.value?.let { put("Has Profile Photo", it.picture != null) }
    profile.user.value?.let { put("Is Private", it.profileVisibility == UserVisibility.privateProfile) }
    // A null premium flag is reported as false, not left out.
    profile.user.value?.let { put("Is Premium", it.isPremium ?: false) }
    profile.user.value?.let { put("Visited User Id", it.id.description) }
}

/**
 * Maps the read flag to one of two fixed labels, "Read" or "Unread".
 */
private fun notificationStatus(notification: SocialNotification): String {
    return if (notification.isRead) {
        "Read"
    } else {
        "Unread"
    }
}

/**
 * The notification type is nullable and null maps to "Unknown". The when has no else branch, so a
 * new `SocialNotificationType` value must be given a label here before the code compiles.
 */
private fun notificationTypeName(notification: SocialNotification): String {
    return when (notification.type) {
        SocialNotificationType.addMember -> "Add member"
        SocialNotificationType.follow -> "New Follower"
        SocialNotificationType.like -> "Like in a post"
        SocialNotificationType.comment -> "Comment in a post"
        SocialNotificationType.commentLike -> "Like in a comment"
        SocialNotificationType.postTag -> "Tag in a post"
        SocialNotificationType.commentTag -> "Tag in a comment"
        SocialNotificationType.priorityAlertLastMinute -> "Last minute cancellation"
        SocialNotificationType.priorityAlertLastSpot -> "Last spot in open match"
        SocialNotificationType.shareMatch -> "Activity notification"
        null -> "Unknown"
    }
}

fun SocialEvent.toMpUserProperties(): List<MPUserProperty> {
    return when (this) {
        is SocialEvent.socialProfileFetch -> {
            // Starts from the user's own properties when a user is present, or from an empty list
            // otherwise. The three social-profile stats are then always appended, so even with no
            // user the result has exactly those three entries.
            val props = user?.mpProperties()?.toMutableList() ?: mutableListOf()
            props.add(MPUserProperty("Verified Account", socialProfile.isProPlayer))
            props.add(MPUserProperty("Followers", socialProfile.followers))
            props.add(MPUserProperty("Following", socialProfile.following))
            // This return exits the whole function from inside the when branch, giving the built
            // list for socialProfileFetch.
            return props
        }

        else -> emptyList()
    }
}
