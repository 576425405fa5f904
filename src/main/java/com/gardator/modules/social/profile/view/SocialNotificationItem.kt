/*
 * Display data for one notification row; the cell reads actors by position, casts data for
 * addMember items and renders a null type blank.
 */
package com.gardator.modules.social.profile.view

import java.util.Date

data class SocialNotificationItem(
    val data: Any,
    val id: String,
    val mainActivityId: String?,
    val created: Date,
    val isRead: Boolean,
    val isSeen: Boolean,
    val type: SocialNotificationItemType?,
    val actors: List<SocialNotificationUserItem>,
    val priorityAlertName: String?,
    val matchCreatedByUser: Boolean,
)
