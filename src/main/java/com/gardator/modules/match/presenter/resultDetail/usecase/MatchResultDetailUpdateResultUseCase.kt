/*
 * Implements the result detail use case by handing both operations to the match detail interactor.
 */
package com.gardator.modules.match.presenter.resultDetail.usecase

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchResultStatus
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.MatchDetailInteractor

class MatchResultDetailUpdateResultUseCase(
    private val interactor: MatchDetailInteractor
) : IMatchResultDetailUpdateResultUseCase {
    /**
     * When the interactor returns no promise, a promise built from AnemoneException.notFound is
     * returned in its place.
     */
    override fun updateResult(status: MatchResultStatus): Promise<Match> =
        interactor.reportResult(status) ?: Promise(AnemoneException.notFound)

    /**
     * Submitted scores are always sent with validating status.
     */
    override fun submitScores(results: List<MatchResult>): Promise<Match> =
        interactor.updateResults(results, MatchResultStatus.validating)

}
