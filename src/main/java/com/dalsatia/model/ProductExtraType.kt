/*
 * Lists the kinds of product extra, each tied to the uppercase string used in the data.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class ProductExtraType(val rawValue: String) : CustomStringConvertible {
  racket("RACKET"),
  balls("BALLS"),
  overgrip("OVERGRIP"),
  water("WATER");

  override val description: String
    get() = rawValue

  companion object {
    var all: List<ProductExtraType> = values().toList()
    /**
     * Matching is exact and case-sensitive, so an unknown string such as "racket" gives null.
     */
    fun fromRawValue(rawValue: String): ProductExtraType? {
      return values().firstOrNull { it.rawValue == rawValue }
    }
  }
}
