/*
 * Builds score views for match results and converts edited scores back into MatchResult values.
 * Display rows pair each team's players, resolved to users through userForPlayer with name and
 * picture fallbacks, with one score per result. Editable rows go through buildTeamItem, then
 * markHighestScores flags each set's winner. updateWinnerFlags then derives the team winner from
 * those flags, so this order is required. The current user comes from the user session in
 * IUserService and drives isMe, isMyTeam and canAddResult.
 */
package com.gardator.modules.match.presenter.mapper

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchScore
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.people.User
import com.dalsatia.service.IUserService
import com.gardator.modules.match.extension.isSecondaryTeamMember
import com.gardator.modules.match.model.MatchTeamScoreItem
import com.gardator.modules.match.model.MatchTeamScoreUserItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailScoreItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailTeamItem
import com.gardator.modules.match.model.resultdetail.MatchResultDetailUserItem

internal class MatchResultMapper(
    private val userService: IUserService,
    private val userForPlayer: (MatchPlayer) -> User?,
) : IMatchResultMapping {

  /**
   * A team missing from a result scores 0 there, and a player with neither a user name nor an own
   * name shows as ?.
   */
  override fun mapResultsWithNames(
      matchTeams: List<MatchTeam>,
      winnerTeam: Id?,
      results: List<MatchResult>,
      shortNameFor: (MatchTeam) -> String,
  ): List<MatchTeamScoreItem> =
      matchTeams.map { team ->
        MatchTeamScoreItem(
            data = team,
            name = shortNameFor(team),
            users =
                team.players.map { player ->
                  val user = userForPlayer(player)
                  MatchTeamScoreUserItem(
                      id = player.userId?.toString(),
                      name = user?.fullName ?: player.name ?: "?",
                      picture = user?.picture ?: player.picture,
                  )
                },
            winner = winnerTeam == team.id,
            scores = results.map { result -> result.scoreForTeam(team) ?: 0 },
        )
      }

  /**
   * Line breaks are removed from set names, not replaced by spaces.
   */
  override fun toResultItems(matchResults: List<MatchResult>): List<String> =
      matchResults.map { result -> result.name.replace("\n", "") }

  /**
   * Raw scores keep nulls for missing entries here, unlike in mapResultsWithNames.
   */
  override fun mapEditableResults(
      matchTeams: List<MatchTeam>,
      winnerTeam: Id?,
      results: List<MatchResult>,
      editAllowed: Boolean,
  ): List<MatchResultDetailTeamItem> {
    val unflaggedTeams =
        matchTeams.map { team ->
          val scores = results.map { result -> result.scoreForTeam(team) }
          team.buildTeamItem(winnerTeam, scores, editAllowed)
        }
    val markedTeams = markHighestScores(unflaggedTeams)
    return updateWinnerFlags(markedTeams, winnerTeam, editAllowed)
  }

  /**
   * Rebuilds one MatchResult per set name, taking each team's score at the same index. A team with
   * fewer scores than there are sets gets a null score for the missing ones.
   */
  override fun mapSetsToItems(
      sets: List<String>,
      teamItems: List<MatchResultDetailTeamItem>,
  ): List<MatchResult> =
      sets
          .mapIndexed { setIndex, setName ->
            val scores =
                teamItems.map { team ->
                  val score = team.scores.getOrNull(setIndex)
                  MatchScore(teamId = Id(team.teamId), score = score?.score)
                }
            MatchResult(name = setName, scores = scores)
          }
          .map { result ->
            // A set where every score is zero is cleared
            if (result.scores.any { it.score != 0 }) {
              result
            } else {
              result.withScores(
                  result.scores.map { score -> MatchScore(teamId = score.teamId, score = null) })
            }
          }

  /**
   * Replaces one set's score for the matching team, then recomputes set and team winners as an
   * editable view, so no given winner is shown. An index outside the team's scores or an unknown
   * teamId leaves every score unchanged.
   */
  override fun mapSetScoreItems(
      teams: List<MatchResultDetailTeamItem>,
      teamId: String,
      set: Int,
      score: Int?,
  ): List<MatchResultDetailTeamItem> {
    val updatedTeams =
        teams.map { team ->
          if (team.teamId != teamId) {
            team
          } else {
            val updatedScores =
                team.scores.mapIndexed { index, scoreItem ->
                  if (index == set) {
                    MatchResultDetailScoreItem(
                        id = buildScoreId(team.teamId, index),
                        score = score,
                        won = false,
                    )
                  } else {
                    scoreItem
                  }
                }
            team.copy(scores = updatedScores)
          }
        }
    return updateWinnerFlags(markHighestScores(updatedTeams), winnerTeam = null, editAllowed = true)
  }

  override fun canAddResult(match: Match): Boolean {
    // Without a user session, no result can be added.
    val currentUserId = userService.observeUserSession().value ?: return false
    return match.isSecondaryTeamMember(currentUserId)
  }

  private fun MatchResult.scoreForTeam(team: MatchTeam): Int? =
      scores.firstOrNull { it.teamId == team.id }?.score

  /**
   * The winner flag is set from winnerTeam only when editing is off. isMyTeam is true when the
   * current user is one of the team's players, and false when there is no session.
   */
  private fun MatchTeam.buildTeamItem(
      winnerTeam: Id?,
      scores: List<Int?>,
      editAllowed: Boolean,
  ): MatchResultDetailTeamItem {
    val scoreItems =
        scores.mapIndexed { set, score ->
          MatchResultDetailScoreItem(
              id = buildScoreId(id.value, set), score = score, won = false)
        }
    val userItems =
        players.map { player ->
          val user = userForPlayer(player)
          MatchResultDetailUserItem(
              userId = player.userId?.value,
              name = user?.fullName ?: player.name ?: "?",
              picture = user?.picture ?: player.picture,
              isMe = getCurrentUserId()?.let { me -> player.userId == me } ?: false,
          )
        }
    val isScored = getCurrentUserId()?.let { me -> userItems.any { it.userId == me.value } } ?: false
    return MatchResultDetailTeamItem(
        teamId = id.value,
        users = userItems,
        scores = scoreItems,
        winner = winnerTeam == id && !editAllowed,
        isMyTeam = isScored,
    )
  }

  private fun getCurrentUserId(): Id? = userService.observeUserSession().value

  /**
   * A set is won only when a team's score is strictly above the best score of all other teams in
   * that set. Null scores count as 0, and the rivals' best is never below 0. Ties win for nobody:
   * 6 against 4 marks only the 6, while 5 against 5 marks neither. A null score is never won.
   */
  fun markHighestScores(
      teamItems: List<MatchResultDetailTeamItem>
  ): List<MatchResultDetailTeamItem> {
    return teamItems.map { team ->
      val updatedScores =
          team.scores.mapIndexed { index, scoreItem ->
            val otherTeamsScore =
                teamItems
                    .filter { other -> other.teamId != team.teamId }
                    .mapNotNull { otherTeam -> otherTeam.scores.getOrNull(index) }
                    .maxOfOrNull { it.score ?: 0 }
                    ?.coerceAtLeast(0) ?: 0
            val scoreIsHigher = scoreItem.score?.let { it > otherTeamsScore } ?: false
            MatchResultDetailScoreItem(
                id = buildScoreId(team.teamId, index),
                score = scoreItem.score,
                won = scoreIsHigher,
            )
          }
      team.copy(scores = updatedScores)
    }
  }

  /**
   * The flag is set when winnerTeam names the team and editing is off, or independently when the
   * team won more sets than its even share. With two teams and three sets the share is 1.5, so two
   * won sets make a winner. Because && binds tighter than ||, an editable view can still show a
   * winner from set counts.
   */
  fun updateWinnerFlags(
      teamItems: List<MatchResultDetailTeamItem>,
      winnerTeam: Id?,
      editAllowed: Boolean,
  ): List<MatchResultDetailTeamItem> {
    return teamItems.map { team ->
      val totalRounds = team.scores.size
      val wonRounds = team.scores.count { it.won }
      // Won more sets than an even share of the sets among all teams
      val teamWonMatch = wonRounds > totalRounds.toDouble() / teamItems.size
      val showWinner = winnerTeam?.value == team.teamId && !editAllowed || teamWonMatch
      team.copy(winner = showWinner)
    }
  }
}
