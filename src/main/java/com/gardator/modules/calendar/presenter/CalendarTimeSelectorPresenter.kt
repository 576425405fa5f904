/*
 * Drives a start-time and duration picker with an optional "all day" toggle. Valid times are cut
 * back to the start of their hour and deduplicated into startTimes. The duration comes from the
 * initial range, rounded up to whole hours and kept between 1 and 5, or else from the default.
 * Picking a start or a duration sets endDate to start plus selectedHours. Confirming returns null
 * for all day, or otherwise the start and end range, after saving the hour count.
 */
package com.gardator.modules.calendar.presenter

import com.dalsatia.general.storage.IKeyValueStorage
import com.gardator.foundation.extension.addHours
import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.model.DateRange
import com.gardator.general.Constants
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.calendar.model.CalendarTimeSelectorItem
import com.gardator.modules.calendar.view.ICalendarTimeSelectorView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatTimeOfDay
import java.util.Date
import java.util.TimeZone
import kotlin.math.ceil

/**
 * Presenter of the calendar time selection screen
 */
class CalendarTimeSelectorPresenter(
        private val allDayAllowed: Boolean,
        validTimes: List<Date>,
        private val selectedTimeRange: DateRange?,
        timeZone: TimeZone?,
        private val callback: (DateRange?) -> Unit,
        private val appEventManager: IAppEventManager,
        private val navigationManager: INavigationManager,
        private val storage: IKeyValueStorage
) : Presenter<ICalendarTimeSelectorView>() {

    //region Defaults

    companion object Defaults {
        /**
         * Option i stands for i + 1 hours, so the slider position is selectedHours - 1 and a tap
         * maps back by adding one.
         */
        private val durationOptions = listOf("+1h", "+2h", "+3h", "+4h", "+5h")
    }

    //endregion

    //region Private properties

    private var startDate: Date? = null
    private var endDate: Date? = null
    private val timeZone: TimeZone? = timeZone
    /**
     * Under this key, confirmSelection saves the number of hours of each confirmed range.
     */
    private val hourExpandKey = "timeSelectorHourExpandKey"

    //endregion

    //region Public properties

    private var selectedHours =
            if (selectedTimeRange != null)
                /**
                 * 90 minutes gives 1.5, rounded up to 2. Seven hours is clamped to 5. A
                 * zero-length range gives 0, raised to 1.
                 */
                ceil(selectedTimeRange.from.minutesUntil(selectedTimeRange.to) / 60.0)
                        .toInt().coerceIn(1, 5)
            else
                Constants.getDefaultDurationHours()

    /**
     * "All day" starts selected only when it is allowed and no initial range was given.
     */
    private var allDaySelected =
            if (allDayAllowed && selectedTimeRange == null) true else false

    // Start times truncated to the beginning of their hour
    val startTimes = validTimes
            .map { it.addMinutes(-it.getMinutes()) }
            .distinct()

    //endregion

    //region Private methods

    private fun toTimeItem(date: Date) =
            CalendarTimeSelectorItem(date, date.formatTimeOfDay(timeZone))

    /**
     * Each refresh reapplies the initial start time, which is the range start when found in
     * startTimes and otherwise the first time. This replaces any start picked since.
     */
    private fun refreshViews() {
        getView()?.updateAllDayState(allDayAllowed, allDaySelected)

        val times = startTimes.map { toTimeItem(it) }

        // indexOf needs an exact match. A range starting at 10:30 is not found among the
        // hour-truncated starts, so the index falls back to 0.
        val firstSelectedIndex = selectedTimeRange?.let { range ->
            startTimes.indexOf(range.from).takeIf { it >= 0 }
        } ?: if (times.size > 0) 0 else null

        firstSelectedIndex?.let {
            setStartDate(startTimes[it])
        }

        // Tapping an item whose data is not a Date clears both the start and the end.
        getView()?.setTimeItems(times, firstSelectedIndex) { item ->
            setStartDate(item.data as? Date)
        }

        getView()?.setSliderItems(durationOptions, selectedHours - 1) { selectedItem ->
            durationOptions.indexOfOrNull(selectedItem)?.let { selectedIndex ->
                selectedHours = (selectedIndex + 1)
                // With no start set, the end becomes null, so confirmSelection returns early.
                setEndDate(startDate?.addHours(selectedHours))
            }
        }
    }

    //endregion

    //region Presenter

    override fun onViewAttached() {
        super.onViewAttached()
        refreshViews()

        appEventManager.post(AppEvent.calendarTimeSelectorOpen())
    }

    //endregion

    //region Public methods

    fun dismissView() {
        getView()?.let {
            navigationManager.dismiss(it)
        }
    }

    fun confirmSelection() {
        // The all-day path dismisses first and then reports null, without saving an hour count.
        if (allDayAllowed && allDaySelected) {
            dismissView()
            callback(null)
        } else {
            // A missing start or end returns silently, so nothing is saved, dismissed or reported.
            val startDate = this.startDate ?: return
            val endDate = this.endDate ?: return

            val formattedRange = DateRange(startDate, endDate)

            // Only a concrete range saves its duration. The saved value is always between 1 and 5.
            storage.putInt(hourExpandKey, selectedHours)

            dismissView()
            callback(formattedRange)
        }
    }

    /**
     * Refreshing here also resets the start time as described for refreshViews.
     */
    fun setAllDaySelected(selected: Boolean) {
        allDaySelected = selected
        refreshViews()
    }

    fun setEndDate(newValue: Date?) {
        endDate = newValue
        // A null end shows an empty label instead of a time.
        getView()?.setEndTime(endDate?.formatTimeOfDay(timeZone) ?: "")
    }

    fun setStartDate(newValue: Date?) {
        startDate = newValue
        getView()?.setStartTime(startDate?.formatTimeOfDay(timeZone) ?: "")

        // Every new start moves the end with it, keeping the range exactly selectedHours long.
        setEndDate(startDate?.addHours(selectedHours))
    }

    //endregion
}
