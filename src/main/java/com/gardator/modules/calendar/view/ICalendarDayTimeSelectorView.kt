/*
 * Declares what a combined day and time view shows: day items, untyped time items with an optional
 * selected position, and a selected-time string.
 */
package com.gardator.modules.calendar.view

import com.synedor.core.IView

interface ICalendarDayTimeSelectorView : IView {
    fun showDayItems(items: List<CalendarDayItem>)
    fun showTimeItems(items: List<Any>, selectedPosition: Int?)
    fun setSelectedTime(selectedTime: String)
}
