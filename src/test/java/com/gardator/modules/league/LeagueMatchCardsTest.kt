package com.gardator.modules.league

import com.dalsatia.model.generic.Id
import com.gardator.common_utils.model.results.AbsentTeam
import com.gardator.common_utils.model.results.ResultCardPlayer
import com.gardator.common_utils.model.results.ResultCardStatus
import com.gardator.common_utils.model.results.mapWithAbsentTeams
import com.gardator.modules.match.MatchTestData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-league-1, matches tab: the result card of a league match (LeagueDetailMatchesViewMapper).
 */
@RunWith(RobolectricTestRunner::class)
class LeagueMatchCardsTest {

    @Test
    fun aLeagueMatchCardShowsItsPlayersAndWhichTeamDidNotShowUp() {
        val match = MatchTestData.match(teamB = """{"user_id": "u3", "level_value": 3.0}""")
        val users = listOf(MatchTestData.user("u2"), MatchTestData.user("u3"))

        val card = match.mapWithAbsentTeams(users, Id("u2"), listOf("1"))

        assertEquals(ResultCardStatus.TeamNotShown(AbsentTeam.teamB), card.status)
        assertEquals("Player u2", (card.teams.teamA.players[0] as ResultCardPlayer.Default).name)
        // One player fills a team of two up with an empty place.
        assertEquals(ResultCardPlayer.Empty, card.teams.teamA.players[1])
        assertEquals(
            ResultCardStatus.TeamNotShown(AbsentTeam.both),
            match.mapWithAbsentTeams(users, Id("u2"), listOf("0", "1")).status
        )
        // Both teams there and the match not played yet: no result to show.
        assertEquals(ResultCardStatus.MissingResult, match.mapWithAbsentTeams(users, Id("u2"), emptyList()).status)
    }
}
