/*
 * Holds both ways to set playing time, hours or days; isSetByTimeFrame is a var, so it can change
 * in place.
 */
package com.gardator.modules.profile.playerPreference.model

data class ProfileEditPlayerPreferencesBestTimeToPlay(
    var isSetByTimeFrame: Boolean,
    val hoursItems: List<ProfileEditPlayerPreferencesStatusStateItem>,
    val daysItems: List<ProfileEditPlayerPreferencesBestTimeToPlayDayItem>
)
