package com.gardator.modules.calendar.coordinator

import com.gardator.foundation.model.DateRange
import com.gardator.mozart.coordinator.ICoordinator
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date
import java.util.TimeZone

/**
 * Coordinator for all calendar navigation operations
 */
interface ICalendarCoordinator : ICoordinator {

    //region Day selector

    /**
     * Creates a navigation intent object for the day selector screen
     *
     * @param allDaysAllowed allows choosing all days
     * @param validDays list of days to choose
     * @param selectedDay the initial selected day
     * @param timeZone used to convert the days in `validDays` and the selected day
     * @param callback callback block invoked when the user selects one of the `validDays` or `All days`
     *
     * @return a navigation intent object for the day selector screen
     */
    fun daySelectorIntent(
            allDaysAllowed: Boolean,
            validDays: List<Date>,
            selectedDay: Date?,
            timeZone: TimeZone?,
            callback: (Date?) -> Unit
    ): INavigationIntent

    //endregion

    //region Day and time selector

    /**
     * Creates a navigation intent object for the day and time selector screen
     *
     * @param selectedTimeRange the initial selected time range (null if no time is initially selected)
     * @param timeZone used for all time operations
     * @param callback callback block invoked when the user confirms a time
     *
     * @return a navigation intent object for the day and time selector screen
     */
    fun dayTimeSelectorIntent(
            selectedTimeRange: DateRange?,
            timeZone: TimeZone?,
            callback: (DateRange) -> Unit
    ): INavigationIntent

    //endregion
}
