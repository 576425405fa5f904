/*
 * Describes one reaction on a post detail: who reacted, optional content and date, and an
 * own-reaction flag.
 */
package com.gardator.modules.social.model

import com.gardator.modules.social.shared.model.SocialUserItem
import java.util.Date

data class SocialFeedPostDetailReactionItem(
    val id: String,
    val actor: SocialUserItem,
    val content: String?,
    val date: Date?,
    val isOwnReaction: Boolean = false
)
