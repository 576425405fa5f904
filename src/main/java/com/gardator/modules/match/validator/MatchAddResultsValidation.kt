/*
 * Decides whether a match accepts results and whether its players may be edited, from its results
 * status, edit permission and league id.
 */
package com.gardator.modules.match.validator

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.isEditAllowed

class MatchAddResultsValidation : IMatchAddResultsValidation {

    private val allowedStatuses = listOf(
        MatchResultsStatus.WaitingFor,
        MatchResultsStatus.Validating,
        MatchResultsStatus.Rejected
    )

    override fun validate(match: Match): MatchAddResultsValidationResults =
        if (!allowedStatuses.contains(match.resultsStatus)) {
            MatchAddResultsValidationResults.notAllowed
        } else {
            // Players are editable only when editing is allowed and there is no league; a league
            // match is still allowed, but without player edits.
            if (match.isEditAllowed && match.leagueId == null) {
                MatchAddResultsValidationResults.allowed(shouldEditPlayers = true)
            } else {
                MatchAddResultsValidationResults.allowed(shouldEditPlayers = false)
            }
        }
}
