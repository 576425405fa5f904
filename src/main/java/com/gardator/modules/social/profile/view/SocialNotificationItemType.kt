/*
 * Maps raw string codes to notification types: fromRawValue does a linear, case-sensitive match
 * over all constants and returns null for any unmatched string.
 */
package com.gardator.modules.social.profile.view

enum class SocialNotificationItemType(val rawValue: String) {
    addMember("add_member"),
    follow("follow"),
    like("like"),
    comment("comment"),
    commentLike("like_comment"),
    postTag("post_tag"),
    commentTag("comment_tag"),
    priorityAlertLastMinute("last_minute"),
    priorityAlertLastSpot("last_spot"),
    shareMatch("share_match");

    companion object {
        fun fromRawValue(rawValue: String): SocialNotificationItemType? {
            return values().firstOrNull { it.rawValue == rawValue }
        }
    }
}
