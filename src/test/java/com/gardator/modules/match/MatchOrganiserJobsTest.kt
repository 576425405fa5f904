package com.gardator.modules.match

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.match.MatchId
import com.gardator.foundation.await
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewAction
import com.gardator.modules.match.model.spotrequest.MatchVoteSpotRequestsViewAction
import com.gardator.modules.match.presenter.configure.bookingTypeConfigure.MatchBookingTypeConfigurePresenter
import com.gardator.modules.match.presenter.spotrequest.MatchVoteSpotRequestsPresenter
import com.gardator.modules.match.view.spotrequest.viewState.MatchVoteSpotRequestsViewState
import com.gardator.modules.profile.eventually
import com.gardator.modules.match.model.MatchConfigureLevelItem
import com.gardator.modules.match.presenter.configure.MatchConfigureLevelPresenter
import com.gardator.modules.match.presenter.configure.MatchConfigureMode
import com.gardator.modules.match.view.configure.IMatchConfigureLevelView
import com.synedor.core.IPresentationListener
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import com.gardator.modules.match.view.detail.MatchDetailFragment
import com.gardator.modules.match.view.spotrequest.MatchVoteSpotRequestsFragment
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.showing
import com.gardator.modules.tapIcon
import com.gardator.modules.tapText
import org.robolectric.RuntimeEnvironment
import com.synedor.utils.getString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * What a match's organiser does, through MatchCoordinator against the server stand-in: J-match-9
 * (booking type of a booked match), J-match-10 (level range of a public match) and J-match-14 (voting
 * on spot requests); J-match-9 also from a booking's detail.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
class MatchOrganiserJobsTest : StartedApp() {

    /** The presenter holds its view weakly: the test keeps it. */
    private var levelView: IMatchConfigureLevelView? = null

    /**
     * J-match-15 from the match's detail: Ben, organising m1, edits its players from the teams card; Carla, removed
     * by her remove icon, leaves the match on the server, and her freed slot invites a contact from the selector.
     */
    @Test
    fun theOrganiserRemovesAPlayerAndHerSlotInvitesAContact() {
        signInOnboarded("ben@example.com", "tennis-456")
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m1", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        com.gardator.modules.tapText(detail.requireView(), "Match detail teams edit players")
        val edit = com.gardator.modules.nextScreen(application)
        edit.showing(com.gardator.modules.match.editplayers.view.MatchEditPlayersMVIFragment::class.java)

        com.gardator.modules.tapEnderAfter(edit.window.decorView, "Carla Vida")
        eventually { fetch("/v1/matches/m1").getJSONArray("teams").getJSONObject(1).getJSONArray("players").length() == 0 }
        com.gardator.modules.tapText(edit.window.decorView, "x5")
        val selector = com.gardator.modules.nextScreen(application)
        assertEquals(listOf("ContactSelectorFragment"), selector.supportFragmentManager.fragments.map { it.javaClass.simpleName })
    }

