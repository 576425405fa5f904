/*
 * Parses a booking privilege from a JSON object into booking limits and a nested cancellation
 * policy. Equality compares all four fields.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class BookingPrivilege(json: JSONObject) : JSONMappable() {
    private val daysOfBookingAhead: Int? = json.optInt("days_of_booking_ahead")
    private val maxNumberOfActiveBookings: Int? = json.optInt("max_number_of_active_bookings")
    private val maxNumberOfBookingsPerDay: Int = json.getInt("max_number_of_bookings_per_day")
    private val cancelationPolicy: CancelationPolicy = CancelationPolicy(json.getJSONObject("cancellation_policy"))

    override fun equals(other: Any?): Boolean {
        if ((other !is BookingPrivilege)) return false
        return (other.daysOfBookingAhead == this.daysOfBookingAhead
                && other.maxNumberOfActiveBookings == this.maxNumberOfActiveBookings
                && other.maxNumberOfBookingsPerDay == this.maxNumberOfBookingsPerDay
                && other.cancelationPolicy == this.cancelationPolicy)
    }

    /**
     * Hashes only the cancellation policy, which equals also compares, so equal privileges share a
     * hash, while privileges that differ only in their limits collide.
     */
    override fun hashCode(): Int {
        return this.cancelationPolicy.hashCode()
    }
}
