/*
 * Represents an offer with name, description, price, expiry date and optional tenant, built
 * directly or from JSON. Equality and hashing use only the id, so offers sharing an offer_id count
 * as one in sets and maps.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

class Offer : JSONMappable {
    val id: Id
    val name: String
    val description: String
    val price: Price
    val expirationDate: Date
    val tenant: OfferTenant?

    constructor(id: Id, name: String, description: String, price: Price, expirationDate: Date, tenant: OfferTenant?) {
        this.id = id
        this.name = name
        this.description = description
        this.price = price
        this.expirationDate = expirationDate
        this.tenant = tenant
    }

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("offer_id"))
        name = json.getString("name")
        description = json.getString("description")
        price = Price(json.getAny("price"))
        expirationDate = json.optDate("expiration_date")
        // A missing or malformed tenant object is caught and leaves tenant null, so the rest of
        // the offer still maps.
        tenant = try {
            OfferTenant(json.getJSONObject("tenant"))
        } catch (e: Exception) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        // The identity check returns early before the cast and id comparison.
        if (this === other) return true
        return (other as? Offer)?.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
