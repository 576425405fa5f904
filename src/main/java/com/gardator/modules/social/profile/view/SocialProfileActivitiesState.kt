/*
 * Holds the sports on offer, the selected sport, and win and lost match counts, which may be null.
 */
package com.gardator.modules.social.profile.view

data class SocialProfileActivitiesState(
    val availableSports: List<String>,
    val selectedSport: String,
    val winMatches: Int?,
    val lostMatches: Int?
)
