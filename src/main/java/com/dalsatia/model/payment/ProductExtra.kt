/*
 * Models a purchasable extra with an id, a type, a unit price, an optional description and unit
 * limits, built from values or from JSON. Identity rests on the id alone, which lets extras act as
 * map keys, as in the per-extra amounts of PaymentIntentExtraInfoItem.
 */
package com.dalsatia.model.payment

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny

class ProductExtra : JSONMappable {

    // Attributes
    val id: Id
    val type: ProductExtraType
    val price: Price
    val description: String?
    val minUnits: Int?
    val maxUnits: Int?

    // Constructors
    constructor(
        id: Id,
        type: ProductExtraType,
        price: Price,
        description: String?,
        minUnits: Int?,
        maxUnits: Int?
    ): super() {
        this.id = id
        this.type = type
        this.price = price
        this.description = description
        this.minUnits = minUnits
        this.maxUnits = maxUnits
    }

    constructor(json: JSONObject): super(json) {
        id = Id(json.getAny("product_extra_id"))
        // Unlike most parsers in this package, the type string is matched without uppercasing. An
        // unknown type throws AnemoneException.notMappable instead of leaving null.
        type = ProductExtraType.fromRawValue(json.getString("product_extra_type")) ?: throw AnemoneException.notMappable
        price = fromAny(json.getAny("price_per_unit"))
        description = json.optString("description")
        minUnits = json.optInt("min_units")
        maxUnits = json.optInt("max_units")
    }

    // Operators
    override fun equals(other: Any?): Boolean {
        // The safe cast makes null or any non-ProductExtra compare unequal. Otherwise only ids are
        // compared, which matches hashCode below.
        return (other as? ProductExtra)?.id == id
    }

    // Hashing
    override fun hashCode() = id.hashCode()

}
