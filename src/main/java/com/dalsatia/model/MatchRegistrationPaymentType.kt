/*
 * Lists payment types with their raw JSON strings. fromRawValue upper-cases its input before
 * matching, so "all_pays" gives allPays and any unmatched text gives unknown.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchRegistrationPaymentType(val rawValue: String) : CustomStringConvertible {

  split("SPLIT"),
  allPays("ALL_PAYS"),
  single("SINGLE"),
  unknown("UNKNOWN")

  ;

  override val description
    get() = rawValue

  companion object {
    fun fromRawValue(rawValue: String) = rawValue.toUpperCase().let { upperCase ->
      values().firstOrNull { it.rawValue == upperCase } ?: unknown
    }
  }

}
