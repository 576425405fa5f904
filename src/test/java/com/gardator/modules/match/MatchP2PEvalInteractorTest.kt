/*
 * Tests MatchP2PEvalInteractor with real PeopleService and SurveyService on an OkHttpClient aimed
 * at a MockWebServer, plus a people-interactions manager whose fetch always fails. Each test
 * queues the reply first, then calls the interactor and waits on its promise. One test reads the
 * posted survey body back from the server to check which level reviews were sent. The other checks
 * that fetching player users fails when the server's list leaves a player out.
 */
package com.gardator.modules.match

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.service.PeopleService
import com.dalsatia.service.SurveyService
import com.gardator.common_utils.manager.IPeopleInteractionsManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.foundation.await
import com.gardator.foundation.promise.Promise
import com.gardator.modules.match.interactor.MatchP2PEvalInteractor
import com.gardator.modules.match.interactor.MatchP2PEvalSendSurveyState
import com.gardator.modules.match.view.p2peval.LevelRating
import com.gardator.modules.match.view.p2peval.MatchPlayerRating
import com.gardator.modules.match.view.p2peval.MatchPlayerRatingFollowState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-match-17: rating the other players' level and the experience after a match.
 */
@RunWith(RobolectricTestRunner::class)
class MatchP2PEvalInteractorTest {

    /**
     * Started in setUp and shut down after each test, so every test begins with an empty response
     * queue.
     */
    private val server = MockWebServer()
    private lateinit var interactor: MatchP2PEvalInteractor

    @Before
    fun setUp() {
        server.start()
        val client = OkHttpClient(server.url("/").toString(), 5)
        val noInteractions = object : IPeopleInteractionsManager {
            // Every interaction lookup fails with notFound, and no listener is ever kept.
            override fun fetchUserInteractions(userId: Id): Promise<Unit> = Promise(AnemoneException.notFound)
            override fun setInteractionListener(listener: ((completion: (Boolean) -> Unit) -> INavigationIntent)?) = Unit
        }
        interactor = MatchP2PEvalInteractor(PeopleService(client), noInteractions, SurveyService(client))
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Fills the other MatchPlayerRating fields with null, empty text or the hidden follow state,
     * leaving only the player and the level rating to vary.
     */
    private fun rating(player: Any, rating: LevelRating?) =
        MatchPlayerRating(player, null, "", null, "", MatchPlayerRatingFollowState.hidden, rating)

    @Test
    fun theSurveySendsTheLevelReviewsOfRatedPlayersOnly() {
        server.enqueue(MockResponse().setBody("""{"survey_answer_id": "s1", "object_id": "m1", "object_type": "MATCH"}"""))
        val match = MatchTestData.match(teamB = """{"user_id": "u3", "level_value": 2.0}""")
        // Takes the one player from each of the two teams: the first team's player is rated, and
        // u3 on the second team is not.
        val (rated, unrated) = match.teams.map { it.players.single() }

        interactor.sendSurvey(match, listOf(rating(rated, LevelRating.HIGHER), rating(unrated, null)), "PROMOTER", "level", null)
            .await().getOrThrow()

        // With no timeout this blocks until a request comes in; the await above has already made
        // sure the POST was sent.
        val request = server.takeRequest()
        assertEquals("POST /v1/survey_answers", "${request.method} ${request.path}")
        val body = request.body.readUtf8()
        val reviews = JSONObject(body).getJSONArray("level_reviews")
        // Exactly one review: the player with a null rating is left out of level_reviews.
        assertEquals(1, reviews.length())
        // HIGHER is sent as "GREATER" in the request body.
        assertTrue(reviews.getJSONObject(0).toString().contains("GREATER"))
        assertEquals(MatchP2PEvalSendSurveyState.success, interactor.state.value)
    }

    @Test
    fun playersToRateFailWhenAUserIsMissing() {
        server.enqueue(MockResponse().setBody("""[{"user_id": "u2", "full_name": "Player u2"}]"""))
        val match = MatchTestData.match(teamB = """{"user_id": "u3", "level_value": 2.0}""")

        // The server lists only u2, while the match's players include u3.
        val result = interactor.fetchPlayerUsers(match.teams.flatMap { it.players }).await()

        // The failure is the same notFound value, not a wrapped or different error.
        assertEquals(AnemoneException.notFound, result.exceptionOrNull())
    }
}
