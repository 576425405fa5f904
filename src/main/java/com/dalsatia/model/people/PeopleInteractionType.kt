/*
 * Names the kinds of people interaction, each with the uppercase string that JSON uses for it.
 */
package com.dalsatia.model.people

import com.gardator.foundation.model.CustomStringConvertible

enum class PeopleInteractionType(var rawValue: String): CustomStringConvertible {
    
    match("MATCH"),
    tournament("TOURNAMENT"),
    lesson("LESSON");
    
    companion object {
        fun fromRawValue(rawValue: String): PeopleInteractionType? {
            return entries.firstOrNull {
                // Lowercase input such as "lesson" still matches, and anything else returns null.
                it.rawValue == rawValue.uppercase()
            }
        }
    }
    
    override val description: String
        get() {
            return this.rawValue
        }
}
