/*
 * Builds a filter item from a match summary for one filter. The filter selects both a localized
 * label and the matching counter in the summary. The filter itself is stored as the item's data.
 */
@file:JvmName("MatchResultSummaryFilterItemKt")

package com.gardator.modules.match.model

import com.dalsatia.model.match.MatchResultSummary
import com.gardator.modules.match.R
import com.synedor.utils.Context

/**
 * This function has the same name as the data class, so callers build items as if through a second
 * constructor.
 */
fun MatchResultSummaryFilterItem(matchSummary: MatchResultSummary, filter: MatchResultSummaryFilter): MatchResultSummaryFilterItem {
    val text: String
    val value: Int
    // Every branch assigns both vals, so the when must cover every filter value for them to be
    // definitely assigned below. The all filter reports the played count.
    when (filter) {
        MatchResultSummaryFilter.all -> {
            text = Context.getString2(R.string.match_result_summary_filter_all)
            value = matchSummary.played
        }
        MatchResultSummaryFilter.won -> {
            text = Context.getString2(R.string.match_result_summary_filter_won)
            value = matchSummary.won
        }
        MatchResultSummaryFilter.drawn -> {
            text = Context.getString2(R.string.match_result_summary_filter_drawn)
            value = matchSummary.drawn
        }
        MatchResultSummaryFilter.lost -> {
            text = Context.getString2(R.string.match_result_summary_filter_lost)
            value = matchSummary.lost
        }
        MatchResultSummaryFilter.rejected -> {
            text = Context.getString2(R.string.match_result_summary_filter_rejected)
            value = matchSummary.rejected
        }
        MatchResultSummaryFilter.validating -> {
            text = Context.getString2(R.string.match_result_summary_filter_validating)
            value = matchSummary.validating
        }
    }
    // Named arguments resolve to the primary constructor, not to this function, because the
    // parameter types differ.
    return MatchResultSummaryFilterItem(
        data = filter,
        name = text,
        amount = value
    )
}
