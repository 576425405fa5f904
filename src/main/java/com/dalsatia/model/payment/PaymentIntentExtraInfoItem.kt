/*
 * Reads from JSON the total price of the product extras and how many of each extra was chosen,
 * with each extra parsed by ProductExtra.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class PaymentIntentExtraInfoItem : JSONMappable {

    // Attributes
    val totalPrice: Price
    val productExtras: Map<ProductExtra, Int>

    // Constructors
    constructor(json: JSONObject): super(json) {
        totalPrice = fromAny(json.getAny("product_extras_total_price"))
        // ProductExtra compares and hashes by id alone, so two entries with the same extra id
        // share one key and associate keeps the later amount.
        productExtras = json.getJSONArray("product_extras_data").toObjectList().associate { productExtraData ->
            Pair(ProductExtra(productExtraData.getJSONObject("product_extra")), productExtraData.getInt("amount"))
        }
    }

}
