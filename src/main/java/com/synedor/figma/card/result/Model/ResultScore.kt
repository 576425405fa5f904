/*
 * Wraps one side's list of score values; ResultStatus pairs two of these.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

data class ResultScore(
    val scores: List<ResultScoreValue>
) : Figma.MatchResultCard.Model.ResultScore() {
    companion object {
        /**
         * Three noScore entries; WithoutResult in ResultStatus returns empty lists instead of this
         * value.
         */
        val emptyScores = ResultScore(
            listOf(
                ResultScoreValue.noScore, ResultScoreValue.noScore, ResultScoreValue.noScore
            )
        )
    }
}
