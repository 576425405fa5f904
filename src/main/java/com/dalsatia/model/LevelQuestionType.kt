/*
 * Lists the two question kinds, each paired with the uppercase raw string matched when mapping
 * JSON, which is also returned as its description.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class LevelQuestionType(var rawValue: String) : CustomStringConvertible {

    radio("RADIO"),
    textfield("TEXTFIELD");

    override val description: String
        get() = this.rawValue

    companion object {
        /**
         * The input is uppercased before comparing, so "Radio" maps to radio. An unmatched string
         * returns null.
         */
        fun fromRawValue(rawValue: String): LevelQuestionType? {
            return LevelQuestionType.values().find { it.rawValue == rawValue.toUpperCase() }
        }
    }
}
