/*
 * Models a span of the day between two Time values, built directly or parsed from "from-to" text.
 * It checks containment and closeness within a seconds tolerance.
 */
package com.gardator.foundation.model

class TimeRange : CustomStringConvertible {

    val from: Time
    val to: Time

    constructor(from: Time, to: Time) {
        this.from = from
        this.to = to
    }

    // Expects "from-to", each part in a format accepted by Time.parse
    constructor(rawValue: String) {
        val list = rawValue.split("-")

        if (list.size != 2) {
            throw RuntimeException("Wrong time range format for $rawValue")
        }
        from = Time.parse(list[0])
        to = Time.parse(list[1])
    }

    /**
     * Inclusive at both ends: the other range must start no earlier and end no later.
     */
    operator fun contains(timeRange: TimeRange) =
        from <= timeRange.from && to >= timeRange.to

    fun isNear(timeRange: TimeRange, maxSeconds: Int = 60): Boolean {
        return from.isWithin(timeRange.from, maxSeconds) && to.isWithin(timeRange.to, maxSeconds)
    }

    /**
     * With the 60-second default, 00:00:30-23:59:00 counts: the differences are 30 and 59 seconds.
     */
    fun isWholeDay() = isNear(fullDay())

    override val description: String
        get() = "${from.description}-${to.description}"

    override fun equals(other: Any?): Boolean {
        if (other is TimeRange)
            return other.from == this.from && other.to == this.to
        else return false
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so equal ranges hash alike.
        return from.hashCode() * 31 + to.hashCode()
    }

    companion object {

        fun fullDay(): TimeRange = TimeRange(Time.midnight(), Time.endOfDay())

        const val ZERO = 0
    }
}
