package com.synedor.extensions

import java.util.Date

/**
 * How long ago a date was, in the largest unit that fits; see Date.getRelativeTime().
 */
sealed class TimeType {
    data class Seconds(val value: Int) : TimeType()
    data class Minutes(val value: Int) : TimeType()
    data class Hours(val value: Int) : TimeType()
    data class Days(val value: Int) : TimeType()
    data class Weeks(val value: Int) : TimeType()
    data class Years(val date: Date, val years: Int) : TimeType()
}
