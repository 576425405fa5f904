/*
 * One social notification, with the activities it refers to, its read and seen flags, its actors,
 * and an optional creator, visibility and extras.
 */
package com.dalsatia.model.social

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import com.gardator.foundation.extension.formatDateLocal
import java.util.Date

data class SocialNotification(
    val id: Id,
    val activityIds: List<String>,
    val mainActivityId: String?,
    val created: Date,
    val isRead: Boolean,
    val isSeen: Boolean,
    val type: SocialNotificationType?,
    val actors: List<User>,
    val creatorId: String? = null,
    val visibility: SocialFeedSlugType? = null,
    val extras: SocialNotificationExtras? = null
) {

    /**
     * Joins the id, a hyphen and the local creation day as yyyyMMdd; null when there is no id.
     */
    val mainActivityKey: String?
        get() = mainActivityId?.let { id ->
            id + "-" + this.created.formatDateLocal("yyyyMMdd")
        }

    /**
     * True when the id is null or empty.
     */
    val isMainActivityMissing: Boolean
        get() {
            val id = this.mainActivityId
            return id == null || id.isEmpty()
        }
}
