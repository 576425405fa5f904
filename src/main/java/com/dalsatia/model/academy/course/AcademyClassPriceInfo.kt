/*
 * Pairs a user id with that user's custom price, read from the user_id and custom_price keys,
 * converting the price through fromAny.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

data class AcademyClassPriceInfo (
    val userId: Id,
    val price: Price ) : JSONMappable () {

    constructor(json: JSONObject) : this (
        userId = Id(json.getAny("user_id")),
        price = fromAny(json.getAny("custom_price"))
    )
}
