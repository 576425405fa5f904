/*
 * Represents a match row's outcome as one of six closed cases, each carrying the text to display.
 */
package com.gardator.modules.match.model

/**
 * Being sealed, a when over this type can cover every case without an else branch.
 */
sealed class MatchResultSummaryCellState {
    data class won(val text: String) : MatchResultSummaryCellState()
    data class lost(val text: String) : MatchResultSummaryCellState()
    data class drawn(val text: String) : MatchResultSummaryCellState()
    data class rejected(val text: String) : MatchResultSummaryCellState()
    data class pending(val text: String) : MatchResultSummaryCellState()
    data class invalid(val text: String) : MatchResultSummaryCellState()
}
