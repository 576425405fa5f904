/*
 * Kinds of leveling method, each tied to the uppercase string used for it in data.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

/**
 * Type of level calculation method: form or flow form.
 */
enum class LevelMethodType(var rawValue: String) : CustomStringConvertible {
    form("FORM"),
    flowForm("FLOW_FORM");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Matching uppercases the input first; an unmatched string returns null.
         */
        fun fromRawValue(rawValue: String): LevelMethodType? =
            values().firstOrNull { it.rawValue == rawValue.uppercase() }
    }
}
