/*
 * Lists the two hands with their wire strings, which also serve as the description.
 */
package com.dalsatia.model.player

import com.gardator.foundation.model.CustomStringConvertible

enum class BestHand(var rawValue: String): CustomStringConvertible {
    right(rawValue = "RIGHT"),
    left(rawValue = "LEFT");

    override val description: String
        get() = rawValue

    companion object {
        val all = listOf(right, left)

        /**
         * Uppercases the input before matching, so "left" gives left; unknown strings give null.
         */
        fun fromRawValue(rawValue: String): BestHand? {
            return entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
