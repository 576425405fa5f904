/*
 * Pairs a payment id with its reservation and an optional payment URL, mapped from JSON or built
 * directly.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaymentStatus : JSONMappable
{
    val id: Id
    val reservation: Reservation
    val url: String?

    constructor(id: Id, reservation: Reservation, url: String?)
    {
        this.id = id
        this.reservation = reservation
        this.url = url
    }

    constructor(json: JSONObject) : super(json)
    {
        this.id = Id(json.getAny("payment_id"))
        this.reservation = Reservation(json.getJSONObject("reservation"))
        // Unlike payment_id and reservation, the URL is read with optString, the optional getter.
        this.url = json.optString("payment_url")
    }
}
