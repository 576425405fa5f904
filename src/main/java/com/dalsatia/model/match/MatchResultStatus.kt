/*
 * Lists the states a match result can be in, each paired with the uppercase string used for it;
 * the description is that same string.
 */
package com.dalsatia.model.match

import com.gardator.foundation.model.CustomStringConvertible

enum class MatchResultStatus(val rawValue: String) : CustomStringConvertible {
    notAllowed("NOT_ALLOWED"),
    acceptable("ACCEPTABLE"),
    validating("VALIDATING"),
    confirmed("CONFIRMED"),
    rejected("REJECTED"),
    expired("EXPIRED");

    override val description: String get() = rawValue
}
