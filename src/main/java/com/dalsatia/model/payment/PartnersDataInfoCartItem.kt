/*
 * Groups the partner entries of a cart item with their combined price, parsed from the
 * partners_info object that PaymentIntentCartItem.getPartnersInfo reads.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class PartnersDataInfoCartItem :
    JSONMappable {

    constructor(
        partnersData: List<PartnerDataCartItem>,
        partnersPrice: Price,
    ) {
        this.partnersData = partnersData
        this.partnersPrice = partnersPrice
    }

    constructor(
        json: JSONObject,
    ) {
        // Entries that throw while parsing are dropped, and a missing partners array gives an
        // empty list, so callers always get a list.
        this.partnersData = json.optJSONArray("partners")?.mapNotNull { try {
            PartnerDataCartItem(it)
        } catch (e: Exception) { null } } ?: listOf()
        this.partnersPrice = fromAny(json.getAny("partners_price"))
    }

    val partnersData: List<PartnerDataCartItem>
    private val partnersPrice: Price

}
