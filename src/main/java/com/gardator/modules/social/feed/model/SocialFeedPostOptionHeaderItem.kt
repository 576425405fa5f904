/*
 * Immutable pair of a title and a description, both required and non-null.
 */
package com.gardator.modules.social.feed.model

data class SocialFeedPostOptionHeaderItem(
    val title: String,
    val description: String,
)
