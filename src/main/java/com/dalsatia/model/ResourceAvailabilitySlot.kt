/*
 * Describes one bookable slot of a resource: its start, its length in minutes and its price. end
 * is not stored; it is computed from start and duration each time it is read.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.gardator.foundation.extension.addMinutes
import java.util.Date

class ResourceAvailabilitySlot : JSONMappable {
    val resourceId: Id
    val duration: Int
    val price: Price
    val start: Date
    /**
     * With a duration of 90, end is 90 minutes after start.
     */
    val end: Date
        get() = start.addMinutes(duration)

    constructor(json: JSONObject) : super(json) {
        resourceId = Id(json.getAny("resource_id"))
        duration = json.getInt("duration")
        price = Price(json.getAny("price"))
        start = json.getDate("start")
    }

    constructor(resourceId: Id, duration: Int, price: Price, start: Date) : super() {
        this.resourceId = resourceId
        this.duration = duration
        this.price = price
        this.start = start
    }
}
