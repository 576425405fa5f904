/*
 * Maps each academy class kind to an uppercase raw string, which is both its description and its
 * lookup key.
 */
package com.dalsatia.model.academy

import com.gardator.foundation.model.CustomStringConvertible

enum class AcademyClassType(val rawValue: String): CustomStringConvertible {
    public_("PUBLIC" ),
    course ("COURSE" ),
    private_("PRIVATE")
    ;

    override val description: String
        get() = rawValue

    companion object {
        fun fromRawValue(rawValue: String): AcademyClassType? {
            return values().firstOrNull {
                // Only the input is uppercased, so "Course" finds course; unmatched text returns
                // null.
                it.rawValue == rawValue.uppercase()
            }
        }
    }
}
