/*
 * Holds six on/off flags for social notification kinds: follows, likes, comments, tags, share
 * activity and get activity.
 */
package com.gardator.modules.profile.view

data class SocialNotificationsItemView(
    val socialFollowsNotificationsEnabled :Boolean,
    val socialLikesNotificationsEnabled: Boolean,
    val socialCommentsNotificationsEnabled: Boolean,
    val socialTagsNotificationsEnabled: Boolean,
    val socialShareActivityNotificationsEnabled: Boolean,
    val socialGetActivityNotificationsEnabled: Boolean
)
