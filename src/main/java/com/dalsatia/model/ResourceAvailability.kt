/*
 * Groups a resource's bookable slots, mapped from JSON in which each slot carries only a time of
 * day. Each slot object is first completed with a full start and the resource id, and only then
 * parsed. A slot that fails to parse yields null and does not appear in the non-null slots list.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class ResourceAvailability : JSONMappable {
    val resourceId: Id
    val slots: List<ResourceAvailabilitySlot>

    constructor(resourceId: Id, slots: List<ResourceAvailabilitySlot>) : super() {
        this.resourceId = resourceId
        this.slots = slots
    }

    constructor(json: JSONObject) : super() {
        val resourceId = json.getAny("resource_id")
        val startDate = json.getString("start_date")

        this.resourceId = Id(resourceId)

        slots = json.getJSONArray("slots").flatMap { slotJson ->
            // When the slot has a start time, `start` is built from the start date and that time.
            slotJson.optString("start_time")?.let { slotJson.setString("start", "$startDate" + "T" + it) }
            // The slot JSON is changed in place. The resource id is copied into every slot because
            // ResourceAvailabilitySlot reads resource_id from its own JSON.
            slotJson.setAny("resource_id", resourceId)
            try {
                ResourceAvailabilitySlot(slotJson)
            } catch (e: Exception) {
                null
            }
        }
    }
}
