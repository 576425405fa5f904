/*
 * Welcome entry in the feed: a user paired with a video URL.
 */
package com.gardator.modules.social.feed.model

import com.gardator.modules.social.shared.model.SocialUserItem

data class SocialFeedWelcomeListItem(
    val actor: SocialUserItem,
    val videoUrl: String,
)
