/*
 * Represents a single reaction, such as a comment or like, with its actor, timestamps, like count,
 * flag state and optional content.
 */
package com.dalsatia.model.social

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import java.util.Date

data class SocialReaction(
    val id: Id,
    val createdAt: Date,
    val updatedAt: Date?,
    val type: SocialReactionType,
    val content: SocialReactionContent?,
    val actor: User,
    val likesCount: Int,
    val likeReactionId: String?,
    val isFlagged: Boolean
)
