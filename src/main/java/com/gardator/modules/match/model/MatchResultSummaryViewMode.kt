/*
 * Screen states for the match summary; the summary and empty states also flag whether matches are
 * pending.
 */
package com.gardator.modules.match.model

sealed class MatchResultSummaryViewMode {
    data class summary(val pendingMatches: Boolean) : MatchResultSummaryViewMode()
    object loading : MatchResultSummaryViewMode()
    data class empty(val pendingMatches: Boolean) : MatchResultSummaryViewMode()
    object error : MatchResultSummaryViewMode()
}
