/*
 * Maps a payment intent's extras summary: the total price plus the chosen amount of each product
 * extra.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

class PaymentIntentExtraInfoItem(
    json: JSONObject
) : JSONMappable(json)
{
    val totalPrice = Price(json.getAny("product_extras_total_price"))
    /**
     * The map is keyed by ProductExtra, so entries with equal extras keep only the last amount.
     */
    val extras: Map<ProductExtra, Int> = json.getJSONArray("product_extras_data").asJSONList().associate { Pair(
        ProductExtra(it.getJSONObject("product_extra")), it.getInt("amount")
    ) }
}
