/*
 * Turns a match's status, and for confirmed matches the given user's team result, into a summary
 * cell state with a localized label, or into null when no cell applies.
 */
@file:JvmName("MatchResultSummaryPresenterKt")

package com.gardator.modules.match.presenter

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.MatchStatus
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.match.findTeamByUser
import com.gardator.R
import com.gardator.modules.match.model.MatchResultSummaryCellState
import com.synedor.utils.Context

internal fun Match.statusForUser(userId: Id): MatchResultSummaryCellState? {
  return when (status) {
    MatchStatus.validating -> MatchResultSummaryCellState.pending(Context.getString2(R.string.match_result_summary_cell_pending))
    MatchStatus.confirmed -> {
      // A confirmed match in which the user is on no team yields null, so no cell is shown.
      val team = findTeamByUser(userId) ?: return null
      // A team with no recorded result shows as invalid rather than hidden.
      val result = team.teamResult ?: return MatchResultSummaryCellState.invalid(Context.getString2(R.string.match_result_summary_cell_invalid))

      when (result) {
        MatchTeam.Result.won -> MatchResultSummaryCellState.won(Context.getString2(R.string.match_result_summary_cell_won))
        MatchTeam.Result.lost -> MatchResultSummaryCellState.lost(Context.getString2(R.string.match_result_summary_cell_lost))
        MatchTeam.Result.drawn -> MatchResultSummaryCellState.drawn(Context.getString2(R.string.match_result_summary_cell_drawn))
      }
    }
    MatchStatus.rejected -> MatchResultSummaryCellState.rejected(Context.getString2(R.string.match_result_summary_cell_rejected))
    // These statuses get no cell; listing them instead of using else means any new status must be
    // handled here before this when compiles.
    MatchStatus.inProgress, MatchStatus.pending, MatchStatus.played, MatchStatus.expired, MatchStatus.canceled -> null
  }
}
