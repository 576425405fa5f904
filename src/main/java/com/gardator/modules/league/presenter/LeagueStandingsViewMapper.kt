/*
 * Converts a league into nested standings items for display: toRoundItems walks the rounds, each
 * round expands its groups, each group expands its classification teams, and each team expands its
 * players. Positions are zero-based list indices passed down this chain, so list order in the
 * league decides group titles, ranks and promotion or demotion status. The interactor is used only
 * to swap in a matching user's name and picture for a player.
 */
package com.gardator.modules.league.presenter

import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueClassificationTeam
import com.dalsatia.model.league.LeagueGroup
import com.dalsatia.model.league.LeaguePlayer
import com.dalsatia.model.league.LeagueRound
import com.gardator.modules.league.extension.roundTitle
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.model.LeagueDetailPlayerItem
import com.gardator.modules.league.model.LeagueGroupStandingsItem
import com.gardator.modules.league.model.LeagueGroupStandingsRoundItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamItem
import com.gardator.modules.league.model.LeagueGroupStandingsTeamItemStatus
import com.gardator.modules.league.model.LeagueGroupStandingsTeamStatsItem

data class LeagueStandingsViewMapper(
    private val interactor: LeagueDetailInteractor
) {
    /**
     * teamPosition comes from this group's classification order, and position is the group's index
     * within the round; toTeamItem needs both to pick a status.
     */
    private fun LeagueGroup.toTeamStatsItems(
        league: League, position: Int, totalGroups: Int
    ): List<LeagueGroupStandingsTeamStatsItem> = classificationTeams.mapIndexed { teamPosition, team ->
        team.toTeamStatsItem(league, teamPosition, position, classificationTeams.size, totalGroups)
    }

    private fun LeagueRound.toGroupItems(
        league: League
    ): List<LeagueGroupStandingsItem> {
        return groups.mapIndexed { position, group ->
            LeagueGroupStandingsItem(
                groupID = group.id.value,
                name = roundTitle(position = position),
                groupPosition = position,
                classificationTeams = group.toTeamStatsItems(league, position, groups.size)
            )
        }
    }

    private fun LeagueClassificationTeam.toTeamStatsItem(
        league: League,
        teamPosition: Int,
        groupPosition: Int,
        totalTeams: Int,
        totalGroups: Int
    ) = LeagueGroupStandingsTeamStatsItem(
        team = toTeamItem(league, teamPosition, groupPosition, totalTeams, totalGroups),
        teamID = teamId.value,
        averageLevel = averageLevel,
        points = points,
        matchesPlayed = matchesPlayed,
        matchesWon = matchesWon,
        matchesTied = matchesTied,
        matchesLost = matchesLost,
        setsWon = setsWon,
        setsBalance = setsBalance,
        setsLost = setsLost,
        gamesWon = gamesWon,
        gamesBalance = gamesBalance,
        gamesLost = gamesLost,
    )

    private fun LeagueClassificationTeam.toTeamItem(
        league: League?,
        teamPosition: Int,
        groupPosition: Int,
        totalTeams: Int,
        totalGroups: Int,
    ): LeagueGroupStandingsTeamItem {
        // A missing league or dynamicsInfo counts as zero moving teams, so neither flag can be
        // true: teamPosition < 0 and teamPosition >= totalTeams never hold for a valid index.
        val winInPositions = teamPosition < (league?.dynamicsInfo?.movingUpTeams ?: 0)
        val loseInPositions = teamPosition >= totalTeams - (league?.dynamicsInfo?.movingDownTeams ?: 0)

        return LeagueGroupStandingsTeamItem(
            players = players.map { player -> player.toPlayerItem() },
            teamPosition = teamPosition + 1,
            status = when {
                // Checked in order. With movingUpTeams 2, movingDownTeams 2, six teams and three
                // groups, index 0 of group 0 is winner, indices 0 and 1 of groups 1 and 2 are
                // promoting, and indices 4 and 5 of groups 0 and 1 are demoting. Index 1 of group
                // 0 and indices 4 and 5 of group 2 are neutral.
                teamPosition == 0 && groupPosition == 0 -> LeagueGroupStandingsTeamItemStatus.winner
                winInPositions && groupPosition > 0 -> LeagueGroupStandingsTeamItemStatus.promoting
                loseInPositions && groupPosition < totalGroups - 1 -> LeagueGroupStandingsTeamItemStatus.demoting
                else -> LeagueGroupStandingsTeamItemStatus.neutral
            }
        )
    }

    private fun LeaguePlayer.toPlayerItem(): LeagueDetailPlayerItem {
        // Players without a userId, or whose user the interactor cannot find, keep their own name
        // and picture. Each field falls back separately, so a found user with a null picture still
        // shows the player's picture.
        val user = userId?.let { userId -> interactor.findUser(userId) }
        return LeagueDetailPlayerItem(
            userId = userId?.value,
            name = user?.fullName ?: name,
            picture = user?.picture ?: picture,
            levelValue = levelValue,
            highlighted = false
        )
    }

    fun toRoundItems(league: League): List<LeagueGroupStandingsRoundItem> {
        return league.rounds.mapIndexed { roundPosition, round ->
            LeagueGroupStandingsRoundItem(
                roundID = round.id.value,
                roundIndex = roundPosition,
                groups = round.toGroupItems(league)
            )
        }
    }
}
