/*
 * Holds a user's per-category social notification switches, built either from JSON or from
 * nullable booleans. The JSON constructor reads each level string through parseNotificationLevel,
 * and the other constructor turns nulls into true, so a flag is enabled unless it is explicitly
 * turned off. copy rebuilds through the boolean constructor and then assigns id, because that
 * constructor always leaves id null.
 */
package com.dalsatia.model.social

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User

class SocialNotificationsSettings : JSONMappable {
    var id: Id?
    private val userId: Id
    private val type: String

    val followsNotificationsEnabled: Boolean
    val likesNotificationsEnabled: Boolean
    val commentsNotificationsEnabled: Boolean
    val tagsNotificationsEnabled: Boolean
    val shareActivityNotificationsEnabled: Boolean
    val activityNotificationsEnabled: Boolean

    constructor(json: JSONObject) {
        // If reading id fails, id becomes null, because any exception from getAny or the Id
        // constructor is swallowed.
        this.id = try {
            Id(json.getAny("id"))
        } catch (e: Exception) {
            null
        }
        // Any exception here falls back to User.me, so userId is never null.
        this.userId = try {
            Id(json.getAny("user_id"))
        } catch (e: Exception) {
            User.me
        }
        // type is read without a try, so any exception that getString raises is not caught here.
        this.type = json.getString("type")
        // NONE gives false, while ALL, any other string, or a null from optString all give true,
        // because only false fails the != false test; for example, "SOME" parses to null, and null
        // != false is true.
        this.followsNotificationsEnabled = json.optString("follow_notifications_level")?.let(::parseNotificationLevel) != false
        this.likesNotificationsEnabled = json.optString("like_notifications_level")?.let(::parseNotificationLevel) != false
        this.commentsNotificationsEnabled = json.optString("comment_notifications_level")?.let(::parseNotificationLevel) != false
        this.tagsNotificationsEnabled = json.optString("tag_notifications_level")?.let(::parseNotificationLevel) != false
        this.shareActivityNotificationsEnabled = json.optString("share_activity_notifications_level")?.let(::parseNotificationLevel) != false
        this.activityNotificationsEnabled = json.optString("activity_notifications_level")?.let(::parseNotificationLevel) != false
    }

    constructor(
        userId: Id,
        socialFollowsNotificationsEnabled: Boolean?,
        socialLikesNotificationsEnabled: Boolean?,
        socialCommentsNotificationsEnabled: Boolean?,
        socialTagsNotificationsEnabled: Boolean?,
        socialShareActivityNotificationsEnabled: Boolean?,
        socialGetActivityNotificationsEnabled: Boolean?,
    ) {
        this.id = null
        this.userId = userId
        // type is fixed to SOCIAL here, so a copy always has SOCIAL even if the source was parsed
        // from JSON with another type.
        this.type = "SOCIAL"
        this.followsNotificationsEnabled = socialFollowsNotificationsEnabled ?: true
        this.likesNotificationsEnabled = socialLikesNotificationsEnabled ?: true
        this.commentsNotificationsEnabled = socialCommentsNotificationsEnabled ?: true
        this.tagsNotificationsEnabled = socialTagsNotificationsEnabled ?: true
        this.shareActivityNotificationsEnabled = socialShareActivityNotificationsEnabled ?: true
        this.activityNotificationsEnabled = socialGetActivityNotificationsEnabled ?: true
    }

    /**
     * Only the exact uppercase strings ALL and NONE are recognised, and anything else returns
     * null, which the JSON constructor treats as enabled.
     */
    private fun parseNotificationLevel(value: String?) = when (value) {
        "ALL" -> true
        "NONE" -> false
        else -> null
    }

    /**
     * id has no default and must be passed; any other argument left null keeps this object's
     * current value through the elvis fallbacks, so passing null never resets a flag to true.
     */
    fun copy(
        id: Id?,
        userId: Id? = null,
        socialFollowsNotificationsEnabled: Boolean? = null,
        socialLikesNotificationsEnabled: Boolean? = null,
        socialCommentsNotificationsEnabled: Boolean? = null,
        socialTagsNotificationsEnabled: Boolean? = null,
        socialShareActivityNotificationsEnabled: Boolean? = null,
        socialGetActivityNotificationsEnabled: Boolean? = null,
    ): SocialNotificationsSettings = SocialNotificationsSettings(
        userId = userId ?: this.userId,
        socialFollowsNotificationsEnabled = socialFollowsNotificationsEnabled
            ?: followsNotificationsEnabled,
        socialLikesNotificationsEnabled = socialLikesNotificationsEnabled
            ?: likesNotificationsEnabled,
        socialCommentsNotificationsEnabled = socialCommentsNotificationsEnabled
            ?: commentsNotificationsEnabled,
        socialTagsNotificationsEnabled = socialTagsNotificationsEnabled
            ?: tagsNotificationsEnabled,
        socialShareActivityNotificationsEnabled = socialShareActivityNotificationsEnabled
            ?: shareActivityNotificationsEnabled,
        socialGetActivityNotificationsEnabled = socialGetActivityNotificationsEnabled
            ?: activityNotificationsEnabled,
    ).also {
        // id is a var so that copy can assign it here after construction.
        it.id = id
    }
}
