/*
 * Models a purchased offer read from JSON, with an optional tenant and expiry and a balance held
 * either as a money Price or as a decimal unit count. Balance.from picks the variant from the JSON
 * "type" field. Equality and hashing use only the id.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import java.math.BigDecimal
import java.util.Date

class OfferPurchase(
    val id: Id,
    val name: String,
    val description: String?,
    val balance: Balance,
    val tenant: OfferTenant?,
    val expirationDate: Date?
) : JSONMappable() {
    constructor(json: JSONObject) : this(
        id = Id(json.getAny("offer_purchase_id")),
        name = json.getString("name"),
        description = json.optString("description"),
        balance = Balance.from(json.getJSONObject("balance")),
        tenant = try { OfferTenant(json.getJSONObject("tenant")) } catch (e: Exception) { null },
        expirationDate = json.optDate("expiration_date")
    )

    override fun equals(other: Any?): Boolean {
        return (other is OfferPurchase) && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    sealed class Balance {
        data class money(val amount: Price) : Balance()
        data class units(val amount: BigDecimal) : Balance()

        /**
         * Zero units counts as positive because of >=, so isNegative is true only for units below
         * zero. Money defers to Price.isPositive.
         */
        fun isPositive(): Boolean {
            return when(this) {
                is money -> this.amount.isPositive()
                is units -> this.amount >= BigDecimal.ZERO
            }
        }

        fun isNegative(): Boolean {
            return !isPositive()
        }

        companion object {
            fun from(json: JSONObject): Balance {
                // The type is lowercased first, so "UNITS" and "units" both pick units. Any other
                // type throws notMappable.
                return when(json.getString("type").toLowerCase()) {
                    "money" -> money(Price(json.getAny("money")))
                    "units" -> units(json.getDecimal("units", 2))
                    else -> throw AnemoneException.notMappable
                }
            }
        }
    }
}
