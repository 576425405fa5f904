/*
 * Lists who organizes a match; fromRawValue uppercases its input and returns null for unknown
 * strings.
 */
package com.dalsatia.model.match

enum class MatchOrganization(val rawValue: String) {

    community("COMMUNITY"),
    tenant("TENANT");

    companion object {
        fun fromRawValue(rawValue: String): MatchOrganization? {
            return MatchOrganization.entries.find { it.rawValue == rawValue.uppercase() }
        }
    }
}
