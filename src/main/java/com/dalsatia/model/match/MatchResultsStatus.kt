/*
 * Lists the states of a match's results, each paired with an uppercase string, and finds a state
 * from its string.
 */
package com.dalsatia.model.match

// Like 'MatchResultStatus' but with 'WAITING_FOR' instead of 'ACCEPTABLE'
enum class MatchResultsStatus(val rawValue: String) {
    NotAllowed("NOT_ALLOWED"),
    WaitingFor("WAITING_FOR"),
    Validating("VALIDATING"),
    Confirmed("CONFIRMED"),
    Rejected("REJECTED"),
    Expired("EXPIRED");

    companion object {
        /**
         * Holds the cases in their declared order.
         */
        val allCases = listOf(
            NotAllowed,
            WaitingFor,
            Validating,
            Confirmed,
            Rejected,
            Expired
        )

        /**
         * The match is exact and case-sensitive, so "confirmed" gives null, unlike the lookups in
         * MatchTeam.Result and MatchVisibility, which uppercase their input first.
         */
        fun fromRawValue(rawValue: String): MatchResultsStatus? {
            return values().find { it.rawValue == rawValue }
        }
    }
}
