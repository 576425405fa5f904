/*
 * Immutable display model for one result card, bundling match details, both teams and a status.
 */
package com.gardator.common_utils.model.results

import java.util.Date

data class ResultCardViewItem(
	val matchId: String,
	val data: Any?,
	val date: ResultCardDate,
	val tenantName: String,
	val court: String,
	val teams: Teams,
	val status: ResultCardStatus,
	val showBadge: Boolean
){

	/**
	 * Delegates to `date`, so startDate and endDate always match the stored ResultCardDate.
	 */
	val startDate: Date
		get() = date.startDate

	val endDate: Date
		get() = date.endDate
	data class Teams(
		val teamA: ResultCardTeam,
		val teamB: ResultCardTeam
	)
}
