/*
 * Lists the actions that the match result detail screen can send, as ViewAction subclasses:
 * subscribing and unsubscribing, reporting an error, loading a match, adding or updating scores,
 * and confirming or rejecting the score.
 */
package com.gardator.modules.match.model.resultdetail

import com.dalsatia.model.match.Match
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class MatchResultDetailViewAction : ViewAction {
    data object subscribe : MatchResultDetailViewAction()
    data object unsubscribe: MatchResultDetailViewAction()
    data class failedWithError(val error: Exception): MatchResultDetailViewAction()

    data class loadItem(val match: Match?, val loading: Boolean): MatchResultDetailViewAction()
    /**
     * Carries the current team items and the current set labels as strings.
     */
    data class addScore(
        val currentTeams: List<MatchResultDetailTeamItem>,
        val currentSets: List<String>
    ): MatchResultDetailViewAction()

    /**
     * Names a team by teamId and a set by an Int, and its score is nullable.
     */
    data class updateScore(
        val currentTeams: List<MatchResultDetailTeamItem>,
        val teamId: String,
        val set: Int,
        val score: Int?
    ): MatchResultDetailViewAction()

    data object confirmScore: MatchResultDetailViewAction()
    data object rejectScore: MatchResultDetailViewAction()
}
