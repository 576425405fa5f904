/*
 * Parses a coach resource's availability into its id and a list of PurchasableTimeSlotCoach, with
 * equality and hashing over both fields. Each slot's JSON is filled from the parent before it is
 * parsed, and slots that throw are skipped.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class ResourceAvailabilityCoach(
    val resourceId: Id,
    val slots : List<PurchasableTimeSlotCoach>
    ): JSONMappable() {
    /**
     * The whole parent JSON is passed for each slot, so start_date and resource_id are read again
     * for every slot.
     */
    constructor(json: JSONObject) : this(
        resourceId = Id(json.getAny("resource_id")),
        slots = json.getJSONArray("slots").mapNotNull { toTimeSlotCoach(json, it) }
    )
    //region equals/hashCode/toString
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResourceAvailabilityCoach) return false
        if (resourceId != other.resourceId) return false
        if (slots != other.slots) return false

        return true
    }

    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        result = 31 * result + slots.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceAvailabilityCoach(resourceId=$resourceId, slots=$slots)"
    }

    //endregion


    companion object {
        private fun toTimeSlotCoach(parentJson: JSONObject, slotJson: JSONObject): PurchasableTimeSlotCoach? {
            slotJson.optString("start_time")?.let { st ->
                slotJson.putString("start", "${parentJson.getString("start_date")}T$st")
            }

            // The slot JSON passed in is changed in place; the raw value goes in unwrapped because
            // the slot constructor wraps it in Id.
            slotJson.putValue("resource_id", parentJson.getAny("resource_id"))

            return try {
                PurchasableTimeSlotCoach(slotJson)
            } catch (e: Exception) {
                null
            }
        }
    }

}
