/*
 * Models a wallet promotion read from JSON: an id, optional minimum, maximum and step amounts, a
 * validity window and offers read from a nested "promotion" object, and a total value.
 * aplicableTimesFor uses the amount bounds and step to turn a recharge amount into how many times
 * the promotion applies.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

import java.math.BigDecimal
import java.util.Date

class WalletPromotion : JSONMappable {

    val id: Id
    val name: String
    val minAmount: Price?
    val maxAmount: Price?
    val eachAmount: Price?
    val startDate: Date?
    val expirationDate: Date?
    val offers: List<WalletPromotionOffer>
    val totalValue: Price

    constructor(id: Id, name: String, minAmount: Price? = null, maxAmount: Price? = null, eachAmount: Price? = null, startDate: Date? = null, expirationDate: Date? = null, offers: List<WalletPromotionOffer>, totalValue: Price) {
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
     * Two promotions are equal whenever their ids match, whatever their other fields, and hashCode
     * uses the id to stay consistent with that.
     */
    override fun equals(other: Any?): Boolean {
        return (other as? WalletPromotion)?.id == this.id
    }

    override fun hashCode() = id.hashCode()

    constructor(json: JSONObject) : super(json) {
        this.id = Id(json.getAny("wallet_promotion_id"))
        this.name = json.getString("name")

        // Any failure reading these optional amounts, including a missing key, leaves the field
        // null.
        val minAmount = try { Price(json.getAny("min_amount")) } catch (ex: Exception) { null }
        val maxAmount = try { Price(json.getAny("max_amount")) } catch (ex: Exception) { null }
        val eachAmount = try { Price(json.getAny("each_amount")) } catch (ex: Exception) { null }

        val eachAmountValue = eachAmount?.amount
        // aplicableTimesFor divides by eachAmount, so a zero or negative step is rejected here at
        // mapping time.
        if (eachAmountValue != null && eachAmountValue <= BigDecimal.ZERO) {
            throw AnemoneException.notMappable
        }

        this.minAmount = minAmount
        this.maxAmount = maxAmount
        this.eachAmount = eachAmount

        val promotion: JSONObject = json.getJSONObject("promotion")

        this.startDate = promotion.optDate("start_date")
        this.expirationDate = promotion.optDate("expiration_date")
        // Offers are not wrapped in try/catch, so one malformed offer throws and fails the whole
        // promotion.
        this.offers = promotion.getJSONArray("offers").flatMap { WalletPromotionOffer(it) }
        this.totalValue = Price(promotion.getAny("total_value"))
    }
}

/**
 * For example, with min 10, max 50, each 5 and a recharge of 60, the amount is clamped to 50, then
 * 10 is subtracted to give 40, which truncates to 40/5 = 8, plus 1 for meeting the minimum, giving
 * 9.
 */
fun WalletPromotion.aplicableTimesFor(rechargeAmount: Price): Int {
    val maxAmount = this.maxAmount
    var i = 0
    // Above the maximum, only promotions with a per-step amount apply
    var amountToCheck = if (maxAmount != null && maxAmount < rechargeAmount) {
        if (this.eachAmount == null) {
            return 0
        }
        val excess = (rechargeAmount - maxAmount)
        // This equals maxAmount, so any part of the recharge above the maximum never earns extra
        // steps.
        rechargeAmount - excess
    } else {
        rechargeAmount
    }

    val minAmount = this.minAmount
    if (minAmount != null) {
        if (minAmount > rechargeAmount) {
            return 0
        }
        amountToCheck -= minAmount
        i = 1
    }

    val eachAmount = this.eachAmount
    return if (eachAmount != null) {
        amountToCheck.amount.divideToIntegralValue(eachAmount.amount).toInt() + i
    } else {
        1
    }
}
