/*
 * Enumerates the kinds of product extra with their wire strings and resolves a wire string to a
 * kind.
 */
package com.dalsatia.model.payment

import com.gardator.foundation.model.CustomStringConvertible

enum class ProductExtraType(val rawValue: String) : CustomStringConvertible {

    // Cases
    racket("RACKET"),
    balls("BALLS"),
    overgrip("OVERGRIP"),
    water("WATER");

    // Initializers
    companion object {
        /**
         * all is a hand-written var list, so a newly added case is missing from it unless it is
         * listed here too.
         */
        var all = listOf(racket, balls, overgrip, water)

        /**
         * Matching is exact and case-sensitive: "RACKET" gives racket, but "racket" gives null.
         */
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue }
    }

    // Properties

    override val description: String
        get() = rawValue


}
