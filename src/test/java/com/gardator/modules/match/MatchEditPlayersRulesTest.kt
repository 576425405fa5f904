/*
 * Checks two pieces of match logic without a screen or server. The first is which empty slots the
 * slot handler offers a team, given a match from MatchTestData and a MapperContext of rights. The
 * second is which result CreateJoinRequest reports for each kind of promise its interaction
 * returns. Each slot case builds its context through one helper, so a case changes only the
 * argument it tests.
 */
package com.gardator.modules.match

import com.gardator.foundation.await
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.common.CreateJoinRequest
import com.gardator.modules.match.common.CreateJoinRequestResult
import com.gardator.modules.match.editplayers.mapper.MapperContext
import com.gardator.modules.match.editplayers.mapper.MatchEditMappingEmptySlotsHandler
import com.gardator.modules.match.editplayers.view.MatchEditPlayersEmptySlotAction
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot
import com.gardator.modules.match.interactor.ICreateJoinRequestInteraction
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.match.Match
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-match-15 (edit players: which team offers a free slot and what it does) and J-match-13 (a spot
 * request's outcome).
 */
@RunWith(RobolectricTestRunner::class)
class MatchEditPlayersRulesTest {

    /**
     * One handler serves every slot test; each call gets its own freshly built context, so no case
     * depends on another.
     */
    private val handler = MatchEditMappingEmptySlotsHandler()

    /**
     * The defaults describe a female user u1 who is neither owner nor player, in a leveled match,
     * allowed to add, remove and swap players.
     */
    private fun context(match: Match, userGender: String = "FEMALE", canAdd: Boolean = true, isPlayer: Boolean = false) =
        MapperContext(
            match = match, user = MatchTestData.user("u1", userGender), canAddPlayers = canAdd,
            canRemovePlayers = true, canSwapPlayers = true, isUserOwner = false, isUserPlayer = isPlayer, isLeveled = true
        )

    @Test
    fun aTeamWithRoomOffersOneSlotToJoin() {
        val match = MatchTestData.match()
        // Team index 1 is the second team; the default context lets the user add players.
        val slots = handler.emptySlots(match.teams[1], context(match))

        // single() also fails the test when the team offers no slot or more than one.
        val slot = slots.single() as MatchEditPlayersTeamSlot.empty
        assertEquals(MatchEditPlayersEmptySlotAction.addSelf, slot.action)
        // The slot carries the raw value of the team's id, so the join targets that team.
        assertEquals(match.teams[1].id.value, slot.team)
    }

    @Test
    fun noSlotWithoutRightsOrWhereTheRulesForbidIt() {
        // Team A gets one female player, u2 at level 3.4.
        val match = MatchTestData.match(teamA = """{"user_id": "u2", "level_value": 3.4, "gender": "FEMALE"}""")
        // No right to add players.
        assertTrue(handler.emptySlots(match.teams[1], context(match, canAdd = false)).isEmpty())
        // Mixed match: the team already holds a player of the user's gender.
        assertTrue(handler.emptySlots(match.teams[0], context(match, userGender = "FEMALE")).isEmpty())
        // Self registration: the user cannot be offered the team they are in.
        val selfMatch = MatchTestData.match(teamA = """{"user_id": "u1", "level_value": 2.0}""", registrationType = "SELF")
        // u1 already sits in team A and the context marks them a player.
        assertTrue(handler.emptySlots(selfMatch.teams[0], context(selfMatch, isPlayer = true)).isEmpty())
    }

    @Test
    fun aSpotRequestReportsSentFailedOrSkipped() {
        // Wraps the given promise, or null, in a one-method interaction, runs CreateJoinRequest,
        // waits with await and returns the result it reports.
        fun outcome(request: Promise<Match>?) =
            CreateJoinRequest(object : ICreateJoinRequestInteraction {
                override fun createJoinRequest(): Promise<Match>? = request
            }).createJoinRequest().await().getOrThrow()

        // A resolved match maps to success, a rejected promise to error carrying its exception,
        // and no promise to skipped.
        assertEquals(CreateJoinRequestResult.success, outcome(Promise(MatchTestData.match())))
        assertEquals(CreateJoinRequestResult.error(AnemoneException.denied), outcome(Promise(AnemoneException.denied)))
        assertEquals(CreateJoinRequestResult.skipped, outcome(null))
    }
}
