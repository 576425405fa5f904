/*
 * Membership visibility values, parsed by exact, case-sensitive match on the raw string, with null
 * otherwise.
 */
package com.dalsatia.model.tenant

enum class MembershipVisibility(val rawValue: String) {
    app("APP"),
    hidden("HIDDEN");

    companion object {
        fun fromRawValue(rawValue: String): MembershipVisibility? {
            return entries.firstOrNull { it.rawValue == rawValue }
        }
    }
}
