/*
 * Lists the result sections with uppercase raw strings; parsing ignores case and never fails.
 */
package com.gardator.modules.match.wizard.view

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchWizardResultsViewSection(
    val rawValue: String
): CustomStringConvertible {
    matches("MATCHES"),
    requestToJoinMatches("REQUEST_TO_JOIN"),
    flexibleMatches("FLEXIBLE_MATCHES"),
    promotedMatches("PROMOTED_MATCHES"),
    proposals("PROPOSALS"),

    ;

    override var description: String = rawValue

    companion object {
        /**
         * Uppercases the input first, so "proposals" yields proposals; unmatched text such as
         * "other" falls back to matches.
         */
        fun fromRawValue(rawValue: String): MatchWizardResultsViewSection = entries.firstOrNull { it.rawValue == rawValue.uppercase() } ?: matches
    }
}
