/*
 * Contract for deciding whether results may be added to a match.
 */
package com.gardator.modules.match.validator

import com.dalsatia.model.match.Match

interface IMatchAddResultsValidation {
    fun validate(match: Match): MatchAddResultsValidationResults
}
