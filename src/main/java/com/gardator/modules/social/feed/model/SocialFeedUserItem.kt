/*
 * Immutable user record; id and name are required, while picture and common may be null.
 */
package com.gardator.modules.social.feed.model

data class SocialFeedUserItem(
    val id: String,
    val name: String,
    val picture: String?,
    val common: String?
)
