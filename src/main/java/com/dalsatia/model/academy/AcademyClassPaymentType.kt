/*
 * Enum of class payment types keyed by uppercase raw strings, whose description is the raw value.
 */
package com.dalsatia.model.academy

import com.gardator.foundation.model.CustomStringConvertible

enum class AcademyClassPaymentType(val value: String): CustomStringConvertible {
    split("SPLIT");

    companion object {
        /**
         * The input is uppercased first, so "split" matches split, and any unmatched string
         * returns null.
         */
        fun findByValue(value: String): AcademyClassPaymentType? {
            return values().firstOrNull { it.value == value.uppercase() }
        }
    }

    override val description: String
        get() = value
}
