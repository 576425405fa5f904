/*
 * Lists the possible card winners, including a tie and no winner.
 */
package com.gardator.common_utils.model.results

enum class ResultCardWinner {
	teamA, teamB, tie, none
}
