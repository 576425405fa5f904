/*
 * Pairs a purchased product extra with its amount, and can be read from a JSON object that holds
 * both.
 */
package com.dalsatia.model

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

data class MatchRegistrationExtra(
        val amount: Int,
        val product: ProductExtra
) : JSONMappable() {

        constructor(json: JSONObject) : this(json.getInt("amount"), ProductExtra(json.getJSONObject("product_extra")))
}
