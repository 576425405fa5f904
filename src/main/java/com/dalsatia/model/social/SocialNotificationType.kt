/*
 * Maps each social notification kind to its raw string; some raw values differ from the names,
 * such as commentLike to like_comment.
 */
package com.dalsatia.model.social

enum class SocialNotificationType(val rawValue: String) {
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
    }
}
