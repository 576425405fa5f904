/*
 * Holds a course price and a single-class price for one category id. It can be read from JSON or
 * built from values, and it has value-based equals, hashCode and toString.
 */
package com.dalsatia.model.academy.course

import com.dalsatia.general.json.JSONMappable
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.fromAny
import com.dalsatia.model.tenant.CategoryId

class CourseCustomPriceConfiguration(
  val categoryId: CategoryId,
  val price: Price,
  val singleClassPrice: Price
) : JSONMappable() {
  /**
   * The course_price key fills the price field, while single_class_price fills singleClassPrice.
   * All three keys are read with getAny rather than opt calls.
   */
  constructor(json: JSONObject) : this(
    CategoryId(json.getAny("category_id")),
    fromAny(json.getAny("course_price")),
    fromAny(json.getAny("single_class_price"))
  )

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CourseCustomPriceConfiguration) return false

    return this.categoryId == other.categoryId &&
      this.price == other.price &&
      this.singleClassPrice == other.singleClassPrice
  }

  /**
   * Combines the same three fields as equals with factor 31, so equal configurations hash equally.
   */
  override fun hashCode(): Int {
    var result: Int = categoryId.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + singleClassPrice.hashCode()
    return result
  }

  override fun toString(): String {
    return "CourseCustomPriceConfiguration(categoryId=$categoryId, price=$price, " +
      "singleClassPrice=$singleClassPrice)"
  }
}
