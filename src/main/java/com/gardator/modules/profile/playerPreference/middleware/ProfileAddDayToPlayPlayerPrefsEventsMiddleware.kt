/*
 * Turns save and delete actions from the add-day-to-play screen into events posted to the app
 * event manager. Each branch reads only the view state carried by the action and never uses the
 * presenter. Save converts the screen's time options and days of the week into model values,
 * builds one text description of the time and posts one event. Delete posts a delete-day event for
 * the first selected day. Any other action is ignored.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesTimeRangeItem
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class ProfileAddDayToPlayPlayerPrefsEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileAddDayToPlayPlayerPreferencesState, ProfileAddDayToPlayPlayerPreferencesAction, ProfileAddDayToPlayPlayerPreferencesResult>() {

    /**
     * The safe casts return null instead of throwing when an item's data holds some other type.
     */
    private fun mapToTimeRange(item: ProfileAddDayToPlayPlayerPreferencesTimeRangeItem) = item.data as? TimeRange
    private fun mapToDayOfWeek(item: ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem) = item.data as? DayOfWeek

    override fun onAction(action: ProfileAddDayToPlayPlayerPreferencesAction, presenter: MVIPresenter<ProfileAddDayToPlayPlayerPreferencesState, ProfileAddDayToPlayPlayerPreferencesAction, ProfileAddDayToPlayPlayerPreferencesResult>) {
        when (action) {
            is ProfileAddDayToPlayPlayerPreferencesAction.save -> {
                val viewState = action.viewState
                val timeRanges = viewState.timeOptions.mapNotNullCatching(::mapToTimeRange)
                // Both lists come from the view state inside the action, not from the presenter's
                // state.
                val dayOfWeekList = viewState.daysOfWeek.mapNotNullCatching(::mapToDayOfWeek)

                // More than one range is reported as a generic "Specific hours"
                val description = if (timeRanges.count() > 1) "Specific hours" else {
                    // With exactly one range the description comes from
                    // addDayToPlayTimeRangeDescription, so a range near the morning preset gives
                    // "morning". With no ranges the description is an empty string.
                    timeRanges.firstOrNull()?.let {
                        addDayToPlayTimeRangeDescription(it)
                    } ?: ""
                }

                // The event is posted even when dayOfWeekList is empty or the description is
                // empty.
                appEventManager.post(
                    ProfileEvent.editingPlayerPrefTimeToPlayByDays(dayOfWeekList, description)
                )
            }

            is ProfileAddDayToPlayPlayerPreferencesAction.delete -> {
                // The method returns without posting when the view state is null, when no day is
                // selected, or when the selected item's data is not a DayOfWeek. If several days
                // are selected, only the first one is used.
                val selectedDayOfWeek = action.viewState
                    ?.daysOfWeek
                    ?.firstOrNull { it.selected }
                    ?.let { mapToDayOfWeek(it) }
                    ?: return

                appEventManager.post(
                    ProfileEvent.editingPlayerPredTimeToPlayDeleteDay(selectedDayOfWeek)
                )
            }

            else -> Unit
        }
    }
}
