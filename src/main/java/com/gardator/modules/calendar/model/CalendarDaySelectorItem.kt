/*
 * Pairs a displayed day with whether it is the current selection.
 */
package com.gardator.modules.calendar.model

import java.util.Date

data class CalendarDaySelectorItem(val day: Date, val isSelected: Boolean)
