/*
 * Parses visibility strings into public_ or private_ after upper-casing the input, so "private"
 * matches; anything else returns null.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

enum class ActivityVisibility(val rawValue: String) : CustomStringConvertible {
    public_("PUBLIC"),
    private_("PRIVATE");

    override val description: String
        get() = rawValue

    companion object {

        fun fromRawValue(rawValue: String): ActivityVisibility? {
            for (i in values()) {
                if (i.rawValue == rawValue.toUpperCase()) {
                    return i
                }
            }
            return null
        }
    }
}
