/*
 * Pairs a view type's description name with its display label.
 */
package com.gardator.modules.social.feed.model

data class SocialFeedViewType(
    val descriptionName: String,
    val labelString: String,
)
