package com.gardator.modules.discovery.view.suggestion

/**
 * @suppress
 */
data class SuggestionsTabMatchTeamPlayerItem(
    val userId: String?,
    val fullName: String,
    val displayName: String,
    val level: String?,
    val pictureUrl: String?,
    val isVacant: Boolean,
    val isPremium: Boolean = false,
)
