/*
 * Declares the two remote operations the result detail presenter needs: setting a result status
 * and submitting scores, each answering with the updated match.
 */
package com.gardator.modules.match.presenter.resultDetail.usecase

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchResultStatus
import com.gardator.foundation.promise.Promise

interface IMatchResultDetailUpdateResultUseCase {
    fun updateResult(status: MatchResultStatus): Promise<Match>
    fun submitScores(results: List<MatchResult>): Promise<Match>
}
