package com.dalsatia.model.prices

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

/**
 * Pairs a standard and a custom price, both converted from raw JSON values by fromAny. Only the
 * custom price is publicly readable.
 */
class ProductPrice : JSONMappable {
    private val standardPrice: Price
    val customPrice: Price

    constructor(standardPrice: Price, customPrice: Price) {
        this.standardPrice = standardPrice
        this.customPrice = customPrice
    }

    /**
     * Both keys are fetched with getAny, unlike the optional price in
     * PlayerActivityRegistrationInfo, so no null path exists here.
     */
    constructor(json: JSONObject) : super(json) {
        this.standardPrice = fromAny(json.getAny("standard_price"))
        this.customPrice = fromAny(json.getAny("custom_price"))
    }
}
