/*
 * Describes the result state of a match and answers the card's queries about it. Validating and
 * Confirmed carry a score pair, a winner and an icon flag, Invalid carries only scores, and
 * WithoutResult carries nothing. The four methods dispatch on the subtype with exhaustive when
 * expressions, so a new subtype must be handled in each of them.
 */
package com.synedor.figma.card.result.Model

import com.synedor.figma.Figma

sealed class ResultStatus : Figma.MatchResultCard.Model.ResultStatus() {
    data class Validating(
        val score: Pair<ResultScore, ResultScore>,
        val winnerTeam: Winner,
        val showWinnerIcon: Boolean
    ) : ResultStatus()

    data class Confirmed(
        val score: Pair<ResultScore, ResultScore>,
        val winnerTeam: Winner,
        val showWinnerIcon: Boolean
    ) : ResultStatus()

    data class Invalid(
        val score: Pair<ResultScore, ResultScore>
    ) : ResultStatus()

    data object WithoutResult : ResultStatus()

    fun scorePair(): Pair<ResultScore, ResultScore> {
        return when (this) {
            is Confirmed -> score
            is Validating -> score
            is Invalid -> score
            WithoutResult -> Pair(ResultScore(listOf()), ResultScore(listOf()))
        }
    }

    fun isWinnerUndetermined(): Boolean {
        // Only a Confirmed result can have a decided winner: Validating counts as undetermined
        // even when winnerTeam is set, and Confirmed with tie is undetermined too.
        return when (this) {
            is Confirmed -> this.getWinner() == Winner.tie
            is Validating,
            is Invalid,
            WithoutResult -> true
        }
    }

    fun isWinnerIconShown(): Boolean {
        return when (this) {
            is Confirmed -> showWinnerIcon
            is Validating -> showWinnerIcon
            is Invalid,
            WithoutResult -> false
        }
    }

    fun getWinner(): Winner {
        return when (this) {
            is Confirmed -> winnerTeam
            is Validating -> winnerTeam
            is Invalid,
            WithoutResult -> Winner.none
        }
    }
}
