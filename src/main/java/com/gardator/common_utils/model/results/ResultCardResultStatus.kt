/*
 * Sealed hierarchy for a match result's state: no result, validating, confirmed or invalid, with
 * every result-bearing variant holding a pair of per-team score lists.
 */
package com.gardator.common_utils.model.results

sealed class ResultCardResultStatus {

	data object WithoutResult: ResultCardResultStatus()

	data class Validating(
		val score: Pair<List<Int>, List<Int>>,
		val winnerTeam: ResultCardWinner,
		val showWinnerIcon: Boolean
	) : ResultCardResultStatus()

	data class Confirmed (
		val score: Pair<List<Int>, List<Int>>,
		val winnerTeam: ResultCardWinner,
		val showWinnerIcon: Boolean
	) : ResultCardResultStatus()

	/**
	 * Invalid keeps the score but has no winner or icon flag.
	 */
	data class Invalid (
		val score: Pair<List<Int>, List<Int>>
	) : ResultCardResultStatus()
}
