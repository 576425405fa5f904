/*
 * Lists the actions the add-day-to-play preferences screen can send: selecting a day or time
 * range, toggling a specific time range, deleting or saving, and subscribing or unsubscribing.
 */
package com.gardator.modules.profile.playerPreference.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class ProfileAddDayToPlayPlayerPreferencesAction: ViewAction {
    data class selectDay(val item: ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem) : ProfileAddDayToPlayPlayerPreferencesAction()
    data class selectTimeRange(val item: ProfileAddDayToPlayPlayerPreferencesTimeRangeItem) : ProfileAddDayToPlayPlayerPreferencesAction()
    data class toggleSpecificTimeRange(val item: ProfileAddDayToPlayPlayerPreferencesTimeRangeItem) : ProfileAddDayToPlayPlayerPreferencesAction()

    /**
     * Delete accepts a null state, while save always requires one.
     */
    data class delete(val viewState: ProfileAddDayToPlayPlayerPreferencesState?) : ProfileAddDayToPlayPlayerPreferencesAction()
    data class save(val viewState: ProfileAddDayToPlayPlayerPreferencesState) : ProfileAddDayToPlayPlayerPreferencesAction()

    object subscribe : ProfileAddDayToPlayPlayerPreferencesAction()
    object unsubscribe : ProfileAddDayToPlayPlayerPreferencesAction()
}
