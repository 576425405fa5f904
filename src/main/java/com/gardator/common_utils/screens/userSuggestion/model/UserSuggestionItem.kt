/*
 * Holds one suggested user's display fields, with the source object kept in data.
 */
package com.gardator.common_utils.screens.userSuggestion.model

data class UserSuggestionItem(
    val data: Any,
    val id: String,
    val name: String,
    val picture: String?,
    val isProPlayer: Boolean,
    val isPremium: Boolean,
    val userRelation: String?
)
