/*
 * Lists category types with their wire strings, which description also returns. fromRawValue scans
 * the values in order and returns the first exact, case-sensitive match, or null for unknown text.
 */
package com.dalsatia.service.request

import com.gardator.foundation.model.CustomStringConvertible

enum class CategoryType(val rawValue: String) : CustomStringConvertible {

    simple("SIMPLE"),
    membership("MEMBERSHIP");

    override val description: String
        get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): CategoryType? {

            for (purchaseValue in CategoryType.values()) {
                if (purchaseValue.rawValue == rawValue) {
                    return purchaseValue
                }
            }

            return null
        }
    }
}
