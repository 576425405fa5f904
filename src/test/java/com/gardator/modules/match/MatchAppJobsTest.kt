package com.gardator.modules.match

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.gardator.common_utils.dialog.presenter.CongratsDialogPresenter
import com.gardator.common_utils.dialog.view.CongratsDialogViewAction
import com.gardator.common_utils.dialog.view.CongratsDialogViewState
import com.gardator.general.TestGardatorApplication
import com.gardator.foundation.await
import com.gardator.modules.awaitText
import com.gardator.modules.composeRoots
import com.gardator.modules.descendants
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.modules.location.view.community.CommunityLocationFragment
import com.gardator.modules.match.view.community.create.CreateCommunityMatchFragment
import com.gardator.modules.match.view.community.date.CommunityDateFragment
import com.gardator.modules.match.view.community.players.CommunityAddPlayersFragment
import com.gardator.modules.match.view.community.score.UploadScoreCommunityMatchFragment
import com.gardator.modules.match.view.history.MatchHistoryListFragment
import com.gardator.modules.match.view.history.MatchHistoryListState
import com.gardator.modules.match.view.history.MatchHistoryListStateContent
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.profile.eventually
import com.gardator.modules.shownTexts
import com.gardator.modules.showing
import com.gardator.modules.tapIcon
import com.gardator.modules.tapText
import com.gardator.modules.tapToggle
import com.synedor.utils.getString
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Match jobs from the app's start, against the server stand-in: J-match-5 (kind of match to create,
 * from the home's '+' menu), J-match-8 (upload a score played elsewhere, from the same menu),
 * J-match-25 (my match history and its cancelled-matches switch), J-match-28 (congratulations
 * dialog, as a created match opens), J-match-29 (the my-matches link), J-match-26 and J-match-27 (reschedule
 * a league match from its detail; answer the other team's proposals; the out-of-time notice).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
class MatchAppJobsTest : StartedApp() {

    private val application get() = RuntimeEnvironment.getApplication()

    @Test
    fun thePlusMenusPublicMatchOffersACommunityMatch() {
        signInOnboarded()
        val kinds = plusMenu(com.gardator.common_utils.R.string.c0)

        tapText(kinds.window.decorView, getString(R.string.l6))
        tapText(kinds.window.decorView, getString(R.string.x7))

        nextScreen(application).showing(CreateCommunityMatchFragment::class.java)
    }

    @Test
    fun aScorePlayedAtMyPlaceIsUploadedFromThePlusMenu() {
        signInOnboarded()
        val form = plusMenu(com.gardator.common_utils.R.string.f0)
        val presenter = form.showing(UploadScoreCommunityMatchFragment::class.java).presenter!!
        val root = form.window.decorView
        assertTrue(shownTexts(root).toString(), getString(R.string.t) in shownTexts(root))

        // The players picker opens on the signed-in player, once the level ranges the form asks
        // for on opening have come (as a user's tap comes later; before them the row does nothing).
        val interactor = presenter.javaClass.getDeclaredField("interactor").apply { isAccessible = true }.get(presenter)
        eventually { (interactor as com.gardator.modules.match.interactor.community.CommunityMatchInteractor).findRangeInformation() != null }
        tapText(root, "AR")
        val players = nextScreen(application)
        players.showing(CommunityAddPlayersFragment::class.java)
        awaitText(players.window.decorView, "Ana Ruiz")
        players.finish()

        // The date (90 minutes unless changed), then the place: Ana's own, with its one padel court.
        tapText(root, getString(R.string.v))
        val date = nextScreen(application)
        date.showing(CommunityDateFragment::class.java)
        tapText(date.window.decorView, getString(R.string.w))
        // The date row then shows the day and the hours with their length.
        eventually { shownTexts(root).any { it.endsWith("(90)") } }
        tapText(root, getString(R.string.x))
        val places = nextScreen(application)
        places.showing(CommunityLocationFragment::class.java)
        tapText(places.window.decorView, "Parque Norte courts")
        awaitText(root, "Parque Norte courts")

        tapText(root, getString(R.string.t))
        eventually { JSONArray(fetchText("/v1/matches?court_id=pc1&owner_id=1001")).length() == 1 }
        val sent = JSONArray(fetchText("/v1/matches?court_id=pc1&owner_id=1001")).getJSONObject(0)
        assertEquals("COMMUNITY", sent.getString("match_organization"))
        assertEquals("1001", sent.getString("owner_id"))
        // Its registered players make its teams, whose scores the result sheet then asks: Ana plays in the first.
        assertEquals("1001", sent.getJSONArray("teams").getJSONObject(0).getJSONArray("players").getJSONObject(0).getString("user_id"))
        // Played, it waits for its result: the result sheet that opens on it asks a score of each team in each of three sets.
        val sheet = generateSequence { nextScreen(application) }.first { screen ->
            screen.supportFragmentManager.fragments.any { it is com.gardator.modules.match.view.resultdetail.MatchResultDetailFragment } }
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        eventually { com.gardator.modules.composeRoots(sheet.window.decorView).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .count { androidx.compose.ui.semantics.SemanticsActions.SetText in it.config } == 6 }
        // Empty, each shows its set as a hint (bare, they were invisible).
        val hints = listOf(1, 2, 3, 1, 2, 3).map { sheet.getString(R.string.match_result_detail_score_hint, it) }
        assertEquals(hints, shownTexts(sheet.window.decorView).filter { it in hints })
    }

    @Test
    fun theHistorySwitchHidesMyCancelledMatch() {
        store("/v1/matches/c1", MatchTestData.matchJson(teamA = """{"user_id": "1001", "level_value": 2.8}""")
            .replace("\"m1\"", "\"c1\"").replace("PENDING", "CANCELED").replace("2030-05-01", "2025-05-01")
            .replace("\"price\"", "\"created_at\": \"2025-04-01T10:00:00\", \"price\""))
        signInOnboarded()
        val history = openLink(application, "gardator://matches/my_matches", MatchHistoryListFragment::class.java)
        fun past() = (((history.presenter as com.gardator.mozart.architecture.mvi.BaseMVIPresenter<*, *>).requireValue as MatchHistoryListState).content as? MatchHistoryListStateContent.Results)
            ?.state?.itemsPast?.map { it.matchId }
        eventually { past() == listOf("m12", "m3", "c1") }

        tapToggle(history.requireView())

        eventually { past() == listOf("m12", "m3") }
    }

    @Test
    fun theMyMatchesLinkOpensMyPlayedMatch() {
        signInOnboarded()
        val history = openLink(application, "gardator://matches/my_matches", MatchHistoryListFragment::class.java)

        // My played match m3 shows its card with its players' names and the score 6-4 6-3.
        awaitText(history.requireView(), "Ben Ortega")
        awaitText(history.requireView(), "4")
        assertTrue(shownTexts(history.requireView()).toString(), shownTexts(history.requireView()).containsAll(listOf("6", "4", "3", "2.8", "3.4")))
    }

    @Test
    fun aCreatedMatchOpensWithTheCongratulationsThatOfferToShareIt() {
        signInOnboarded()
        openLink(application, "gardator://matches/m1?action=communityMatchCreate", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        val congrats = nextScreen(application)
        congrats.showing(com.gardator.common_utils.dialog.view.CongratsDialogFragment::class.java)
        awaitText(congrats.window.decorView, getString(R.string.create_match_dialog_title))

        tapText(congrats.window.decorView, "B")

        nextScreen(application).showing(com.gardator.modules.match.view.share.share.ShareMatchDialogFragment::class.java)
    }

    /**
     * J-match-6 / J-match-28: a community match created at my place (as the form sends it) is congratulated with the place's
     * address; its detail's header shows its level range on one line beside the long label of its unspecified gender
     * (measured as drawn: native graphics).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun aCommunityMatchAtMyPlaceIsCongratulatedWithThePlacesAddress() {
        signInOnboarded()
        val start = java.util.Date(System.currentTimeMillis() + 86_400_000L)
        val match = services.matchService.createMatch(com.dalsatia.service.request.MatchCreateRequest(
            start, java.util.Date(start.time + 5_400_000L), com.dalsatia.model.config.SportId.PADEL, com.dalsatia.model.match.MatchVisibility.visible,
            com.dalsatia.model.match.MatchOrganization.community, com.dalsatia.model.generic.Id("1001"), java.math.BigDecimal("2.3"), java.math.BigDecimal("3.3"), null,
            com.dalsatia.model.match.MatchCompetitionMode.friendly,
            com.dalsatia.service.request.LocationInfoCreateRequest(com.dalsatia.model.generic.Id("p1"), com.dalsatia.model.location.LocationType.place),
            null, com.dalsatia.service.request.MatchRegistrationInfoCreateRequest(com.dalsatia.model.match.MatchRegistrationPaymentType.noPay, emptyList()),
            isBooked = true
        )).await().getOrThrow()

        val detail = openLink(application, "gardator://matches/${match.matchId.value}?action=communityMatchCreate", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        val congrats = nextScreen(application)
        awaitText(congrats.window.decorView, getString(R.string.create_community_match_dialog_title))
        assertTrue(shownTexts(congrats.window.decorView).toString(), shownTexts(congrats.window.decorView).any { "📍 Calle del Parque 12, 28029 Madrid" in it })

        awaitText(detail.requireView(), "2.30-3.30")
        val lines = mutableListOf<androidx.compose.ui.text.TextLayoutResult>()
        composeRoots(detail.requireView()).flatMap { generateSequence(listOf(it.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { n -> n.children }.ifEmpty { null } }.flatten() }
            .first { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() == "2.30-3.30" }
            .config[SemanticsActions.GetTextLayoutResult].action!!.invoke(lines)
        assertEquals(1, lines.single().lineCount)
    }

    @Test
    fun myLeagueMatchIsRescheduledToAFreeSlotOfTheClub() {
        signInOnboarded()
        val detail = openLink(application, "gardator://matches/m4", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)

        // The league card opens the date selector (its info first), which offers the club's free slots: tomorrow's last, 18:00 UTC.
        tapText(detail.requireView(), getString(R.string.q1))
        val selector = nextScreen(application).window.decorView
        tapText(selector, getString(R.string.reschedule_league_info_select_date_button))
        val tomorrow = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)
        tapText(selector, tomorrow.dayOfMonth.toString())
        tapText(selector, shownTexts(selector).last { it.matches(Regex(".*\\d:\\d\\d.*")) })
        tapText(selector, getString(R.string.K1))
        tapText(nextScreen(application).window.decorView, getString(R.string.N1))

        // The stand-in holds the request of Ana's team, pending, with that slot.
        eventually { fetch("/v1/matches/m4").getJSONArray("reschedule_requests").length() == 1 }
        val request = fetch("/v1/matches/m4").getJSONArray("reschedule_requests").getJSONObject(0)
        assertEquals(listOf("0", "PENDING", "${tomorrow}T18:00:00"), listOf(request.getString("requester_team_id"),
            request.getString("reschedule_request_status"), request.getJSONArray("proposals").getJSONObject(0).getString("start_date")))
    }

    @Test
    fun theOtherTeamsSecondProposalIsAcceptedAndTheMatchMoves() {
        signInOnboarded()
        val detail = openLink(application, "gardator://matches/m5", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        val proposed = fetch("/v1/matches/m5").getJSONArray("reschedule_requests").getJSONObject(0).getJSONArray("proposals").getJSONObject(1)

        // Ben's request waits for Ana's answer: its card opens the proposals; she takes the second and confirms.
        tapText(detail.requireView(), getString(R.string.s1))
        val screen = nextScreen(application)
        val answer = screen.window.decorView
        com.gardator.modules.tapEnderAfter(answer, com.synedor.utils.getFormattedString(R.string.P1, "2"))
        tapText(answer, getString(R.string.reschedule_league_accept_proposal_continue))
        // Confirming sends the answer; the screen spins until the answer is taken and then closes itself. The spinner never ends;
        // the host, unpaused, would draw its frames at once and for ever.
        com.gardator.modules.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView.descendants()
            .first { it is android.widget.TextView && it.text.toString() == getString(R.string.reschedule_dialog_confirm) }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        generateSequence(confirm) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        com.gardator.modules.waitFor { screen.isFinishing }
        // Its spinner is stopped before the host runs its frames on again.
        answer.descendants().filterIsInstance<androidx.compose.ui.platform.AbstractComposeView>().forEach { it.disposeComposition() }
        org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        assertTrue("the answer screen closes once the answer is sent", screen.isFinishing)
        val match = fetch("/v1/matches/m5")
        val request = match.getJSONArray("reschedule_requests").getJSONObject(0)
        assertEquals(listOf(proposed.getString("start_date"), "ACCEPTED", "REJECTED", "ACCEPTED"), listOf(match.getString("start_date"),
            request.getString("reschedule_request_status")) + (0..1).map { request.getJSONArray("proposals").getJSONObject(it).getString("status") })
    }

    @Test
    fun aRequestLeftUnansweredPastItsExpiryShowsTheOutOfTimeNotice() {
        signInOnboarded()
        val detail = openLink(application, "gardator://matches/m6", com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)

        // Ben's request expired yesterday unanswered: its card opens the notice with the proposals that lapsed.
        tapText(detail.requireView(), getString(R.string.x1))
        val notice = nextScreen(application)
        notice.showing(com.gardator.modules.match.view.reschedule.RescheduleLeagueOutOfTimeFragment::class.java)
        awaitText(notice.window.decorView, com.synedor.utils.getFormattedString(R.string.P1, "1"))
        tapText(notice.window.decorView, getString(R.string.z0))
        eventually { notice.isFinishing }
    }

    @Test
    fun theCongratulationsButtonRunsItsCallback() {
        var tapped = 0
        val presenter = presenterOf<CongratsDialogPresenter>(matches.confirmationDialog("Joined", "See you", {}, { tapped++ }))

        presenter.dispatch(CongratsDialogViewAction.didTapMainButton)

        assertEquals(1, tapped)
        assertEquals("Joined", (presenter.requireValue as CongratsDialogViewState).item.subtitle)
    }
}

/**
 * The home's floating '+' menu, opened by its button, with the entry of the title tapped (outside
 * the class: JUnit reads the test class's method signatures before Robolectric loads androidx).
 */
internal fun plusMenu(entry: Int): FragmentActivity {
    val application = RuntimeEnvironment.getApplication()
    val home = openLink(application, null, HomeTabFragment::class.java)
    tapIcon(home.requireView())
    val menu = nextScreen(application)
    tapText(menu.window.decorView, getString(entry))
    return nextScreen(application)
}
