/*
 * Defines how a presenter fills a time selector view: wheel items with a typed callback, start and
 * end labels, slider strings and the all-day state.
 */
package com.gardator.modules.calendar.view

import com.gardator.modules.calendar.model.CalendarTimeSelectorItem
import com.synedor.core.IView

interface ICalendarTimeSelectorView : IView {
    fun setTimeItems(
        items: List<CalendarTimeSelectorItem>,
        selectedPosition: Int?,
        itemSelectedCallback: ((CalendarTimeSelectorItem) -> Unit)?
    )

    fun setStartTime(newValue: String)

    fun setEndTime(newValue: String)

    /**
     * Unlike setTimeItems, the slider callback receives Any?, so implementers decide what value
     * identifies the chosen string.
     */
    fun setSliderItems(
        items: List<String>,
        selectedPosition: Int?,
        itemSelectedCallback: ((Any?) -> Unit)?
    )

    fun updateAllDayState(allowed: Boolean, selected: Boolean)
}
