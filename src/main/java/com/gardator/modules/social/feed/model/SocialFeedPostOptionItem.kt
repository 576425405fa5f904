/*
 * Immutable option entry whose description and type may be null, unlike its title.
 */
package com.gardator.modules.social.feed.model

data class SocialFeedPostOptionItem(
    val title: String,
    val description: String?,
    val type: SocialFeedPostOptionType?
)
