package com.dalsatia.model

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject

/**
 * The type field is required; a raw value no enum case matches throws notMappable and stops the
 * mapping.
 */
class ProductExtra(json: JSONObject) : JSONMappable(json = json) {
  /*
      ID of the product_extra.
       */
  val id: Id = Id(json.getAny("product_extra_id"))

  /*
      Type of the product extra.
       */
  val type: ProductExtraType = ProductExtraType.fromRawValue(json.getString("product_extra_type")) ?: throw AnemoneException.notMappable

  /*
      Price the amount of money the client has to pay for one unit of this extra resource.
       */
  val price: Price = Price(json.getAny("price_per_unit"))

  /*
      Optional; description of the extra resource.
       */
  val description: String? = json.optString("description")

  /*
      Optional; min_units the minimum number of units the user can put in the basket.
       */
  val minUnits: Int? = json.optInt("min_units")

  /*
      Optional; max_units the maximum number of units the user can put in the basket.
       */
  val maxUnits: Int? = json.optInt("max_units")

  /**
   * Equality and hashing use the id alone, so two extras with one id count as the same.
   */
  override fun equals(other: Any?): Boolean {
    return (other as? ProductExtra)?.id == id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }
}
