/*
 * Lists the gender values with the uppercase strings used in JSON, and parses them back
 * case-insensitively.
 */
package com.dalsatia.model.people

import com.gardator.foundation.model.CustomStringConvertible

enum class Gender(var rawValue: String): CustomStringConvertible {
    
    hidden("HIDDEN"),
    male("MALE"),
    female("FEMALE");
    
    companion object {
        fun fromRawValue(rawValue: String): Gender? {
            return entries.firstOrNull {
                // Only the input is uppercased, so "male" maps to male, while an empty or unknown
                // string gives null.
                it.rawValue == rawValue.uppercase()
            }
        }
        
        val all: List<Gender> = listOf(hidden, male, female)
    }
    
    override val description: String
        get() {
            return this.rawValue
        }
}
