/*
 * Declares the mappings between match teams, their results and the items used to show or edit
 * scores, plus a check on whether a result can be added to a match. Per the signatures,
 * mapEditableResults produces team items that mapSetScoreItems updates and mapSetsToItems turns
 * back, together with set strings, into MatchResult lists.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchTeam
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailTeamItem

interface IMatchResultMapping {

    fun mapResultsWithNames(
        matchTeams: List<MatchTeam>,
        winnerTeam: Id?,
        results: List<MatchResult>,
        shortNameFor: (MatchTeam) -> String
    ): List<MatchTeamScoreItem>

    fun toResultItems(matchResults: List<MatchResult>): List<String>

    fun mapEditableResults(
        matchTeams: List<MatchTeam>,
        winnerTeam: Id?,
        results: List<MatchResult>,
        editAllowed: Boolean
    ): List<MatchResultDetailTeamItem>

    fun mapSetsToItems(
        sets: List<String>,
        teamItems: List<MatchResultDetailTeamItem>
    ): List<MatchResult>

    fun mapSetScoreItems(
        teams: List<MatchResultDetailTeamItem>,
        teamId: String,
        set: Int,
        score: Int?
    ): List<MatchResultDetailTeamItem>

    fun canAddResult(match: Match): Boolean
}
