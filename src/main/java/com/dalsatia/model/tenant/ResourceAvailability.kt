/*
 * Parses one resource's availability into its id and a list of PurchasableTimeSlot. Each slot's
 * JSON is first given the parent's start date and resource id, and slots that throw while parsing
 * are dropped rather than failing the whole object.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id

class ResourceAvailability(
    val resourceId: Id, val slots: List<PurchasableTimeSlot>
) :
    JSONMappable() {
    constructor(json: JSONObject) : this(json, json.getAny("resource_id"), json.getString("start_date"))

    // Resource id and start date are read once and shared by every slot.
    private constructor(json: JSONObject, rawResourceId: Any, startDate: String) : this(
        resourceId = Id(rawResourceId),
        slots = json.getJSONArray("slots").mapNotNull { toTimeSlot(startDate, rawResourceId, it) })

    companion object {
        private fun toTimeSlot(startDate: String, resourceId: Any, slotJson: JSONObject):
                PurchasableTimeSlot? {
            // Joins start_date, a literal T and start_time into start, so start_time 10:30 gives
            // <start_date>T10:30; with no start_time, the slot's own start is left as is.
            slotJson.optString("start_time")?.let { startTime ->
                slotJson.putString("start", "$startDate" + "T" + "$startTime")
            }
            slotJson.putValue("resource_id", resourceId)
            return try {
                PurchasableTimeSlot(slotJson)
            } catch (e: Exception) {
                null
            }
        }
    }
}
