/*
 * Loaded preference content: three option lists of status items plus the best-time-to-play block
 * with its hours and days.
 */
package com.gardator.modules.profile.playerPreference.model

data class ProfileEditPlayerPreferencesStatusState(
    val courtSide: List<ProfileEditPlayerPreferencesStatusStateItem>,
    val bestHand: List<ProfileEditPlayerPreferencesStatusStateItem>,
    val matchType: List<ProfileEditPlayerPreferencesStatusStateItem>,
    val bestTimeToPlay: ProfileEditPlayerPreferencesBestTimeToPlay
)
