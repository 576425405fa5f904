/*
 * Sealed set of states a result card can be in. A `when` over it must cover every variant, and
 * only Results nests the finer ResultCardResultStatus.
 */
package com.gardator.common_utils.model.results

sealed class ResultCardStatus {
	data object AddResult: ResultCardStatus()
	data object MissingResult: ResultCardStatus()
	data class TeamNotShown(
		val absent: AbsentTeam
	): ResultCardStatus()
	data object Approved: ResultCardStatus()
	data object Cancelled: ResultCardStatus()
	data object Rejected: ResultCardStatus()
	data object PendingPayment: ResultCardStatus()
	data object Requesting: ResultCardStatus()
	data class Results(
		val resultStatus: ResultCardResultStatus,
	) : ResultCardStatus()
	/**
	 * `places` is a plain Int, and nothing here limits its range.
	 */
	data class EmptyPlaces(val places: Int): ResultCardStatus()
	data object Default: ResultCardStatus()

}
