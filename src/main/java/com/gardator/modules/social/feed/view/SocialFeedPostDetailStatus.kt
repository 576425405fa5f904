/*
 * Describes what a post detail screen shows: loading, an error, or loaded likes and comments
 * together with whether the user liked the post.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem
import com.gardator.modules.social.feed.model.SocialFeedPostReactionItemType

sealed class SocialFeedPostDetailStatus {
    data object Loading : SocialFeedPostDetailStatus()
    data class Results(
        val likes: List<SocialFeedPostReactionItem>,
        val comments: List<SocialFeedPostReactionItemType>,
        val userLikedPost: Boolean
    ) : SocialFeedPostDetailStatus()

    data object Error : SocialFeedPostDetailStatus()
}
