/*
 * Drives the screen for choosing days and hours to play. performAction turns user actions into
 * results, and reduce builds each next state with the state extension functions. Save and delete
 * leave the state unchanged: reduce passes the current state to handleSaving or handleDeleting,
 * which read the selections and call the interactor. Item data is untyped, so each step casts it
 * and keeps the current state when the cast fails.
 */
package com.gardator.modules.profile.playerPreference.presenter

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.profile.playerPreference.interactor.ProfileTimeToPlayPlayerPreferencesInteractor
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileAddDayToPlayPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class ProfileAddDayToPlayPlayerPreferencesPresenter(
    initialState: ProfileAddDayToPlayPlayerPreferencesState,
    private val interactor: ProfileTimeToPlayPlayerPreferencesInteractor
) : MVIPresenter<
    ProfileAddDayToPlayPlayerPreferencesState,
    ProfileAddDayToPlayPlayerPreferencesAction,
    ProfileAddDayToPlayPlayerPreferencesResult
>(initialState) {

    // Passes one result per action to the callback. Only selectDay is guarded, so tapping a
    // disabled day produces no result at all.
    override fun performAction(
        action: ProfileAddDayToPlayPlayerPreferencesAction,
        results: (ProfileAddDayToPlayPlayerPreferencesResult) -> Unit
    ) {
        when (action) {
            is ProfileAddDayToPlayPlayerPreferencesAction.selectDay -> {
                // Don't select disabled days
                if (action.item.enabled) {
                    results(
                        ProfileAddDayToPlayPlayerPreferencesResult.selectedDay(action.item)
                    )
                }
            }

            is ProfileAddDayToPlayPlayerPreferencesAction.selectTimeRange -> {
                results(
                    ProfileAddDayToPlayPlayerPreferencesResult.selectTimeRange(action.item)
                )
            }

            is ProfileAddDayToPlayPlayerPreferencesAction.toggleSpecificTimeRange -> {
                results(
                    ProfileAddDayToPlayPlayerPreferencesResult.toggleSpecificTimeRange(action.item)
                )
            }

            is ProfileAddDayToPlayPlayerPreferencesAction.save -> {
                results(ProfileAddDayToPlayPlayerPreferencesResult.saving)
            }

            is ProfileAddDayToPlayPlayerPreferencesAction.delete -> {
                results(ProfileAddDayToPlayPlayerPreferencesResult.deleting)
            }
            else -> {}
        }
    }

    // Item data is Any, so each branch casts it and returns the current state when its shape does
    // not match what that branch expects.
    override fun reduce(
        currentViewState: ProfileAddDayToPlayPlayerPreferencesState,
        result: ProfileAddDayToPlayPlayerPreferencesResult
    ): ProfileAddDayToPlayPlayerPreferencesState {

        return when (result) {
            is ProfileAddDayToPlayPlayerPreferencesResult.selectedDay -> {
                // Change selection status of day of week
                val dayOfWeek = result.item.data as? DayOfWeek
                    ?: return currentViewState

                currentViewState.toggleDay(dayOfWeek)
            }

            is ProfileAddDayToPlayPlayerPreferencesResult.selectTimeRange -> {
                // Mark selected time range as such
                val timeRange = result.item.data as? TimeRange

                // A single TimeRange selects that option and clears the hourly items. A list of
                // ranges instead marks the option whose list is equal to it and builds the hourly
                // items.
                if (timeRange != null) {
                    // Update selected time range
                    currentViewState.withSelectedTimeRange(timeRange)
                } else {
                    // Expand time range for more specific time ranges
                    @Suppress("UNCHECKED_CAST")
                    val timeRanges = result.item.data as? List<TimeRange>

                    // The cast is unchecked, so any List passes here. Its elements are only
                    // compared by equality later.
                    if (timeRanges != null) {
                        currentViewState.withHourOptions(timeRanges)
                    } else {
                        currentViewState
                    }
                }
            }

            is ProfileAddDayToPlayPlayerPreferencesResult.toggleSpecificTimeRange -> {

                // Toggle the selection of the specific time range
                val timeRange = result.item.data as? TimeRange
                    ?: return currentViewState

                currentViewState.toggleTimeRange(timeRange)
            }

            // Save and delete make their interactor calls from inside reduce and return the same
            // state object.
            ProfileAddDayToPlayPlayerPreferencesResult.saving -> {
                handleSaving(currentViewState)

                // State will not change
                return currentViewState
            }

            ProfileAddDayToPlayPlayerPreferencesResult.deleting -> {
                handleDeleting(currentViewState)

                // State will not change
                return currentViewState
            }
        }
    }

    // Collects the selected days and the ranges of the first selected time option. A single
    // TimeRange becomes a one-item list and a list is used as it is. Other data, or no selected
    // option, gives an empty list. Example: Monday and Friday selected with an option holding
    // three ranges sends two days and three ranges.
    private fun handleSaving(currentViewState: ProfileAddDayToPlayPlayerPreferencesState) {

        val selectedDaysOfWeek = currentViewState.daysOfWeek
            .filter { it.selected }
            .mapNotNullCatching {
                it.groupKeyForSaving
            }

        val selectedTimeRanges = currentViewState.timeOptions
            .firstOrNull { it.selected }
            ?.let {

                // Depending on the time group selected, we consider one or more time ranges
                @Suppress("UNCHECKED_CAST")
                when (val data = it.data) {
                    is TimeRange -> listOf(data)
                    is List<*> -> data as List<TimeRange>
                    else -> emptyList()
                }
            }
            .orEmpty()

        // Nothing is sent when no day is selected. When days are selected but no time option is,
        // an empty range list is still sent.
        if (selectedDaysOfWeek.isNotEmpty()) {
            interactor.updateTimeRanges(selectedDaysOfWeek, selectedTimeRanges)
        }
    }

    // Removes a day only when the selection yields exactly one day. With two days selected, or
    // none, nothing is removed.
    private fun handleDeleting(currentViewState: ProfileAddDayToPlayPlayerPreferencesState) {
        val selectedDaysOfWeek = currentViewState.daysOfWeek
            .filter { it.selected }
            .mapNotNullCatching {
                it.groupKeyForDeleting
            }

        // Only remove when exactly one day is selected
        selectedDaysOfWeek.firstOrNull()?.let {
            if (selectedDaysOfWeek.size == 1) {
                interactor.removeDay(it)
            }
        }
    }

    /**
     * Retrieve a DayOfWeek from a ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem
     * for saving.
     */
    private val ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem.groupKeyForSaving: DayOfWeek? get() {
        // Yields null when the item's data is not a DayOfWeek. The deleting variant below does the
        // same cast.
        return data as? DayOfWeek
    }

    /**
     * Retrieve a DayOfWeek from a ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem
     * for deleting.
     */
    private val ProfileAddDayToPlayPlayerPreferencesDayOfWeekItem.groupKeyForDeleting: DayOfWeek? get() {
        return data as? DayOfWeek
    }
}
