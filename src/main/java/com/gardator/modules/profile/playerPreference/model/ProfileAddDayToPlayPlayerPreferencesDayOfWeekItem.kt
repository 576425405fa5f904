/*
 * One selectable day, holding an untyped payload, a title, and selected and enabled flags.
 */
package com.gardator.modules.profile.playerPreference.model

data class ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem(
    val data: Any,
    val title: String,
    val selected: Boolean,
    val enabled: Boolean
)
