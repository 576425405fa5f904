package com.gardator.modules.calendar.model

/**
 * One row of a time wheel: the value it stands for and the text shown, which toString gives the
 * wheel.
 */
data class CalendarTimeSelectorItem(val data: Any?, val title: String) {
    override fun toString(): String = title
}