    /** J-match-15's swap: Ben, in his private booking m15 with Carla, picks her and then himself on the edit screen; they trade teams. */
    @Test
    fun theOrganiserSwapsTheTwoPlayersOfHisBooking() {
        signInOnboarded("ben@example.com", "tennis-456")
        val application = org.robolectric.RuntimeEnvironment.getApplication()
        val detail = com.gardator.modules.openLink(application, "gardator://matches/m15", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        com.gardator.modules.tapText(detail.requireView(), "Match detail teams edit players")
        val edit = com.gardator.modules.nextScreen(application).window.decorView
        com.gardator.modules.tapText(edit, "s5")
        // A picked player's spinner never ends; the host, unpaused, would draw its frames at once and for ever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        com.gardator.modules.tapEnderAfter(edit, "Carla Vida")
        com.gardator.modules.tapEnderAfter(edit, "Ben Orte")

        eventually { fetch("/v1/matches/m15").getJSONArray("teams").getJSONObject(0).getJSONArray("players").getJSONObject(0).getString("user_id") == "1003" }
        // Leaving the swap ends the spinner, before the host runs its frames on again.
        com.gardator.modules.tapText(edit, "r5")
        com.gardator.foundation.idleMain(100)
    }

    @Test
    fun theOwnerMakesHisBookingCompetitive() {
        signIn("carla@example.com", "coach-789")
        val booking = services.matchService.fetchMatch(MatchId("m2")).await().getOrThrow()
        val saved = mutableListOf<Match>()
        val presenter = presenterOf<MatchBookingTypeConfigurePresenter>(matches.matchCompetitionType(booking) { saved += it })

        presenter.dispatch(MatchBookingTypeConfigureViewAction.onTypeChange(MatchCompetitionType.competitive))
        presenter.dispatch(MatchBookingTypeConfigureViewAction.onConfirm)

        eventually { saved.isNotEmpty() }
        assertEquals(MatchCompetitionMode.competitive, saved.single().competitionMode)
        assertEquals(MatchCompetitionMode.competitive, services.matchService.fetchMatch(MatchId("m2")).await().getOrThrow().competitionMode)
    }

    @Test
    fun aPlayersVoteCountsOnThePendingRequest() {
        store("/v1/matches/m9", MatchTestData.matchJson(teamA = """{"user_id": "1001", "level_value": 2.8}""", teamB = """{"user_id": "1002", "level_value": 3.4}""")
            .replace("\"match_id\": \"m1\"", "\"match_id\": \"m9\"")
            .replace("\"resource_properties\": {}", """"resource_properties": {}, "join_requests_info": {"status": "OPEN", "requests": [
                {"user_id": "1003", "status": "PENDING", "level_value": 3.1, "voting_allowed": true, "votes": []}]}"""))
        signIn()
        val interactor = detailInteractor("m9")
        eventually { interactor.match != null }
        val presenter = presenterOf<MatchVoteSpotRequestsPresenter>(matches.matchDetailSort(interactor))

        presenter.dispatch(MatchVoteSpotRequestsViewAction.subscribe)
        assertEquals(listOf("1003"), presenter.stateWhen<MatchVoteSpotRequestsViewState> { !it.isLoading }.pendingRequests.map { it.id })
        presenter.dispatch(MatchVoteSpotRequestsViewAction.onVote(approved = true, userId = "1003", votes = 1))

        eventually { (presenter.requireValue as MatchVoteSpotRequestsViewState).pendingRequests.singleOrNull()?.numberOfVotes == 1 }
    }

    @Test
    fun theLevelRangeOfAFriendlyMatchSpansThePlayersLevels() {
        signIn()
        services.userServiceCache.refreshUser().await().getOrThrow()
        services.levelService.loadConfigurations().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val match = services.matchService.fetchMatch(MatchId("m1")).await().getOrThrow()
        val chosen = mutableListOf<Triple<MatchCompetitionMode, BigDecimal?, BigDecimal?>>()
        val presenter = presenterOf<MatchConfigureLevelPresenter>(matches.matchConfigure(
            MatchConfigureMode.match(match) { mode, min, max -> chosen += Triple(mode, min, max) }, MatchCompetitionMode.friendly, null, null))
        val shown = mutableListOf<MatchConfigureLevelItem>()
        presenter.attachView(object : IMatchConfigureLevelView {
            override fun showLevelItem(item: MatchConfigureLevelItem) { shown += item }
            override fun addPresentationListener(listener: IPresentationListener?) {}
        }.also { levelView = it })
        presenter.onViewAttached()
        eventually { shown.isNotEmpty() }

        // Ana is 2.8, the others 3.1 and 3.4: one level either side of them is offered.
        assertEquals(2.8 to 3.4, shown.last().minLevelAllowed to shown.last().maxLevelAllowed)
        presenter.submit()
        assertEquals(listOf(MatchCompetitionMode.friendly, 1.8, 4.4), chosen.single().toList().map { (it as? BigDecimal)?.toDouble() ?: it })
    }

    /** J-match-14: Ben, organising his community match m11, votes against Carla's pending spot request from its detail. */
    @Test
    fun theOrganiserVotesOnASpotRequestFromTheMatchDetail() {
        val vote = carlasRequestVotedFromTheDetail()
        // His vote against it (the last of its two buttons) reaches the request, which the only player rejected.
        tapIcon(vote.window.decorView)

        eventually { fetch("/v1/matches/m11").getJSONObject("join_requests_info").toString().contains("\"1002\"") }
        assertEquals("REJECTED", fetch("/v1/matches/m11").getJSONObject("join_requests_info").getJSONArray("requests").getJSONObject(0).getString("status"))
    }

    /** J-match-14, approving: Ben's vote for Carla's request (the first button beside her), as the match's only player, approves it. */
    @Test
    fun theOrganiserApprovesASpotRequestFromTheMatchDetail() {
        val vote = carlasRequestVotedFromTheDetail()
        com.gardator.modules.tapEnderAfter(vote.window.decorView, "Carla Vidal")

        fun request() = fetch("/v1/matches/m11").getJSONObject("join_requests_info").getJSONArray("requests").getJSONObject(0)
        eventually { request().getJSONArray("votes").length() == 1 }
        assertEquals("APPROVED", request().getString("status"))
    }

    /**
     * Ben's vote screen on Carla's spot request, pending with no votes as seeded (another test may have voted on it),
     * opened from m11's detail by its spot requests card (Carla's picture).
     */
    private fun carlasRequestVotedFromTheDetail(): android.app.Activity {
        store("/v1/matches/m11", """{"join_requests_info": {"status": "OPEN", "requests": [
            {"user_id": "1003", "status": "PENDING", "level_value": 3.1, "voting_allowed": true, "votes": []}]}}""")
        signInOnboarded("ben@example.com", "tennis-456")
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://matches/m11", MatchDetailFragment::class.java)
        tapText(detail.requireView(), "CV")
        val vote = nextScreen(application)
        vote.showing(MatchVoteSpotRequestsFragment::class.java)
        return vote
    }

    @Test
    fun theTypeCardOfMyBookingMakesItFriendly() {
        // Ana's own booking at Riverside (m13: a court booked, not an open match), competitive.
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://matches/m13", MatchDetailFragment::class.java)

        // The detail's booking-type card (competitive) opens the booking type, where friendly is confirmed.
        tapText(detail.requireView(), getString(com.gardator.common_utils.R.string.J1))
        val type = nextScreen(application)
        type.showing(com.gardator.modules.match.view.configure.bookingTypeConfigure.MatchBookingTypeConfigureFragment::class.java)
        tapText(type.window.decorView, getString(R.string.H5))
        tapText(type.window.decorView, getString(R.string.g8))

        eventually { fetch("/v1/matches/m13").getString("competition_mode") == "FRIENDLY" }
    }
}
