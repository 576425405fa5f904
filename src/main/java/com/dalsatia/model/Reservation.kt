/*
 * Maps a reservation JSON object into an immutable model holding its ticket, optional resource,
 * time span, price, status and tenant. Required fields are read with get calls. The resource name,
 * cancelable flag and merchant access code are read with opt calls and may be null. isCompleted
 * reports whether the status counts as done.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

class Reservation : JSONMappable {
    val id: Id
    val ticketId: String
    val resourceId: Id?
    val resourceName: String?
    val sportId: SportId
    val start: Date
    val end: Date
    val price: Price
    val status: ReservationStatus
    val tenant: ReservationTenant
    val cancelable: Boolean?
    val merchantAccessCode: String?

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("reservation_id"))
        ticketId = json.getString("ticket_id")
        // The key is checked with has first, so an absent resource_id gives null without going
        // through getAny.
        resourceId = if (json.has("resource_id")) Id(json.getAny("resource_id")) else null
        resourceName = json.optString("resource_name")
        sportId = SportId(json.getAny("sport_id"))
        start = json.getDate("start")
        end = json.getDate("end")
        price = Price(json.getAny("price"))
        val statusRawValue = json.getString("status")
        // fromRawValue never returns null: unrecognised status text becomes unknown, so a status
        // this code does not know does not fail the mapping.
        status = ReservationStatus.fromRawValue(statusRawValue)
        tenant = ReservationTenant(json.getJSONObject("tenant"))
        cancelable = json.optBoolean("cancelable")
        // merchant_access_code is a nested object whose code field is read, and an absent object
        // gives null.
        merchantAccessCode =
            json.optJSONObject("merchant_access_code")?.optString("code")
    }

    constructor(id: Id, ticketId: String, resourceId: Id?, resourceName: String?, sportId: SportId, start: Date, end: Date, price: Price,
                status: ReservationStatus, tenant: ReservationTenant, cancelable: Boolean, merchantAccessCode: String?) : super() {
        this.id = id
        this.ticketId = ticketId
        this.resourceId = resourceId
        this.resourceName = resourceName
        this.sportId = sportId
        this.start = start
        this.end = end
        this.price = price
        this.status = status
        this.tenant = tenant
        this.cancelable = cancelable
        this.merchantAccessCode = merchantAccessCode
    }

    /**
     * Only confirmed and paid count; prereservation, canceled, deleted and unknown all return
     * false.
     */
    fun isCompleted(): Boolean {
        return status == ReservationStatus.confirmed
                || status == ReservationStatus.paid
    }
}
