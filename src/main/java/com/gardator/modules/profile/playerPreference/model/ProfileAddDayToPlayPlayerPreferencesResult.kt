/*
 * Lists the results that follow the screen's actions: three carry the chosen day or time range
 * item, while saving and deleting carry no data.
 */
package com.gardator.modules.profile.playerPreference.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class ProfileAddDayToPlayPlayerPreferencesResult: ActionResult {
    /**
     * Named selectedDay, unlike the selectDay action it mirrors.
     */
    data class selectedDay(val item: ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem) : ProfileAddDayToPlayPlayerPreferencesResult()
    data class selectTimeRange(val item: ProfileAddDayToPlayPlayerPreferencesTimeRangeItem) : ProfileAddDayToPlayPlayerPreferencesResult()
    data class toggleSpecificTimeRange(val item: ProfileAddDayToPlayPlayerPreferencesTimeRangeItem) : ProfileAddDayToPlayPlayerPreferencesResult()

    object saving : ProfileAddDayToPlayPlayerPreferencesResult()
    object deleting : ProfileAddDayToPlayPlayerPreferencesResult()
}
