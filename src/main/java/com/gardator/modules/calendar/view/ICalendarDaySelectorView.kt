package com.gardator.modules.calendar.view

import com.synedor.core.IView

/**
 * View contract for a day picker with untyped day items.
 */
interface ICalendarDaySelectorView : IView {
    fun setDayItems(items: List<*>)
    fun setAllDaysAllowed(allDaysAllowed: Boolean)
}
