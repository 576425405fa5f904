/*
 * Describes the allowed span for a picker as optional min and max bounds and a membership test.
 * For pastToNow and nowToFuture the bound is Date() taken at call time, so it moves with the
 * clock.
 */
package com.synedor.compose.components.chip

import java.util.Date

@Suppress(" unused", "EnumNaming")
sealed class DateTimeRange {
    object pastToNow : DateTimeRange()

    object nowToFuture : DateTimeRange()

    object open : DateTimeRange()

    data class custom(val from: Date, val to: Date) : DateTimeRange()

    fun getMinDate(): Date? =
        when (this) {
            is pastToNow -> null
            is nowToFuture -> Date()
            is open -> null
            is custom -> from
        }

    fun getMaxDate(): Date? =
        when (this) {
            is pastToNow -> Date()
            is nowToFuture -> null
            is open -> null
            is custom -> to
        }

    /**
     * Bounds are exclusive: with custom(from, to), a date equal to to returns false, and so does a
     * date equal to from.
     */
    fun contains(date: Date): Boolean =
        when (this) {
            is pastToNow -> date < getMaxDate()!!
            is nowToFuture -> date > getMinDate()!!
            is open -> true
            is custom -> date > from && date < to
        }
}
