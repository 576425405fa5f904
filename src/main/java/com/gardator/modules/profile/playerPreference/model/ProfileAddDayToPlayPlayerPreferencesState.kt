/*
 * Screen state for adding a day to play: the day list, the title, whether delete is shown, and two
 * separate lists of time range items, general and specific.
 */
package com.gardator.modules.profile.playerPreference.model

import com.gardator.mozart.architecture.mvi.ViewState

data class ProfileAddDayToPlayPlayerPreferencesState(
    val daysOfWeek: List<ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem>,
    val showDeleteButton: Boolean,
    val title: String,
    val timeOptions: List<ProfileAddDayToPlayPlayerPreferencesTimeRangeItem>,
    val specificTimeOptions: List<ProfileAddDayToPlayPlayerPreferencesTimeRangeItem>,
) : ViewState
