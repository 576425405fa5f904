/*
 * Holds one entry in an offer purchase's history, parsed from JSON. Its value uses
 * OfferPurchase.Balance.from, so the money/units rules and unknown-type failure are the same as
 * for a purchase.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.util.Date

class OfferPurchaseMovement(json: JSONObject) : JSONMappable() {
    val id: Id = Id(json.getAny("offer_purchase_movement_id"))
    val created: Date = json.getDate("created_at")
    val description: String = json.getString("description")
    val value: OfferPurchase.Balance = OfferPurchase.Balance.from(json.getJSONObject("value"))
    val expirationDate: Date? = json.optDate("expiration_date")

    /**
     * Two movements are equal whenever their ids match, even if the other fields differ; hashCode
     * agrees with this.
     */
    override fun equals(other: Any?): Boolean {
        return other is OfferPurchaseMovement && other.id == this.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
