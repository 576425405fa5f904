/*
 * A purchasable slot on a resource, holding a start time, a duration in minutes and a price, built
 * either directly or from JSON. The end time is derived from start and duration whenever it is
 * read, so it cannot drift from them.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.gardator.foundation.extension.addMinutes
import java.util.Date

class PurchasableTimeSlot : JSONMappable {
    val resourceId: Id
    val duration: Int
    val price: Price
    val start: Date

    constructor(
        resourceId: Id,
        duration: Int,
        price: Price,
        start: Date,
    ) : super() {
        this.resourceId = resourceId
        this.duration = duration
        this.price = price
        this.start = start
    }

    constructor(json: JSONObject) : super(json) {
        this.resourceId = Id(json.getAny("resource_id"))
        this.duration = json.getInt("duration")
        this.price = fromAny(json.getAny("price"))
        this.start = json.getDate("start")
    }

    override fun equals(other: Any?): Boolean {
        if ((other !is PurchasableTimeSlot)) return false
        return (other.resourceId == this.resourceId
                && other.duration == this.duration
                && other.price == this.price
                && other.start == this.start)
    }

    /**
     * Recomputed on each access; for example, a start of 10:00 with duration 90 gives 11:30.
     */
    val end: Date
        get() = start.addMinutes(this.duration)


    /**
     * Hashes by resourceId only, which is consistent with equals because equal slots share a
     * resource.
     */
    override fun hashCode(): Int {
        return this.resourceId.hashCode()
    }
}
