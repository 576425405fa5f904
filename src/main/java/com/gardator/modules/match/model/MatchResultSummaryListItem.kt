/*
 * One match row: an untyped payload, day and month texts, labels and outcome state.
 */
package com.gardator.modules.match.model

data class MatchResultSummaryListItem(
    val data: Any,
    val day: String,
    val month: String,
    val name: String,
    val description: String,
    val status: MatchResultSummaryCellState
)
