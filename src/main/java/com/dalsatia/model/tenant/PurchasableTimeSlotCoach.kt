/*
 * Holds one bookable coach slot (a resource id, a duration and a start date), built directly or
 * from slot JSON. Equality and hashing cover all three fields, so equal slots compare and hash
 * alike in lists and sets.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.util.Date

class PurchasableTimeSlotCoach(
    private val resourceId: Id,
    val duration: Int,
    private val start: Date
) :
    JSONMappable() {
    /**
     * Any exception from these reads propagates; ResourceAvailabilityCoach catches it and drops
     * that slot.
     */
    constructor(json: JSONObject) : this(
        resourceId = Id(json.getAny("resource_id")),
        duration = json.getInt("duration"),
        start = json.getDate("start")
    )
    //region equals/hashCode/toString

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PurchasableTimeSlotCoach) return false
        if (resourceId != other.resourceId) return false
        if (duration != other.duration) return false
        if (start != other.start) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + start.hashCode()
        return result
    }

    override fun toString(): String {
        return "PurchasableTimeSlotCoach(resourceId=$resourceId, duration=$duration, start=$start)"
    }

    //endregion


}
