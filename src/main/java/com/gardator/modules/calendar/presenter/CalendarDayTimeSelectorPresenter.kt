/*
 * Keeps a selected day and time of day for a day-plus-time picker backed by the availability
 * service. The constructor takes the starting day from the incoming range, or else from the
 * service's current date. It moves to the current date when that day has no slots, then starts at
 * the slot equal to the range start, or else at the first slot. Available times are queried from
 * the service on every read, so each refresh and each day change hits the service again.
 * Confirming builds a range of the default duration from the chosen day and time, calls back, then
 * dismisses.
 */
package com.gardator.modules.calendar.presenter

import com.dalsatia.service.IAvailabilityService
import com.gardator.foundation.extension.addHours
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.isSameDay
import com.gardator.foundation.extension.isSameMonth
import com.gardator.foundation.extension.toTime
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.toDate
import com.gardator.general.Constants
import com.gardator.modules.calendar.coordinator.ICalendarCoordinator
import com.gardator.modules.calendar.model.CalendarTimeSelectorItem
import com.gardator.modules.calendar.view.CalendarDayItem
import com.gardator.modules.calendar.view.ICalendarDayTimeSelectorView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatDateOrRelativeDay
import com.synedor.extensions.formatTime
import java.util.Date
import java.util.TimeZone

class CalendarDayTimeSelectorPresenter(
        selectedTimeRange: DateRange?,
        timeZone: TimeZone?,
        private val callback: (DateRange) -> Unit,
        private val coordinator: ICalendarCoordinator,
        private val appEventManager: IAppEventManager,
        private val navigationManager: INavigationManager,
        private val availabilityService: IAvailabilityService
) : Presenter<ICalendarDayTimeSelectorView>() {

    //region Private properties

    private val timeZone: TimeZone
    private var selectedDay: Date
    private var selectedTime: Time
    private val availableDays: List<Date>

    //endregion

    //region Init


    init {
        // A null incoming range starts the picker on the service's current date.
        selectedDay = selectedTimeRange?.from ?: availabilityService.currentDate

        this.timeZone = timeZone ?: TimeZone.getDefault()

        val availableDays = availabilityService.getAvailabilityDays(timeZone)

        var daySlots = availabilityService.getDaySlots(selectedDay, timeZone)

        // If the requested day offers no slots, the picker moves to the service's current date and
        // asks for that day's slots.
        if (daySlots.isEmpty()) {
            val currentDate = availabilityService.currentDate
            setSelectedDay(currentDate)
            daySlots = availabilityService.getDaySlots(selectedDay, timeZone)
        }

        // Example: range start 10:00 with slots 09:00 and 10:00 gives 10:00. A start that is not a
        // slot, or no range at all, gives the first slot. With no slots at all, the time is taken
        // from selectedDay itself.
        val initialSelectedDate =
                if (daySlots.isNotEmpty()) {
                    daySlots.firstOrNull { it == selectedTimeRange?.from }
                            ?: daySlots.first()
                } else {
                    selectedDay
                }


        selectedTime = initialSelectedDate.toTime(this.timeZone)

        // The day list is read once here and never reloaded, while the times are fetched again on
        // every access.
        this.availableDays = availableDays
    }

    //endregion

    //region Private methods

    private fun buildDayItems(dates: List<Date>): List<CalendarDayItem> {
        val result = mutableListOf<CalendarDayItem>()

        // A gap item comes before each change of month. For example, 30 Jan, 31 Jan, 1 Feb gives
        // 30 Jan, 31 Jan, a gap, then 1 Feb.
        for ((index, date) in dates.withIndex()) {
            // Insert a "gap" before the first date of a month
            if (index > 0 && !dates.get(index - 1).isSameMonth(date, timeZone)) {
                result += CalendarDayItem(null, "", "", "", false)
            }

            val dayOfWeek = date.formatDate("E", timeZone).uppercase()
            val day = date.formatDate("dd", timeZone)
            val month = date.formatDate("MMM", timeZone).capitalized()
            // A day is marked selected when it falls on the same calendar day in the zone, not
            // when it is the same instant.
            val isSelected = date.isSameDay(selectedDay, timeZone)

            val docToAdd = CalendarDayItem(date, dayOfWeek, day, month, isSelected)
            result += docToAdd
        }

        return result
    }

    private fun buildTimeItems(dates: List<Time>): List<CalendarTimeSelectorItem> {
        return dates.map {
            CalendarTimeSelectorItem(it, it.formatTime())
        }
    }

    private fun refreshView() {
        getView()?.showDayItems(buildDayItems(availableDays))
        // The selected index is null when selectedTime is not among the current day's times, so no
        // time is shown as chosen.
        getView()?.showTimeItems(
                buildTimeItems(availableTimes),
                availableTimes.indexOfOrNull(selectedTime)
        )

        // The label's end is the start plus getDefaultDurationHours(), the same length
        // confirmSelection uses for the returned range.
        val timeRangeStr =
                selectedTime.formatTime() + "-" + selectedTime.plusHours(Constants.getDefaultDurationHours()).formatTime()

        getView()?.setSelectedTime(
                "${selectedDay.formatDateOrRelativeDay("dd MMM yyyy", timeZone)} | $timeRangeStr"
        )
    }

    //endregion

    //region Public properties

    val availableTimes: List<Time>
        get() {
            // Each read asks the service for the selected day's slots and keeps only their time of
            // day in the zone. refreshView reads this twice.
            val daySlots = availabilityService.getDaySlots(selectedDay, timeZone)
            return daySlots.map { it.toTime(timeZone) }
        }

    //endregion

    //region Presenter


    override fun onViewAttached() {
        super.onViewAttached()

        refreshView()
    }

    //endregion

    //region Public methods

    fun confirmSelection() {
        // Day and time are merged in the screen's zone into a start instant. The end is that start
        // plus the default number of hours.
        val formattedRange =
                selectedTime.toDate(selectedDay, timeZone)
                        .let { DateRange(it, it.addHours(Constants.getDefaultDurationHours())) }

        // The callback runs before the view is dismissed. With no view attached, the callback
        // still runs and nothing is dismissed.
        callback(formattedRange)

        getView()?.let {
            navigationManager.dismiss(it, true)
        }
    }

    fun onTimeSelected(item: CalendarTimeSelectorItem) {
        // Items whose data is not a Time are ignored, with no redraw.
        val time = item.data as? Time ?: return

        selectedTime = time

        refreshView()
    }

    fun onDaySelected(item: CalendarDayItem) {
        // Items whose data is not a Date, such as the month gap items, are ignored.
        val newSelectedDay = item.data as? Date ?: return

        this.setSelectedDay(newSelectedDay)

        refreshView()
    }

    /**
     * The chosen time is kept if the new day offers it, and otherwise becomes that day's first
     * time. If the new day offers no times, the previous time is left as it was.
     */
    fun setSelectedDay(newValue: Date) {
        selectedDay = newValue

        // Fix selected time taking into account new day
        if (availableTimes.contains(selectedTime).not()) {
            selectedTime = availableTimes.firstOrNull() ?: return
        }
    }

    //endregion
}
