/*
 * Holds the display text and selection state for one day cell, plus an untyped data payload.
 */
package com.gardator.modules.calendar.view

data class CalendarDayItem(
        val data: Any?,
        val dayOfWeek: String,
        val dayOfMonth: String,
        val month: String,
        val isSelected: Boolean)
