/*
 * Records one change to an offer purchase's balance: when it was created, a description, its value
 * and an expiration date, read only from JSON. The value uses the same money-or-units Balance
 * parsing as OfferPurchase. Equality and hashing use only the movement id.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import java.util.Date

class OfferPurchaseMovement : JSONMappable {
    private val offerPurchaseMovementId: Id
    val createdAt: Date
    val description: String
    val value: OfferPurchase.Balance
    val expirationDate: Date

    constructor(json: JSONObject) : super() {
        this.offerPurchaseMovementId = Id(json.getAny("offer_purchase_movement_id"))
        this.createdAt = json.getDate("created_at")
        this.description = json.getString("description")
        this.value = OfferPurchase.Balance.parse(json.getJSONObject("value"))
        // Read with getDate and no fallback, whereas OfferPurchase turns a missing expiration into
        // null.
        this.expirationDate = json.getDate("expiration_date")
    }

    override fun equals(other: Any?): Boolean {
        return (other as? OfferPurchaseMovement)?.offerPurchaseMovementId == offerPurchaseMovementId
    }

    override fun hashCode(): Int = offerPurchaseMovementId.hashCode()
}
