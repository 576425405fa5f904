/*
 * Maps one entry of a promotion's offers array, exposing its count and the optional campaign
 * discount and recharge amounts.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class WalletPromotionOffer(json: JSONObject) : JSONMappable() {
    private val id: Id = Id(json.getAny("promotion_offer_id"))
    /**
     * An unrecognised type throws jsonInvalidFormat rather than leaving the type null.
     */
    private val type: WalletPromotionOfferType = WalletPromotionOfferType.fromRawValue(json.getString("type"))
        ?: throw AnemoneException.jsonInvalidFormat("type")
    val amount: Int = json.getInt("amount")
    private val totalValue: Price = fromAny(json.getAny("total_value"))
    /**
     * Each optional field swallows any exception and becomes null, unlike id, amount and total,
     * whose failures are not caught here.
     */
    val campaignDiscountAmount: Price? = try {
        fromAny(json.getAny("campaign_discount_amount"))
    } catch (ex: Exception) { null }
    private val campaignId: Id? = try {
        Id(json.getAny("campaign_id"))
    } catch (ex: Exception) { null }
    val walletRechargeAmount: Price? = try {
        fromAny(json.getAny("wallet_recharge_amount"))
    } catch (ex: Exception) { null }
}
