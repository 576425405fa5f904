/*
 * One reaction on a post: its actor, optional text and date, like count, liked flag and
 * own-reaction flag (false by default).
 */
package com.gardator.modules.social.feed.model

import com.gardator.modules.social.shared.model.SocialUserItem
import java.util.Date

data class SocialFeedPostReactionItem(
    val id: String,
    val actor: SocialUserItem,
    val content: String?,
    val date: Date?,
    val isOwnReaction: Boolean = false,
    val likes: Int,
    val liked: Boolean
)
