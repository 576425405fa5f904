/*
 * Date range filter whose raw strings equal the entry names.
 */
package com.gardator.modules.academy.model.filters

enum class DateFilter(val rawValue: String) {
    today("today"),
    currentWeek("currentWeek"),
    currentMonth("currentMonth");

    companion object {
        /**
         * Returns null for any string that is not an exact, case-sensitive raw value.
         */
        fun fromRawValue(rawValue: String): DateFilter? {
            return entries
                .firstOrNull { it.rawValue == rawValue }
        }
    }
}
