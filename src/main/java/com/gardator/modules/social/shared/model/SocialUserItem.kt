/*
 * Carries a user's id, name and optional picture, with the remaining fields defaulting to null or
 * false.
 */
package com.gardator.modules.social.shared.model

data class SocialUserItem(
    val id: String,
    val name: String,
    val picture: String?,
    val common: String? = null,
    val isProPlayer: Boolean = false,
    val isPremium: Boolean = false,
    val userRelations: String? = null
)
