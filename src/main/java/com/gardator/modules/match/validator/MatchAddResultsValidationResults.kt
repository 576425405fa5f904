/*
 * Outcome of the add-results check: allowed with a player-edit flag, or notAllowed.
 */
package com.gardator.modules.match.validator

sealed class MatchAddResultsValidationResults {
    data class allowed(val shouldEditPlayers: Boolean) : MatchAddResultsValidationResults()

    object notAllowed : MatchAddResultsValidationResults()
}
