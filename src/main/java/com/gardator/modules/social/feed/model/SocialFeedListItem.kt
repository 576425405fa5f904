/*
 * Holds one post or match entry for the feed: author, message, media URLs, counts, flags and link
 * tags, with the raw source object kept in data.
 */
package com.gardator.modules.social.feed.model

import com.dalsatia.model.social.SocialLinkTag
import com.gardator.modules.social.shared.model.SocialUserItem
import com.synedor.extensions.StringPart
import java.util.Date

/**
 * Most fields are var, so changing one also changes equals and hashCode.
 */
data class SocialFeedListItem(
    var data: Any,
    var id: String,
    var actor: SocialUserItem,
    var dateCreated: Date,
    var message: String?,
    val content: ListItemExtraContent?,
    val images: List<String>,
    val videos: List<String>,
    var likesCount: Int,
    var commentsCount: Int,
    val isOwnPost: Boolean,
    val hasOwnReaction: Boolean,
    var additionalInfo: List<StringPart>,
    var isFlagged: Boolean,
    var isSuggested: Boolean,
    var selectedMediaIndex: Int = 0,
    val socialLinkTagList: List<SocialLinkTag> = emptyList(),
    val relatedTenantId: String?,
)
