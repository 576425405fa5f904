/*
 * Describes an offer for sale: id, name, description, price, expiration date and an optional
 * tenant, built either from JSON or directly. Equality and hashing use only offerId.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.util.Date

class Offer : JSONMappable {
    val offerId: Id
    val name: String
    val description: String
    val price: Price
    val expirationDate: Date
    val tenant: OfferTenant?

    constructor(
        id: Id,
        name: String,
        description: String,
        price: Price,
        expirationDate: Date,
        tenant: OfferTenant?,
    ) : super() {
        this.offerId = id
        this.name = name
        this.description = description
        this.price = price
        this.expirationDate = expirationDate
        this.tenant = tenant
    }

    constructor(json: JSONObject) : super(json) {
        this.offerId = Id(json.getAny("offer_id"))
        this.name = json.getString("name")
        this.description = json.getString("description")
        this.price = fromAny(json.getAny("price"))
        this.expirationDate = json.getDate("expiration_date")
        // Any failure while reading or parsing "tenant" leaves the tenant null instead of failing
        // the whole offer.
        this.tenant = try { OfferTenant(json.getJSONObject("tenant")) } catch (e: Exception) { null }
    }

    override fun equals(other: Any?): Boolean {
        // Two offers with the same offerId are equal even if every other field differs. A
        // non-Offer gives a null id, which never matches.
        return (if (other is Offer) other else null)?.offerId == offerId
    }

    override fun hashCode(): Int = offerId.hashCode()
}
