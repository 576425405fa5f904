/*
 * A single wallet transaction parsed from JSON or built directly. It keeps the raw payment_data
 * object private and exposes only a match id derived from it.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.util.Date

class WalletMovement : JSONMappable {
    val id: Id
    val type: WalletMovementType?
    val created: Date
    val value: Price
    val description: String
    private val paymentData: JSONObject?
    val expirationDate: Date?

    val matchId: MatchId?
        get() = paymentData?.let {
            try {
                MatchId(it.getAny("match_id"))
            } catch (e: Exception) {
                null
            }
        }

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("wallet_movement_id"))
        // An unknown movement type string leaves type null instead of throwing, while created_at,
        // amount and description are required and fail parsing when absent.
        type = WalletMovementType.fromRawValue(json.getString("wallet_movement_type"))
        created = json.getDate("created_at")
        value = Price(json.getAny("amount"))
        description = json.getString("description")
        paymentData = json.optJSONObject("payment_data")
        expirationDate = json.optDate("expiration_date")
    }

    constructor(
        id: Id,
        type: WalletMovementType,
        created: Date,
        value: Price,
        description: String,
        paymentData: JSONObject?,
        expirationDate: Date?
    ) : super() {
        this.id = id
        this.type = type
        this.created = created
        this.value = value
        this.description = description
        this.paymentData = paymentData
        this.expirationDate = expirationDate
    }
}
