/*
 * Represents a bought offer with its remaining balance, an optional tenant and an optional
 * expiration date. The nested Balance is either a money amount or a count of units, chosen by the
 * JSON "type" field. OfferPurchaseMovement reuses Balance for its values. Equality and hashing use
 * only offerPurchaseId.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import java.math.BigDecimal
import java.util.Date

class OfferPurchase : JSONMappable {
    val offerPurchaseId: Id
    val name: String
    val description: String?
    val balance: Balance
    val tenant: OfferTenant?
    private val expirationDate: Date?

    constructor(
        id: Id,
        name: String,
        description: String?,
        balance: Balance,
        tenant: OfferTenant?,
        expirationDate: Date?,
    ) : super() {
        this.offerPurchaseId = id
        this.name = name
        this.description = description
        this.balance = balance
        this.tenant = tenant
        this.expirationDate = expirationDate
    }

    constructor(json: JSONObject) : super() {
        this.offerPurchaseId = Id(json.getAny("offer_purchase_id"))
        this.name = json.getString("name")
        this.description = json.optString("description")
        this.balance = Balance.parse(json.getJSONObject("balance"))
        this.tenant = try { OfferTenant(json.getJSONObject("tenant")) } catch (e: Exception) { null }
        // A missing or unreadable expiration date becomes null instead of failing the whole
        // purchase.
        this.expirationDate = try { json.getDate("expiration_date") } catch (e: Exception) { null }
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not an OfferPurchase casts to null and so is never equal.
        return (other as? OfferPurchase)?.offerPurchaseId == offerPurchaseId
    }

    override fun hashCode(): Int = offerPurchaseId.hashCode()

    sealed class Balance {
        companion object {
            fun parse(json: JSONObject): Balance {
                // The type is lower-cased first, so "MONEY" and "money" both match. Any other
                // value throws AnemoneException.notMappable.
                return when (json.getString("type").lowercase()) {
                    "money" -> money(fromAny(json.getAny("money")))

                    "units" -> units(json.getBigDecimal("units", 2))

                    else -> throw AnemoneException.notMappable
                }
            }
        }

        // Always the opposite of isPositive, so there is no separate zero state.
        val isNegative: Boolean
            get() = !isPositive

        // For units, zero counts as positive, so a units balance is negative only below zero. For
        // money, the result comes from Price.isPositive.
        val isPositive: Boolean
            get() = when (this) {
                is money -> amount.isPositive
                is units -> amount >= BigDecimal.ZERO
            }

        data class money(val amount: Price) : Balance()
        data class units(val amount: BigDecimal) : Balance()
    }
}
