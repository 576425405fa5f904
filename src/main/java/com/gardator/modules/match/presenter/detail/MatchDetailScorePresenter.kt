/*
 * Builds the score table for a match detail screen. loadItem carries the match and user id into
 * itemUpdated. reduce then either hides the table or maps teams and results through
 * IMatchResultMapping into a view state. Whether the table is shown depends only on canEditScore.
 * The edit button comes from isUserResultActionable, which matches the user's team side against
 * the results status. editPressed emits showResult, which reduce leaves unchanged like any result
 * other than itemUpdated.
 */
package com.gardator.modules.match.presenter.detail

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchResultsStatus
import com.dalsatia.model.match.containsUser
import com.dalsatia.model.match.findWinningTeam
import com.gardator.common_utils.extension.anemone.teamLetter
import com.gardator.modules.match.extension.isOrganizerTeamMember
import com.gardator.modules.match.extension.isSecondaryTeamMember
import com.gardator.modules.match.model.detail.MatchDetailScoreActionResult
import com.gardator.modules.match.model.detail.MatchDetailScoreViewAction
import com.gardator.modules.match.presenter.mapper.IMatchResultMapping
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailScoreViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class MatchDetailScorePresenter(
    private val resultMapping: IMatchResultMapping,
) : MVIPresenter<
        MatchDetailScoreStatus,
        MatchDetailScoreViewAction,
        MatchDetailScoreActionResult,
        >(initialState = MatchDetailScoreStatus.notInitialized) {

    /**
     * True only for a Played game whose results are Rejected, Validating or Confirmed. Example: a
     * Played game with any other results status yields false, as does any non-Played game, and the
     * table becomes notShown.
     */
    private fun canEditScore(gameStatus: MatchGameStatus, resultsStatus: MatchResultsStatus): Boolean {
        val canBeEdited = gameStatus == MatchGameStatus.Played
        val isRejected = resultsStatus == MatchResultsStatus.Rejected
        val isValidating = resultsStatus == MatchResultsStatus.Validating
        val isConfirmed = resultsStatus == MatchResultsStatus.Confirmed

        return canBeEdited && (isRejected || isValidating || isConfirmed)
    }

    /**
     * Decides the edit button. A null user, or one the match does not contain, gets false. Under
     * Validating only a secondary team member may act, and under Rejected only an organizer team
     * member. Confirmed and every other status give false, so a confirmed score is shown but
     * cannot be edited.
     */
    private fun isUserResultActionable(match: Match, userId: Id?): Boolean {
        if (userId == null) return false
        if (!match.containsUser(userId)) return false
        return when (match.resultsStatus) {
            MatchResultsStatus.Validating -> match.isSecondaryTeamMember(userId)
            MatchResultsStatus.Rejected -> match.isOrganizerTeamMember(userId)
            else -> false
        }
    }

    override fun performAction(action: MatchDetailScoreViewAction, results: (MatchDetailScoreActionResult) -> Unit) {
        when (action) {
            is MatchDetailScoreViewAction.loadItem -> {
                results.invoke(MatchDetailScoreActionResult.itemUpdated(action.match, action.userId))
            }
            is MatchDetailScoreViewAction.editPressed -> {
                results.invoke(MatchDetailScoreActionResult.showResult)
            }
            else -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchDetailScoreStatus,
        result: MatchDetailScoreActionResult,
    ): MatchDetailScoreStatus =
        when (result) {
            is MatchDetailScoreActionResult.itemUpdated -> {
                val match = result.match

                if (!canEditScore(gameStatus = match.gameStatus, resultsStatus = match.resultsStatus)) {
                    MatchDetailScoreStatus.notShown
                } else {
                    // The winning team id is passed as null when findWinningTeam finds none.
                    // match::teamLetter is a reference bound to this match, so the mapper resolves
                    // team letters against it.
                    val mappedHeaders = resultMapping.mapResultsWithNames(
                        match.teams,
                        match.findWinningTeam()?.id,
                        match.results,
                        match::teamLetter,
                    )

                    val mappedResults = resultMapping.toResultItems(match.results)

                    // titleColumns gets one leading empty string ahead of the mapped results. With
                    // two mapped results it therefore holds three entries.
                    MatchDetailScoreStatus.initialized(
                        MatchDetailScoreViewState(
                            scores = mappedHeaders,
                            titleColumns = listOf("") + mappedResults,
                            showEdit = isUserResultActionable(match, result.userId)
                        )
                    )
                }
            }
            else -> currentViewState
        }
}
