/*
 * Defines the two payment plan types of a match, each carrying the raw string used for it, and
 * parses raw strings back into a type.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible
import java.util.Locale

enum class MatchPaymentPlanType(private val rawValue: String): CustomStringConvertible {
    singlePlayer("SINGLE_PAYER"), split("SPLIT");

    override val description: String get()  = this.rawValue

    companion object {
        val all = listOf(singlePlayer, split)
        operator fun invoke(rawValue: String): MatchPaymentPlanType? = fromRawValue(rawValue)
        /**
         * Lowercase or mixed-case input still matches because the input is uppercased first; a
         * string matching no raw value yields null.
         */
        fun fromRawValue(rawValue: String) = values().firstOrNull { it.rawValue == rawValue.uppercase(Locale.getDefault()) }
    }
}
