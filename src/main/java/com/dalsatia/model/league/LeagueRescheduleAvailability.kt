/*
 * Holds a league's reschedule availability: a start date plus a list of time slots, each with a
 * start time, a duration and an availability flag. It can be built from JSON or directly from
 * values. Equality and hashing compare the start date and the slots element by element, so two
 * instances are equal only when every Slot matches in order.
 */
package com.dalsatia.model.league

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class LeagueRescheduleAvailability : JSONMappable {
    val startDate: String
    val slots: List<Slot>

    constructor(json: JSONObject): super(json) {
        this.startDate = json.getString("start_date")
        // parseSlot always returns a Slot, so mapNotNull keeps every element of the array in
        // order.
        this.slots = json.getJSONArray("slots").mapNotNull { this.parseSlot(it) }
    }

    constructor(startDate: String, slots: List<Slot>) {
        this.startDate = startDate
        this.slots = slots
    }

    @Suppress("CANNOT_INFER_PARAMETER_TYPE")
    private fun parseSlot(it: JSONObject): Slot =
        Slot(it)

    /**
     * Values are compared, not identity: the start date and the slot lists must match, and list
     * equality relies on Slot.equals.
     */
    override fun equals(other: Any?): Boolean =
        if (this === other) {
            true
        }
        else if (javaClass != other?.javaClass) {
            false
        }
        else {
            this.startDate == (other as LeagueRescheduleAvailability).startDate
                && this.slots == other.slots
        }

    /**
     * Combines the same two fields that equals compares, so equal instances hash alike.
     */
    override fun hashCode(): Int =
        this.startDate.hashCode() * 31 + this.slots.hashCode()

    class Slot: JSONMappable {
        val startTime: String
        val duration: Int
        val available: Boolean

        constructor(json: JSONObject): super(json) {
            this.startTime = json.getString("start_time")
            this.duration = json.getInt("duration")
            this.available = json.getBoolean("available")
        }

        constructor(startTime: String, duration: Int, available: Boolean) {
            this.startTime = startTime
            this.duration = duration
            this.available = available
        }

        override fun equals(other: Any?): Boolean =
            if (this === other) {
                true
            }
            else if (javaClass != other?.javaClass) {
                false
            }
            else {
                this.startTime == (other as Slot).startTime
                    && this.duration == other.duration
                    && this.available == other.available
            }

        // For example, a startTime hash of 1, a duration of 60 and available true give
        // (1*31+60)*31 + 1231 = 4052.
        override fun hashCode(): Int =
            (this.startTime.hashCode().times(31).plus(this.duration)).times(31) + this.available.hashCode()
    }
}
