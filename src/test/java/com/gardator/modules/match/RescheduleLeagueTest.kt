/*
 * Each test queues one JSON reply on a MockWebServer and points an ActivityService at its root. It
 * then runs the parsed reply through the mapping under test. Availability days go through
 * toAvailabilityDates and then toDateSelectorState, along with the match's current start and a
 * time zone. Reschedule requests go through RescheduleLeagueAcceptProposalMapper, with a match
 * from MatchTestData. The reply must be queued before the service call, because the server answers
 * requests in queue order.
 */
package com.gardator.modules.match

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.model.match.MatchId
import com.dalsatia.service.ActivityService
import com.gardator.foundation.await
import com.gardator.foundation.extension.Dates
import com.gardator.modules.match.model.reschedule.RescheduleLeagueDateSelectorState
import com.gardator.modules.match.model.reschedule.toAvailabilityDates
import com.gardator.modules.match.presenter.reschedule.RescheduleLeagueAcceptProposalMapper
import com.gardator.modules.match.presenter.reschedule.toDateSelectorState
import com.gardator.modules.useTestContext
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

/**
 * J-match-26: picking a new date for a league match reads the club's days and slots, as the date
 * selector's load does (service, availability dates, selector state).
 * J-match-27: the proposals received are offered to answer while one is pending.
 */
@RunWith(RobolectricTestRunner::class)
class RescheduleLeagueTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() = server.start()

    /**
     * Shut down after every test, so a server never outlives its test.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theDaysOfferTheFreeSlotsAndMarkTheCurrentStart() {
        // The first day has two available slots, and the second has only an unavailable one. That
        // is why the test expects the dates enabled as [true, false] and two enabled slots in all.
        server.enqueue(MockResponse().setBody("""[
            {"start_date": "2026-03-02", "slots": [
                {"start_time": "18:00:00", "duration": 90, "available": true},
                {"start_time": "19:30:00", "duration": 90, "available": true}]},
            {"start_date": "2026-03-03", "slots": [{"start_time": "18:00:00", "duration": 90, "available": false}]}
        ]"""))
        val service = ActivityService(OkHttpClient(server.url("/").toString(), 5))
        // Parsed in UTC, the same zone the selector gets below, so the current start falls on the
        // first day's 18:00 slot.
        val current = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = Dates.utc }.parse("2026-03-02T18:00:00")!!

        // await waits for the reply, and getOrThrow fails the test if the request or the parsing
        // failed.
        val days = service.rescheduleLeagueMatchAvailability(MatchId("m1")).await().getOrThrow()
        val state = RescheduleLeagueDateSelectorState.toDateSelectorState(days.toAvailabilityDates(), current, Dates.utc)

        // The only request the service made. It is checked so the test also pins the endpoint and
        // method.
        val request = server.takeRequest()
        assertEquals("GET /v1/leagues/matches/m1/reschedule_availability", "${request.method} ${request.path}")
        assertEquals(listOf(true, false), state.dateItems.map { it.enabled })
        // Flattens the slots of all days. The two free slots on the first day count, and the
        // unavailable one does not.
        assertEquals(2, state.availabilitySlots.values.flatten().count { it.enabled })
        assertTrue(state.scrollToElement!!.isUsed)
        // The first day has a free slot besides the current start, and here the alert is off.
        assertFalse(state.showAvailabilityAlert)
    }

    @Test
    fun withOnlyTheCurrentStartFreeTheAlertStays() {
        // The only free slot is the current start itself.
        server.enqueue(MockResponse().setBody("""[{"start_date": "2026-03-02", "slots": [{"start_time": "18:00:00", "duration": 90, "available": true}]}]"""))
        val service = ActivityService(OkHttpClient(server.url("/").toString(), 5))
        val current = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = Dates.utc }.parse("2026-03-02T18:00:00")!!

        val days = service.rescheduleLeagueMatchAvailability(MatchId("m1")).await().getOrThrow()
        val state = RescheduleLeagueDateSelectorState.toDateSelectorState(days.toAvailabilityDates(), current, Dates.utc)

        // The whole state must equal defaultState, not just the alert flag.
        assertEquals(RescheduleLeagueDateSelectorState.defaultState, state)
    }

    @Test
    fun onlyThePendingProposalCanBeChosen() {
        useTestContext()
        // The proposals arrive as PENDING and then REJECTED, so the disabled flags expected below
        // follow that order: [false, true].
        server.enqueue(MockResponse().setBody("""[{"reschedule_match_request_id": "r1", "match_id": "m1",
            "create_date": "2030-04-20T10:00:00", "expire_at": "2030-04-25T10:00:00",
            "requester_player": {"user_id": "u3", "name": "Ann"}, "requester_team_id": "1",
            "reschedule_request_status": "PENDING", "proposals": [
                {"start_date": "2030-05-02T18:00:00", "end_date": "2030-05-02T19:30:00", "status": "PENDING"},
                {"start_date": "2030-05-03T18:00:00", "end_date": "2030-05-03T19:30:00", "status": "REJECTED"}]}]"""))
        val service = ActivityService(OkHttpClient(server.url("/").toString(), 5))

        // single() fails the test unless the reply held exactly one request.
        val request = service.rescheduleLeagueMatchRequests(MatchId("m1")).await().getOrThrow().single()
        val state = RescheduleLeagueAcceptProposalMapper().toViewState(request, MatchTestData.match())

        assertEquals("r1", state.id)
        assertEquals(listOf(false, true), state.proposals.map { it.disabled })
        // The view state comes straight from the mapper, with no proposal chosen by the test.
        assertTrue(state.showSendButton && state.showRejectAll && !state.showBackButton && !state.sendButtonEnabled)
        assertTrue(state.warningMessage != null)
    }
}
