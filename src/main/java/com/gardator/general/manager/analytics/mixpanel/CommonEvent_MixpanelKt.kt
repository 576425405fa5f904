/*
 * Turns app-wide CommonEvent values into analytics payloads. mpEventInfos maps each handled event
 * subtype to a list of named events with property maps, and mpUserProperties maps some subtypes to
 * user-profile properties. Private helpers turn enum values into display labels and read follower
 * figures from the people cache reached through IDependencyProvider. Another helper picks a
 * property extractor by the runtime type of a shared object. Subtypes with no branch yield an
 * empty list from mpEventInfos but null from mpUserProperties, so callers must handle both shapes.
 */
package com.gardator.general.manager.analytics.mixpanel

import com.dalsatia.model.academy.AcademyClass
import com.dalsatia.model.academy.course.Course
import com.dalsatia.model.activity.Lesson
import com.dalsatia.model.groups.Group
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.event.CommonEvent
import com.gardator.foundation.extension.UnitSystemMeasurement
import com.gardator.foundation.extension.putOrRemove
import com.gardator.general.IDependencyProvider
import com.synedor.extensions.HourFormat

/**
 * Both the register and login branches report their outcome under this key, so both land in one
 * "User Logged In" property.
 */
private val successKey = "Success?"

/**
 * Reads countPendingRequests from the people cache on the provider's current value. It returns
 * null if the observable value, service provider or cache is null, and callers then skip the
 * property instead of sending a zero.
 */
private fun currentUserFollowers(): Int? {
    return IDependencyProvider.observable.value?.serviceProvider?.peopleServiceCache?.countPendingRequests()
}

/**
 * Same null-safe chain as above, but returns countFriends, which is reported as "Following".
 */
private fun currentUserFollowing(): Int? {
    return IDependencyProvider.observable.value?.serviceProvider?.peopleServiceCache?.countFriends()
}

/**
 * This when has no else branch, so adding a ContextualMenuActionType constant stops compilation
 * until it gets a label here. The labels below follow the same pattern.
 */
private fun contextualMenuActionName(type: ContextualMenuActionType): String = when (type) {
    ContextualMenuActionType.searchPlayer -> "Search Players"
    ContextualMenuActionType.uploadScore -> "Upload Score"
    ContextualMenuActionType.createPublicMatch -> "Create Public Match"
    ContextualMenuActionType.createPrivateMatch -> "Create Private Match"
    ContextualMenuActionType.createPost -> "Create Post"
    ContextualMenuActionType.createGroup -> "Create Group"
}

/**
 * Exhaustive over UnitSystemMeasurement, so a new constant must get a label here before the code
 * compiles.
 */
private fun unitSystemName(unit: UnitSystemMeasurement): String = when (unit) {
    UnitSystemMeasurement.metric -> "Metric"
    UnitSystemMeasurement.imperial -> "Imperial"
}

/**
 * Exhaustive over HourFormat, so a new constant must get a label here before the code compiles.
 */
private fun hourFormatName(format: HourFormat): String = when (format) {
    HourFormat.amPm -> "12-hour"
    HourFormat.h24 -> "24-hour"
}

/**
 * The first matching type check wins, and each model uses its own extractor name. Any other
 * object, such as a plain String id, returns null, so the caller adds nothing for it.
 */
private fun eventPropertiesOf(properties: Any): Map<String, Any?>? {
    return when  {
        properties is Match -> properties.properties()
        properties is Tenant -> properties.properties()
        properties is PlayerActivity -> properties.activityProperties()
        properties is Tournament -> properties.mpProperties()
        properties is League -> properties.properties()
        properties is SocialActivity -> properties.properties()
        properties is Course -> properties.properties()
        properties is Lesson -> properties.properties()
        properties is AcademyClass -> properties.properties()
        properties is Group -> properties.groupProperties()
        else -> null
    }
}
/**
 * register and login both emit "User Logged In" and differ only in "Is New User". Every subtype
 * without a branch falls to the else and produces an empty list, so nothing is sent for it.
 */
