/*
 * Lists the question input kinds, each tied to an upper-case wire string.
 */
package com.dalsatia.model.level

import com.gardator.foundation.model.CustomStringConvertible

/**
 * LevelQuestionType
 */
public enum class LevelQuestionType(public var rawValue: String) : CustomStringConvertible {
    radio("RADIO"),
    textfield("TEXTFIELD");

    override val description: String get() = rawValue

    public companion object {
        public fun fromRawValue(rawValue: String): LevelQuestionType? {
            // Matching upper-cases the input, so "textfield" gives textfield. Anything else gives
            // null.
            return LevelQuestionType.entries.firstOrNull { it.rawValue == rawValue.uppercase() }
        }
    }
}
