/*
 * Holds one partner entry of a cart item's partners data, built either from given values or from a
 * JSON object; only name and price can be read from outside, and the other fields are kept
 * private.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class PartnerDataCartItem :
    JSONMappable {

    constructor(
        userId: Id,
        name: String,
        teamId: Id,
        price: Price,
        customPrice: Price?,
        isFixedPrice: Boolean?,
    ) {
        this.userId = userId
        this.name = name
        this.teamId = teamId
        this.price = price
        this.customPrice = customPrice
        this.isFixedPrice = isFixedPrice
    }

    /**
     * A failure on user_id, name, team_id or price is not caught, so it leaves this constructor
     * and the entry is not built; PartnersDataInfoCartItem catches that and skips the entry.
     */
    constructor(
        json: JSONObject,
    ) {
        userId = Id(json.getAny("user_id"))
        name = json.getString("name")
        teamId = Id(json.getAny("team_id"))
        price = fromAny(json.getAny("price"))
        // Any failure reading or converting custom_price stores null instead of failing the whole
        // entry.
        customPrice = try {
            fromAny(json.getAny("custom_price"))
        } catch (e: Exception) {
            null
        }
        isFixedPrice = json.optBoolean("is_fixed_price")
    }

    private val userId: Id
    val name: String
    private val teamId: Id
    val price: Price
    private val customPrice: Price?
    private val isFixedPrice: Boolean?

}
