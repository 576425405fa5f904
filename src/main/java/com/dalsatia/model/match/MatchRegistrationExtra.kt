/*
 * Pairs a quantity with a product extra, read from amount and a nested product_extra object; as a
 * data class, equality and copy use these two values.
 */
package com.dalsatia.model.match

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.payment.ProductExtra

data class MatchRegistrationExtra(
    val amount: Int,
    val product: ProductExtra
) : JSONMappable() {

    // region Constructors

    constructor(json: JSONObject) : this(
        amount = json.getInt("amount"),
        product = ProductExtra(json.getJSONObject("product_extra"))
    )

    // endregion

}
