/*
 * Maps group role strings to entries; description returns the raw string.
 */
package com.dalsatia.model.groups

import com.gardator.foundation.model.CustomStringConvertible

enum class GroupRole(
    var rawValue: String
): CustomStringConvertible {

    owner("OWNER"),
    admin("ADMIN"),
    member("MEMBER"),
    unknown("UNKNOWN");

    override val description: String
        get() = rawValue

    companion object {
        /**
         * Uppercases the input first, so "admin" finds admin; no match returns null, not unknown.
         */
        internal fun fromRawValue(rawValue: String) = entries.find { it.rawValue == rawValue.uppercase() }
    }
}
