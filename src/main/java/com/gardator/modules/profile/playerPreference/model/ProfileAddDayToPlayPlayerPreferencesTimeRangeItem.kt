/*
 * One time range choice, holding an untyped payload, a title, an optional subtitle and a selected
 * flag.
 */
package com.gardator.modules.profile.playerPreference.model

data class ProfileAddDayToPlayPlayerPreferencesTimeRangeItem(
    val data: Any,
    val title: String,
    val subtitle: String?,
    val selected: Boolean
)
