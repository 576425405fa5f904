/*
 * Holds one feed activity: its actor, creation time, text, media, typed content, counts, own
 * reactions grouped by type, tagged users and links. isSuggested is the only mutable field and
 * defaults to false.
 */
package com.dalsatia.model.social

import com.dalsatia.model.generic.Id
import com.dalsatia.model.people.User
import java.util.Date

data class SocialActivity(
    val id: Id,
    val actor: User,
    val createdAt: Date,
    val text: String,

    val images: List<String>,
    val videos: List<String>,
    val content: SocialActivityContent,
    val slugType: SocialFeedSlugType?,

    val likesCount: Int,
    val commentsCount: Int,

    val ownReactions: Map<SocialReactionType, List<SocialReaction>>,

    val taggedUsers: List<User>,
    val taggedLinks: List<SocialLinkTag>,

    val isFlagged: Boolean,
    var isSuggested: Boolean = false
) {}
