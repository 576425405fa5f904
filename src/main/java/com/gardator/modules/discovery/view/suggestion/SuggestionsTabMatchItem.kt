package com.gardator.modules.discovery.view.suggestion

/**
 * @suppress
 */
data class SuggestionsTabMatchItem(
    val id: String,
    val formattedDate: String,
    val location: String,
    val distanceInKm: String,
    val durationInMinutes: String,
    val price: String?,
    val levelRange: String?,
    val competitionMode: String,
    val teams: List<SuggestionTabMatchTeamItem>,
    val isPremium: Boolean,
    val offNetwork: Boolean,
    val isConfirmed: Boolean,
)
