/*
 * A day choice: an untyped data payload plus title and subtitle text.
 */
package com.gardator.modules.profile.playerPreference.model

data class ProfileEditPlayerPreferencesBestTimeToPlayDayItem (
    val data: Any,
    val title: String,
    val subtitle: String
)
