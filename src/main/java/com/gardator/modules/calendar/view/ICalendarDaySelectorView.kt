/*
 * Declares the inputs a day picker accepts: its list of CalendarDaySelectorItem entries and
 * whether all days are allowed.
 */
package com.gardator.modules.calendar.view

import com.gardator.modules.calendar.model.CalendarDaySelectorItem
import com.synedor.core.IView

/**
 * View contract for a day picker.
 */
interface ICalendarDaySelectorView : IView {
    fun setDayItems(items: List<CalendarDaySelectorItem>)
    fun setAllDaysAllowed(allDaysAllowed: Boolean)
}
