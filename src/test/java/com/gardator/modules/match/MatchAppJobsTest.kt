package com.gardator.modules.match

import androidx.fragment.app.FragmentActivity
import com.gardator.common_utils.dialog.presenter.CongratsDialogPresenter
import com.gardator.common_utils.dialog.view.CongratsDialogViewAction
import com.gardator.common_utils.dialog.view.CongratsDialogViewState
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.awaitText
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
 * dialog, as a created match opens), J-match-29 (the my-matches link).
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
        eventually { JSONArray(fetchText("/v1/matches?court_id=pc1")).length() == 1 }
        val sent = JSONArray(fetchText("/v1/matches?court_id=pc1")).getJSONObject(0)
        assertEquals("COMMUNITY", sent.getString("match_organization"))
        assertEquals("u1", sent.getString("owner_id"))
    }

    @Test
    fun theHistorySwitchHidesMyCancelledMatch() {
        store("/v1/matches/c1", MatchTestData.matchJson(teamA = """{"user_id": "u1", "level_value": 2.8}""")
            .replace("\"m1\"", "\"c1\"").replace("PENDING", "CANCELED").replace("2030-05-01", "2025-05-01")
            .replace("\"price\"", "\"created_at\": \"2025-04-01T10:00:00\", \"price\""))
        signInOnboarded()
        val history = openLink(application, "gardator://matches/my_matches", MatchHistoryListFragment::class.java)
        fun past() = (((history.presenter as com.gardator.mozart.architecture.mvi.BaseMVIPresenter<*, *>).requireValue as MatchHistoryListState).content as? MatchHistoryListStateContent.Results)
            ?.state?.itemsPast?.map { it.matchId }
        eventually { past() == listOf("m3", "c1") }

        tapToggle(history.requireView())

        eventually { past() == listOf("m3") }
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
private fun plusMenu(entry: Int): FragmentActivity {
    val application = RuntimeEnvironment.getApplication()
    val home = openLink(application, null, HomeTabFragment::class.java)
    tapIcon(home.requireView())
    val menu = nextScreen(application)
    tapText(menu.window.decorView, getString(entry))
    return nextScreen(application)
}
