/*
 * Parses one offer of a wallet promotion from JSON. The id, type, amount and total value are
 * required, while the campaign discount, campaign id and recharge amount become null on any
 * parsing failure.
 */
package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class WalletPromotionOffer(json: JSONObject) : JSONMappable() {

    val id: Id
    val type: WalletPromotionOfferType
    val amount: Int
    val totalValue: Price
    val campaignDiscountAmount: Price?
    val campaignId: Id?
    val walletRechargeAmount: Price?

    init {
        this.id = Id(json.getAny("promotion_offer_id"))
        // The type lookup ignores the case of the input, and an unrecognised string fails the
        // whole offer with a format exception.
        this.type = WalletPromotionOfferType.fromRawValue(json.getString("type")) ?: throw AnemoneException.jsonInvalidFormat(null)
        this.amount = json.getInt("amount")
        this.totalValue = Price(json.getAny("total_value"))
        this.campaignDiscountAmount = try { Price(json.getAny("campaign_discount_amount")) } catch (ex: Exception) { null }
        this.campaignId = try { Id(json.getAny("campaign_id")) } catch (ex: Exception) { null }
        this.walletRechargeAmount = try { Price(json.getAny("wallet_recharge_amount")) } catch (ex: Exception) { null }
    }
}
