/*
 * Manages a screen that adds, edits or removes one weekly time-range preference in the public
 * match list filters. The constructor's dayOfWeek and timeRange choose the mode: edit mode needs
 * both, otherwise a new preference starts from the default range. savePreference and
 * removePreference build a new day-to-ranges map from interactor.filters and hand it to save,
 * which shows loading around interactor.saveFilters and dismisses the screen on success.
 * updateView runs on every resume to push the day, other days and range to the view.
 */
package com.gardator.modules.match.presenter

import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.set
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.R
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchPublicListInteractor
import com.gardator.modules.match.interactor.MatchPublicListInteractorFilter
import com.gardator.modules.match.view.filter.IMatchFilterTimePreferenceView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class MatchFilterTimePreferencePresenter(
    val interactor: MatchPublicListInteractor,
    val dayOfWeek: DayOfWeek?,
    val timeRange: TimeRange?,
    val appEventManager: IAppEventManager,
    val messageBarManager: IMessageBarManager,
    val navigationManager: INavigationManager
) : Presenter<IMatchFilterTimePreferenceView>() {

    /**
     * Shown only when no timeRange was passed in, running from Time.of(18) to Time.of(21).
     */
    val defaultTimeRange = TimeRange(
        from = Time.of(18),
        to = Time.of(21)
    )

    /**
     * If only one of the two values is set, the screen behaves as if it were adding a new
     * preference.
     */
    fun isInEditMode() = dayOfWeek != null && this.timeRange != null

    override fun onViewAttached() {
        super.onViewAttached()
        view?.setLoading(false)
    }

    override fun onResume() {
        super.onResume()
        updateView()
    }

    fun dismiss() {
        val view = view ?: return
        navigationManager.dismiss(view)
    }

    fun savePreference(selectedDays: List<DayOfWeek>, timeRange: TimeRange) {
        val currentFilters = interactor.filters
        // An empty selection is rejected before any filters are copied, so nothing is saved.
        if (selectedDays.isEmpty()) {
            messageBarManager.showError(R.string.time_range_preference_missing_day_error)
            return
        }

        val newFilters = currentFilters.timePreferences.orEmpty().toMutableMap()
        val currentTimeRange = this.timeRange
        val dayWithCurrentTimeRange = dayOfWeek
        // When editing, drop the range being edited before adding the new one
        if (currentTimeRange != null && dayWithCurrentTimeRange != null) {
            // filterNot drops every range equal to the edited one. Removing it first keeps the
            // edited range from being reported as overlapping with its own replacement.
            val preferences = newFilters[dayWithCurrentTimeRange]
                ?.filterNot { it == currentTimeRange }
            newFilters[dayWithCurrentTimeRange] = preferences
        }
        // Days are checked in order, and the first overlap returns before save. Because newFilters
        // is a local copy, ranges already added for earlier days are discarded. For example, an
        // existing Monday range of 19 to 20 intersects a new 18 to 21 range, so the error names
        // Monday and 19 to 20.
        selectedDays.forEach { day ->
            val timeRanges = (newFilters[day] ?: listOf()).toMutableList()
            val existingOverlappingTimeRange = timeRanges.firstOrNull { it.intersects(timeRange) }
            if (existingOverlappingTimeRange != null) {
                val formattedDay = day.formattedDay(format = "EEEE")
                messageBarManager.showError(
                    Context.getFormattedString(
                        R.string.time_range_preference_already_set_error,
                        formattedDay,
                        existingOverlappingTimeRange.from.formattedDescription(),
                        existingOverlappingTimeRange.to.formattedDescription()
                    )
                )
                return
            }
            timeRanges.add(timeRange)
            newFilters[day] = timeRanges
        }
        save(currentFilters.with(newFilters))
    }

    fun removePreference() {
        val currentFilters = interactor.filters
        val timePreferences = currentFilters.timePreferences
        if (timePreferences != null) {
            val newFilters = timePreferences.toMutableMap()
            // Outside edit mode there is no range to remove, so the method returns silently.
            val day = dayOfWeek ?: return
            val timeRange = this.timeRange ?: return
            val preferences = newFilters[day]?.filterNot { it == timeRange }
            newFilters[day] = preferences

            // Checks every day's ranges together. Removing the last one anywhere is refused, and a
            // failed delete event is posted instead of saving.
            if (newFilters.values.flatten().isEmpty()) {
                messageBarManager.showError(R.string.time_range_preference_remove_last_error)
                appEventManager.post(
                    MatchEvent.matchListFilterDeletePreference(
                        success = false,
                        "Detail Time Range"
                    )
                )
            } else {
                save(currentFilters.with(newFilters))
                appEventManager.post(
                    MatchEvent.matchListFilterDeletePreference(
                        success = true,
                        "Detail Time Range"
                    )
                )
            }
        }
    }

    private fun save(filters: MatchPublicListInteractorFilter) {
        // Loading starts before the request and is cleared in always, whatever the outcome. Only
        // success dismisses the screen; on failure it stays open with the error shown.
        view?.setLoading(true)
        interactor.saveFilters(filters)
            .onFulfilled { dismiss() }
            .fail { messageBarManager.showError(it) }
            .always { view?.setLoading(false) }
    }

    private fun updateView() {
        // Gives an empty list when dayOfWeek is null, otherwise a list holding just that day.
        val selectedDay = listOf(dayOfWeek).mapNotNullCatching { it }
        // In edit mode, otherDays holds every day except the one being edited. When adding, it is
        // empty.
        val otherDays = if (isInEditMode()) {
            DayOfWeek.all.filterNot { it == dayOfWeek }
        } else {
            listOf()
        }
        val timeRange = this.timeRange ?: defaultTimeRange
        view?.updatePreference(selectedDay, otherDays, timeRange, isInEditMode())
    }
}