val CommonEvent.mpEventInfos: List<MPEventInfo>
    get() = when (this) {
        is CommonEvent.register -> listOf(
            MPEventInfo(
                "User Logged In",
                mapOf(
                    successKey to success,
                    "Method" to method,
                    "Is New User" to true
                )
            )
        )
        is CommonEvent.login -> listOf(
            MPEventInfo(
                "User Logged In",
                mapOf(
                    successKey to success,
                    "Method" to method,
                    "Is New User" to false
                )
            )
        )

        is CommonEvent.addNewGroup -> listOf(
            MPEventInfo(
                "Create button nav bar",
                mutableMapOf(
                    tab to "Group"
                )
            )
        )

        is CommonEvent.addNewItem -> listOf(
            MPEventInfo(
                "Add new item from navbar",
                mapOf(
                    "Page Name" to tab
                )
            )
        )

        is CommonEvent.addNewPost -> listOf(
            MPEventInfo(
                "Add new post from navbar",
                mapOf(
                    "Page Name" to tab
                )
            )
        )

        is CommonEvent.uploadResult -> listOf(
            MPEventInfo(
                "Upload new score from navbar",
                mapOf(
                    "Page Name" to tab
                )
            )
        )

        is CommonEvent.viewInbox -> listOf(
            MPEventInfo(
                "Opened Inbox",
                mapOf(
                    "Page Name" to tab,
                    "has badge" to hasBadge
                )
            )
        )

        is CommonEvent.openMenu -> listOf(
            MPEventInfo(
                "Opened Menu",
                mapOf(
                    "Page Name" to tab
                )
            )
        )

        is CommonEvent.searchBarClicked -> {
            // A count is added only when it is non-null. With both counts null, the event is still
            // sent, with an empty property map.
            val properties = mutableMapOf<String, Any>().apply {
                followers?.let { put("Followers", it) }
                following?.let { put("Following", it) }
            }.toMap()
            listOf( MPEventInfo("Search Bar Clicked", properties) )
        }

        is CommonEvent.viewNotificationFee -> listOf(
            MPEventInfo(
                "View Notifications fee",
                mapOf(
                    "Page Name" to tab
                )
            )
        )

        is CommonEvent.viewChatList -> listOf(
            MPEventInfo(
                "Chat list opened",
                mapOf(
                    "Page Name" to tab
                )
            )
        )

        is CommonEvent.groupCreateStarted -> listOf(
            MPEventInfo(
                "Start Group Creation",
                mapOf(
                    "Source" to source
                )
            ),
            MPEventInfo(
                "Create Group Step 1",
                mapOf()
            )
        ).filterNotNull()

        is CommonEvent.contextualMenuActionTapped -> listOf(
            MPEventInfo(
                "Clicked Contextual Menu Action",
                mapOf(
                    "action" to contextualMenuActionName(type)
                )
            )
        )

        is CommonEvent.communityFeedClosed -> {
            // Match properties go in first, so a "Following" or "Followers" key coming from the
            // match is overwritten by the explicit counts when they are present. If a count is
            // null, the match's value for that key stays.
            val properties = mutableMapOf<String, Any?>().apply {
                putAll(match.properties())
                followingCount?.let { put("Following", it) }
                followersCount?.let { put("Followers", it) }
            }.toMap()
            listOf( MPEventInfo("Community Feed Closed", properties) )
        }

        is CommonEvent.shareText -> {
            // The map is mutable so that properties taken from the shared object can be merged in.
            // Because "Share Type" is set first, a "Share Type" key from that object would replace
            // it.
            val properties = mutableMapOf<String, Any?>(
                "Share Type" to type
            )
            // When data is null or of an unsupported type, the event carries only "Share Type".
            data?.let { id -> eventPropertiesOf(id)?.let{ info -> properties.putAll(info) }}
            listOf(MPEventInfo("Share Outside", properties))
        }

        is CommonEvent.shareImage -> listOf(
            MPEventInfo(
                "Share Outside",
                mapOf(
                    "Share Type" to "Image"
                )
            )
        )

        else -> listOf()
    }

/**
 * Returns null rather than an empty list when there is nothing to record, which differs from
 * mpEventInfos.
 */
val CommonEvent.mpUserProperties: List<MPUserProperty>?
    get() = when (this) {

        is CommonEvent.register -> if (success) {
            // "Auth Method" is set only when authentication succeeded. A failed attempt returns
            // null and leaves the profile unchanged.
            listOf( MPUserProperty("Auth Method", method) )
        } else null

        is CommonEvent.login -> if (success) {
            listOf( MPUserProperty("Auth Method", method) )
        } else null

        is CommonEvent.userUpdated -> {
            // If user is null or its mpProperties gives null, the whole result is null and the
            // follower figures are not sent either. Otherwise those figures are appended after the
            // user's own properties.
            user?.mpProperties()?.toMutableList()?.apply {
                currentUserFollowers()?.let { add(MPUserProperty("Followers", it)) }
                currentUserFollowing()?.let { add(MPUserProperty("Following", it)) }
            }
        }

        is CommonEvent.userFollowed -> listOf(
            MPUserProperty(
                "User Followed",
                mutableMapOf<String, Any?>(
                    "Source" to from,
                    "Followee User ID" to followeeId.value
                ).apply {
                    // The followee ID is always present, but the follower ID is nullable and goes
                    // through putOrRemove instead of the map literal.
                    putOrRemove("Follower User ID", followerId?.value)
                }
            )
        )

        is CommonEvent.userPreferencesUpdated -> {
            // Number of preference sections the player has filled in
            var percent = 0
            // Each non-empty section adds one, so the value is a count from 0 to 4, not a
            // percentage. For example, filled courtsides and matchTypes give 2. The property name
            // includes sportId, so each sport keeps its own figure.
            if (preferences.courtsides.isNotEmpty()) percent++
            if (preferences.bestHands.isNotEmpty()) percent++
            if (preferences.bestTimeToPlay.isNotEmpty()) percent++
            if (preferences.matchTypes.isNotEmpty()) percent++

            listOf(
                MPUserProperty(
                    "Player preference completion (${sportId})",
                    percent
                )
            )
        }

        is CommonEvent.removeAccount -> listOf(
            MPUserProperty("Remove account", true)
        )

        is CommonEvent.unitMeasurementSystem -> listOf(
            MPUserProperty("System Distance Measurement", unitSystemName(this.unit))
        )

        is CommonEvent.userHourFormat -> listOf(
            MPUserProperty("Hour System", hourFormatName(this.format))
        )

        else -> null
    }
