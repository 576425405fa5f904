/*
 * Parses membership details from JSON into a product id, a description, an optional visibility and
 * a price list.
 */
package com.dalsatia.model.tenant

import com.dalsatia.general.json.JSONObject

class MembershipDetails(json: JSONObject) {
    val membershipProductId = MembershipProductId(json.getAny("membership_product_id"))
    val description = json.getString("description")
    val visibility =
        json.optString("visibility")?.let { MembershipVisibility.fromRawValue(it) }
    /**
     * When optJSONArray yields null, the prices become an empty list. mapNotNull drops nothing
     * here, because the constructor never returns null.
     */
    val membershipPrices = json.optJSONArray("membership_prices")?.mapNotNull {
        MembershipPrice(it)
    } ?: emptyList()

}
