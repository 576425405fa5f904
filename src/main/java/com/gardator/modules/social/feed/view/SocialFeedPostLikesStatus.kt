/*
 * Holds the likes list states: loading, an error, or the loaded likes.
 */
package com.gardator.modules.social.feed.view

import com.gardator.modules.social.feed.model.SocialFeedPostReactionItem

sealed class SocialFeedPostLikesStatus {
    data object Loading : SocialFeedPostLikesStatus()
    data class Results(
        val likes: List<SocialFeedPostReactionItem>
    ) : SocialFeedPostLikesStatus()

    data object Error : SocialFeedPostLikesStatus()
}
