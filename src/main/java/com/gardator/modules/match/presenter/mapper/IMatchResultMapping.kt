package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match

interface IMatchResultMapping {

    fun mapResultsWithNames(
        matchTeams: List<Team>,
        winnerTeam: Id,
        results: List<Result>,
        shortNameFor: (String?) -> String?
    ): List<MatchResultItem>

    fun toResultItems(matchResults: List<Result>): List<ResultItem>

    fun mapEditableResults(
        matchTeams: List<Team>,
        winnerTeam: Id,
        results: List<Result>,
        editAllowed: Boolean
    ): List<MatchResultItem>

    fun mapSetsToItems(
        sets: List<Set>,
        teamItems: List<MatchResultSetScoreItem>
    ): List<MatchResultsSetItem>?

    fun mapSetScoreItems(
        teams: MutableList<Team>,
        teamId: String?,
        set: Int,
        score: Int?
    ): List<MatchResultSetScoreItem>

    fun canAddResult(match: Match): Boolean
}
