/*
 * Maps a wallet promotion from JSON, or builds one directly, holding optional recharge bounds and
 * step, dates, offers and a total value. The JSON constructor reads id, name and bounds from the
 * top level and everything else from a nested promotion object. countPromotionApplications then
 * reads the bounds and step.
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

class WalletPromotion : JSONMappable {
    val id: Id
    val name: String
    val minAmount: Price?
    val maxAmount: Price?
    val eachAmount: Price?
    private val startDate: Date?
    val expirationDate: Date?
    val offers: List<WalletPromotionOffer>
    val totalValue: Price

    constructor(json: JSONObject) : super(json) {
        id = Id(json.getAny("wallet_promotion_id"))
        name = json.getString("name")
        // Any exception while reading or converting a bound leaves it null instead of failing the
        // whole mapping.
        minAmount = try {
            fromAny(json.getAny("min_amount"))
        } catch (ex: Exception) { null }
        maxAmount = try {
            fromAny(json.getAny("max_amount"))
        } catch (ex: Exception) { null }
        eachAmount = try {
            fromAny(json.getAny("each_amount"))
        } catch (ex: Exception) { null }
        // A zero or negative step is rejected because countPromotionApplications divides by it.
        if (this.eachAmount != null && this.eachAmount.amount <= BigDecimal.ZERO) {
            throw AnemoneException.notMappable
        }
        val promotion = json.getJSONObject("promotion")
        startDate = promotion.getDate("start_date")
        expirationDate = promotion.getDate("expiration_date")
        // An offer with an unknown type throws, and nothing here catches it, so one bad offer
        // fails the whole promotion.
        offers = promotion.getJSONArray("offers").mapNotNull { WalletPromotionOffer(it) }
        totalValue = fromAny(promotion.getAny("total_value"))
    }

    constructor(
        id: Id,
        name: String,
        minAmount: Price? = null,
        maxAmount: Price? = null,
        eachAmount: Price? = null,
        startDate: Date? = null,
        expirationDate: Date? = null,
        offers: List<WalletPromotionOffer>,
        totalValue: Price
    ) : super() {
        this.id = id
        this.name = name
        this.minAmount = minAmount
        this.maxAmount = maxAmount
        this.eachAmount = eachAmount
        this.startDate = startDate
        this.expirationDate = expirationDate
        this.offers = offers
        this.totalValue = totalValue
    }

    /**
     * Equality and hashCode both use only the id, so promotions with the same id but different
     * offers compare equal.
     */
    override fun equals(other: Any?): Boolean {
        val other_ = other as? WalletPromotion
        return (other_?.id == id)
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
