/*
 * Pairs a team's player list with an untyped data payload.
 */
package com.gardator.common_utils.model.results

data class ResultCardTeam(
	val players: List<ResultCardPlayer>,
	val data : Any?
)
