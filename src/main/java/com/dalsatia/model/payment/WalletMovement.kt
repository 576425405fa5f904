/*
 * Models one wallet movement, such as a recharge or an expense, mapped from JSON or built from
 * values. It keeps the raw payment_data object private, and getMatchId reads a match id out of
 * that object on demand.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.match.MatchId
import java.util.Date

class WalletMovement : JSONMappable {
    private val id:             Id
    val type:								WalletMovementType?
    val createdAt:						Date
    val amount:             Price
    val description:        String
    private val paymentData:    JSONObject?
    val expirationDate:         Date?

    //region Lifecycle
    @Suppress("unused")
    constructor(json: JSONObject) : super(json) {
        this.id             = Id(json.getAny("wallet_movement_id"))
        // An unrecognised movement type gives a null type rather than an exception.
        this.type           = WalletMovementType.fromRawValue(json.getString("wallet_movement_type"))
        this.createdAt      = json.getDate("created_at")
        this.amount         = fromAny(json.getAny("amount"))
        this.description    = json.getString("description")
        this.paymentData    = json.optJSONObject("payment_data")
        this.expirationDate = json.optDate("expiration_date")
    }

    constructor(id: Id, type: WalletMovementType, created: Date, value: Price, description: String, paymentData: JSONObject?, expirationDate: Date?) {
        this.id             = id
        this.type           = type
        this.createdAt      = created
        this.amount         = value
        this.description    = description
        this.paymentData    = paymentData
        this.expirationDate = expirationDate
    }
    //endregion

    fun getMatchId(): MatchId? {
        // Without payment data there is no match id to read.
        val payment = this.paymentData ?: return null
        // A missing or invalid match_id also yields null, since any exception here is swallowed.
        return try { MatchId(payment.getAny("match_id")) } catch (ex: Exception) { null }
    }
}
