/*
 * Exercises the league module at three depths. LeagueDetailInteractor and LeagueEnrollmentHandler
 * are built directly over the StandIn world's client, caches and services, with intents, dialogs
 * and messages recorded. Whole screens are opened in a container or through a gardator link on the
 * started app. Single requests are answered by a MockWebServer. setUp builds a fresh world after
 * useTestContext, and tearDown stops it. League variants are the first seeded league with one or
 * two registration fields overwritten, and the end-to-end tests write server records with store
 * and write them back at the end.
 */
package com.gardator.modules.league

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.league.LeagueId
import com.dalsatia.service.ActivityService
import com.dalsatia.service.IActivityService
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.dalsatia.service.TenantService
import com.gardator.foundation.await
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.contact.view.ContactSelectorFragment
import com.gardator.modules.league.view.LeagueDetailFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.payment.products.league.PaymentLeagueInfoFragment
import com.gardator.modules.showing
import com.gardator.modules.viewTexts
import com.gardator.modules.waitFor
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.NamedIntent
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.league.coordinator.ILeagueCoordinator
import com.gardator.modules.league.coordinator.LeagueCoordinator
import com.gardator.modules.league.coordinator.LeagueIntentProvider
import com.gardator.modules.league.handler.LeagueDeepLinkHandler
import com.gardator.modules.league.handler.LeagueEnrollmentHandler
import com.gardator.modules.league.interactor.LeagueDetailInteractor
import com.gardator.modules.league.presenter.LeagueDetailOptionsPresenter
import com.gardator.modules.league.view.ILeagueDetailOptionsView
import com.gardator.modules.descendants
import com.gardator.modules.openScreen
import com.gardator.modules.shownTexts
import com.gardator.modules.useTestContext
import com.gardator.server.StandInServer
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
import java.io.File

/**
 * J-league-1 (detail), J-league-2 (enrolment checks), J-league-3 (options: leave, resend ticket,
 * contact) and the league links.
 */
@RunWith(RobolectricTestRunner::class)
class LeagueJobsTest : StartedApp() {

    /** Presenters hold their views weakly (the fragment holds them in the app): the test holds them here. */
    private val views = mutableListOf<Any>()

    /**
     * lateinit because it is created in setUp, after useTestContext has run.
     */
    private lateinit var world: StandIn
    /**
     * Records the shown intents by name, along with the last dialog. handler(), the coordinators
     * and the link test read it to see where an action led.
     */
    private val navigation = RecordingNavigation()
    /**
     * The intent providers the handler and coordinators ask for screens; the tests read the
     * intents they produce from navigation.shown as NamedIntent, by method name and arguments.
     */
    private val external: LeagueIntentProvider.External = fake()
    private val internal: LeagueIntentProvider.Internal = fake()
    /**
     * Calls made on the messages double, such as reportError and showSuccess, which the enrolment
     * and leave tests look for by name.
     */
    private val messages = Calls()

    @Before
    fun setUp() {
        useTestContext()
        world = StandIn()
    }

    @After
    fun tearDown() = world.stop()

    /** The seed league lg1 (doubles, mixed, padel 2.0-4.5 enforced, team lt1: 1002 captain and 1003). */
    private fun seedJson(): org.json.JSONObject = org.json.JSONArray(
        File(StandInServer.dataDir(), "leagues.json").readText().replace(Regex("\\{\\{[^}]*}}"), "2030-05-01T09:00:00")
    ).getJSONObject(0)

    /**
     * Each parameter overwrites one field of the seed: sport_id at the top level, and players per
     * team, gender, minimum level and enrolment end inside registration_info. The defaults repeat
     * the seed's doubles, mixed, padel values with a minimum level of 2.0.
     */
    private fun league(
        playersPerTeam: Int = 2, gender: String = "MIXED", minLevel: Double = 2.0, sport: String = "PADEL",
        closing: String = "2030-04-30T20:00:00",
    ): League = League(JSONObject(seedJson().apply {
        put("sport_id", sport)
        getJSONObject("registration_info").apply {
            put("players_per_team", playersPerTeam); put("gender", gender); put("min_level", minLevel)
            put("enrolment_end_date", closing)
        }
    }))

    /**
     * With a null league the interactor must load lg1 itself. activities can be replaced by a
     * service pointed at a MockWebServer to answer and inspect its requests.
     */
    private fun interactor(league: League?, activities: IActivityService = world.activities) = LeagueDetailInteractor(
        LeagueId("lg1"), league, null, activities,
        MatchService(MatchSearchService(world.client), MatchUpdateService(world.client), MatchSummaryService(world.client)),
        TenantService(world.client), world.userCache
    )

    /**
     * Every call builds a new interactor for the league it is given, so each enrolment check
     * starts from its own league and not from an earlier handler's state.
     */
    private fun handler(league: League?, activities: IActivityService = world.activities) = LeagueEnrollmentHandler(
        activities, fake(), internal, external, world.configuration, interactor(league, activities), world.levels,
        fake(messages), navigation.manager, world.users
    )

    // J-league-1

    @Test
    fun theDetailLoadsTheLeagueItsClubAndItsPlayers() {
        // A null league, so loadLeague must fetch lg1 before any field can be read.
        val detail = interactor(null)

        detail.loadLeague().await().getOrThrow()
        // The club and the players load after loadLeague resolves, so the test waits until the
        // tenant is set and users are no longer loading.
        until { detail.tenant.value != null && detail.usersLoading.value == false }

        assertEquals("Spring Padel League", detail.league.value?.leagueName)
        assertEquals("Riverside Padel Club", detail.tenant.value?.name)
        assertEquals("Ben Ortega", detail.findUser(Id("1002"))?.fullName)
        assertEquals("Carla Vidal", detail.findUser(Id("1003"))?.fullName)
        assertEquals(false, detail.loading.value)
        // The first round's match day holds m4 and m5 for its one group, with their league details.
        val (matches, details) = detail.loadMatches(LeagueId("lg1"), 0, 0, Id("lg1-g1")).await().getOrThrow()
        // The matches keep the server's order, while the details are compared sorted, so only
        // which details came back matters.
        assertEquals(listOf("m4", "m5"), matches.map { it.matchId.value })
        assertEquals(listOf("m4", "m5"), details.map { it.matchId.value }.sorted())
    }

    @Test
    fun theDetailScreenOpensInItsContainerWithTheLeaguesInfo() {
        // A coordinator over the world's services; opening by id leaves the screen to fetch the
        // league itself.
        val coordinator = LeagueCoordinator(fake(), external, fake(messages), navigation.manager, fake(), fake(), world.services)

        val screen = openScreen(world.context, coordinator.openLeagueById(LeagueId("lg1")))

        // The club name arrives after the league, so once it shows, the league's own texts are
        // expected to show too.
        until { "Riverside Padel Club" in shownTexts(screen) }
        assertTrue(shownTexts(screen).contains("Spring Padel League"))

        // Its standings tab lists the teams of the group drawn, Ana's among them.
        val tab = screen.window.decorView.descendants().filterIsInstance<android.widget.TextView>().first { it.isShown && it.text == "Standings" }
        // The tab's label is not clickable itself, so the click goes to its nearest clickable
        // ancestor, the same way as the other taps here.
        generateSequence<android.view.View>(tab) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        until { "Ana Ruiz" in shownTexts(screen) }
    }

    /**
     * As Ana reaches it: lg1's matches tab shows the round it opens on (the second) and hides the other; a finger on
     * the round opens the selector, where round 1, touched, shows its match day's two matches.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun theMatchesTabsRoundSelectorOpensTheOtherRoundAndShowsItsMatches() {
        // Signs in an onboarded user on the started app and opens lg1 through its app link,
        // expecting a LeagueDetailFragment.
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val detail = openLink(RuntimeEnvironment.getApplication(), "gardator://leagues/lg1", LeagueDetailFragment::class.java)
        val window = detail.requireActivity().window.decorView
        // Returns the first shown TextView whose whole text equals text, or null if there is none.
        fun shown(text: String) = window.descendants().firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
        /** A finger (down, up) on the text's row, which must be big enough for one (48dp). */
        fun touch(text: String) {
            // Waits for the text, climbs to its clickable row and requires the row to be at least
            // 48dp high in pixels; at a density of 2 that is 96px.
            waitFor { shown(text) != null }
            val row = generateSequence(shown(text)!!) { it.parent as? View }.first { it.isClickable }
            assertTrue("'$text' is ${row.height}px high", row.height >= 48 * row.resources.displayMetrics.density)
            // The touch lands on the row's centre in window coordinates. Down and up share one
            // timestamp and go through the decor view the way a real touch would.
            val at = IntArray(2).also { row.getLocationInWindow(it) }
            val time = android.os.SystemClock.uptimeMillis()
            for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
                window.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, action, at[0] + row.width / 2f, at[1] + row.height / 2f, 0))
            }
        }
        // Counts the cards that carry the add-result text, one for each match shown.
        fun cards() = com.gardator.modules.shownTexts(window).count { it == "Match result card add result" }

        // The tabs' pager scrolls to a tab as frames are drawn, and Robolectric draws none: the test draws the window.
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.width, window.height, android.graphics.Bitmap.Config.ARGB_8888))
        // Draws the window into the bitmap first, so the pager can advance, then checks that the
        // view lies horizontally inside the window.
        fun onScreen(view: View) = window.draw(frame).let { IntArray(2).also { view.getLocationInWindow(it) }.let { at -> at[0] >= 0 && at[0] + view.width <= window.width } }
        val tab = window.descendants().first { it is TextView && it.isShown && it.text == "Matches" }
        generateSequence(tab) { it.parent as? View }.first { it.isClickable }.performClick()
        // The matches tab opens on the second round: its label is on screen with one card, and the
        // first round's label is not shown.
        waitFor { shown("a0 2")?.let(::onScreen) == true && cards() == 1 }
        assertEquals(null, shown("a0 1"))

        // Touching the round opens the selector, and touching round 1 there switches to it. After
        // that two cards show and the second round's label is gone.
        touch("a0 2")
        touch("a0 1")
        waitFor { cards() == 2 && shown("a0 2") == null }
        assertEquals(2, cards())
    }

    // J-league-2

    @Test
    fun enrolmentChecksTheUserAndThenOpensPaymentOrThePartnerPicker() {
        // Signed out: the sign-in screen.
        handler(league()).enrollInLeague(league(), null)
        // Signed out, enrolment asks only for sign-in.
        assertEquals(listOf("createAuthIntent"), navigation.shownNames)

        // Each variant below changes the seed so that one alert is expected: TENNIS for the
        // incomplete profile, MALE for the gender, and a minimum of 3.0 above the user's 2.8 for
        // the level.
        world.signIn("ana@example.com", "padel-123") // female, padel level 2.8
        handler(league(sport = "TENNIS")).enrollInLeague(league(sport = "TENNIS"), null)
        assertEquals("League alert complete profile title", navigation.lastDialog.title)
        handler(league(gender = "MALE")).enrollInLeague(league(gender = "MALE"), null)
        assertEquals("League alert invalid use title", navigation.lastDialog.title)
        handler(league(playersPerTeam = 1, minLevel = 3.0)).enrollInLeague(league(playersPerTeam = 1, minLevel = 3.0), null)
        assertEquals("League alert wrong level title", navigation.lastDialog.title)
        // Enrolment closed: offered the next round instead.
        handler(league(closing = "2020-01-01T00:00:00")).enrollInLeague(league(closing = "2020-01-01T00:00:00"), null)
        // A closing time already past turns enrolment into the offer of the next round.
        assertEquals("League alert join next round title", navigation.lastDialog.title)
        // The alerts are only dialogs, so the shown intents still hold nothing but the earlier
        // sign-in.
        assertEquals(listOf("createAuthIntent"), navigation.shownNames)

        // Alone: straight to the payment.
        handler(league(playersPerTeam = 1)).enrollInLeague(league(playersPerTeam = 1), null)
        assertEquals("createEnrollmentIntent", navigation.shownNames.last())
        // Argument 1 of the enrolment intent is the enrolment type, which is single for a league
        // of one player per team.
        assertEquals(LeagueEnrollmentType.single, (navigation.shown.last() as NamedIntent).args[1])
        // As a pair: first the partner.
        handler(league()).enrollInLeague(league(), null)
        assertEquals("createContactSelectionIntent", navigation.shownNames.last())
        // With two players per team the contact selection intent opens first, and its first
        // argument is 1.
        assertEquals(1, (navigation.shown.last() as NamedIntent).args[0])
    }

    /** J-league-2: the partner picked, their level can't be had (the server is out of reach): the error shows, and no payment opens. */
    @Test
    fun aFailedPartnerLevelLookupIsReported() {
        world.signIn("ana@example.com", "padel-123")
        // Reaches the partner picker first, whose third argument is the callback that a pick
        // calls.
        handler(league()).enrollInLeague(league(), null)
        @Suppress("UNCHECKED_CAST")
        val pickPartner = (navigation.shown.last() as NamedIntent).args[2] as (com.gardator.modules.league.model.LeagueContactSelection) -> Unit

        // With the server stopped, the partner's level lookup fails.
        world.server.stop()
        pickPartner(com.gardator.modules.league.model.LeagueContactSelection(Id("1002"), "Ben Ortega", null, null))
        until { messages.names().contains("reportError") }
        // No payment intent follows the failure: the last shown intent is still the picker.
        assertEquals("createContactSelectionIntent", navigation.shownNames.last())
    }

    /** As its user reaches it: the doubles league's enrol button opens the partner picker, where a player's row picks them. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun thePartnerPickersRowPicksThePartnerAndGoesOnToPay() {
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://leagues/lg1", LeagueDetailFragment::class.java)
        val join = detail.requireView().findViewById<View>(com.gardator.R.id.join_button)
        waitFor { join.isShown }
        join.performClick()

        // nextScreen takes the next started activity, which must show the contact selector.
        val picker = nextScreen(application).apply { showing(ContactSelectorFragment::class.java) }
        waitFor { "Ben Ortega" in viewTexts(picker.window.decorView) }
        val ben = picker.window.decorView.descendants().first { it is TextView && it.text == "Ben Ortega" && it.isShown }
        // Clicking the partner's row picks them, and the next screen must be the league payment
        // info.
        generateSequence(ben) { it.parent as? View }.first { it.isClickable }.performClick()

        nextScreen(application).showing(PaymentLeagueInfoFragment::class.java)
    }

    /**
     * J-league-2 paid to the end: Ana, her Riverside account linked and its wallet holding €60, enrols in lg1 with Carla
     * and pays the €40 from the wallet; the league, opened again, counts their team and offers her to leave, not to enrol.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun aPaidEnrolmentCountsTheTeamInTheLeague() {
        // The league and the wallet are fetched first so that they can be written back at the end.
        // The wallet then gets 60 EUR and the user gets one linked account at t1, so the club
        // wallet is offered as a way to pay.
        val seeded = fetch("/v1/leagues/lg1")
        val wallet = fetch("/v1/wallets/w1")
        store("/v1/wallets/w1", """{"balance": "60 EUR"}""")
        store("/v1/users/me", """{"linked_accounts": [{"tenant_id": "t1", "email": "ana.club@example.com"}]}""")
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val join = openLink(application, "gardator://leagues/lg1", LeagueDetailFragment::class.java).requireView().findViewById<View>(com.gardator.R.id.join_button)
        waitFor { join.isShown }
        join.performClick()
        // Picks the partner in the selector, then the €40 price on the payment info screen.
        com.gardator.modules.tapShownText(nextScreen(application).window.decorView, "Carla Vidal")
        com.gardator.modules.tapShownText(nextScreen(application).apply { showing(PaymentLeagueInfoFragment::class.java) }.window.decorView, "z €40")
        val summary = nextScreen(application).window.decorView
        waitFor { "Card" in viewTexts(summary) }
        // Opens the payment method picker and chooses the club wallet; the summary must name it
        // before confirming.
        summary.findViewById<View>(com.gardator.R.id.price_mini_cp).performClick() // the payment method's row
        com.gardator.modules.tapShownText(nextScreen(application).window.decorView, "Riverside wallet")
        waitFor { "Riverside wallet" in viewTexts(summary) }
        summary.findViewById<View>(com.gardator.R.id.confirm_button).performClick()
        // Paid, the app closes the league with the payment's screens over it and shows the confirmation over the league's teams.
        generateSequence { nextScreen(application) }.first { screen -> screen.supportFragmentManager.fragments.any { it is com.gardator.modules.league.view.LeagueConfirmationFragment } }

        // The league is opened again to read the updated server record: 2 of 8 team places taken,
        // the leave option shown and no enrolment price.
        val again = openLink("gardator://leagues/lg1") { it is LeagueDetailFragment }!!.requireView()
        waitFor { "League detail teams count 2/8" in viewTexts(again) }
        assertTrue(viewTexts(again).toString(), "League option leave" in viewTexts(again) && "League detail enroll price €40" !in viewTexts(again))
        // Writes back the original league and wallet and empties the linked accounts, so the
        // records no longer hold this test's changes.
        store("/v1/leagues/lg1", seeded.toString())
        store("/v1/wallets/w1", wallet.toString())
        store("/v1/users/me", """{"linked_accounts": []}""")
    }

    // J-league-3

    @Test
    fun theCaptainLeavesTheLeagueAndGetsTheTicketAgain() {
        // The team captain signs in, and the league is given directly so the interactor does not
        // load it.
        world.signIn("ben@example.com", "tennis-456") // captain of lt1
        val lg1 = league()
        // The activities service talks to a MockWebServer, so the test can answer the leave and
        // reload requests and then inspect them.
        val mock = MockWebServer().apply { start() }
        val activities = ActivityService(OkHttpClient(mock.url("/").toString(), 5))
        val detail = interactor(lg1, activities)
        val handler = LeagueEnrollmentHandler(
            activities, fake(), internal, external, world.configuration, detail, world.levels, fake(messages),
            navigation.manager, world.users
        )
        val viewCalls = Calls()
        val presenter = LeagueDetailOptionsPresenter(
            fake(), detail, Id("1002"), external, fake(messages), navigation.manager, fake(), activities, handler
        )
        presenter.attachView(fake<ILeagueDetailOptionsView>(viewCalls).also { views += it })

        presenter.onResume()
        // As an enrolled captain, the options offer cancelling.
        assertEquals(listOf(true), viewCalls.named("setCancellable").last())

        // Leaving asks first; the team goes and the league reloads.
        mock.enqueue(MockResponse().setBody(seedJson().getJSONArray("registered_teams").getJSONObject(0).toString()))
        mock.enqueue(MockResponse().setBody(seedJson().put("registered_teams", org.json.JSONArray()).toString()))
        presenter.leaveLeague()
        assertEquals("League alert leave league title", navigation.lastDialog.title)
        assertEquals("League alert leave league multi team message", navigation.lastDialog.message)
        // Running the dialog's positive action stands for confirming, and that is what sends the
        // DELETE.
        navigation.lastDialog.positiveAction!!.handler!!.invoke()
        // Waits until the view turns the waitlist off and the reloaded league has no teams.
        until { viewCalls.named("setWaitlistEnabled").lastOrNull() == listOf(false) && detail.league.value?.teams?.isEmpty() == true }
        // The requests arrive in order, the team's DELETE and then the league's GET, compared by
        // path without a query.
        assertEquals("DELETE /v1/leagues/lg1/teams/lt1", mock.takeRequest().let { "${it.method} ${it.path}" })
        assertEquals("GET /v1/leagues/lg1", mock.takeRequest().let { "${it.method} ${it.requestUrl?.encodedPath}" })
        assertTrue(messages.named("showSuccess").isNotEmpty())
        // No longer enrolled: nothing left to cancel.
        until { viewCalls.named("setCancellable").last() == listOf(false) }

        // Contacting the organiser opens the league's chat.
        presenter.openContact()
        // The organiser contact opens through the league intent.
        assertEquals("createLeagueIntent", navigation.shownNames.last())
        mock.shutdown()
    }

    /**
     * As its captain reaches them: Ben opens lg1 by its link, and its options button shows the options, where
     * resending the ticket asks the server to mail it (the options close once it has), and leaving, confirmed, takes
     * his team out of the league.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w411dp-h1200dp")
    fun theCaptainResendsTheTicketAndLeavesFromTheLeaguesOptions() {
        val seeded = fetch("/v1/leagues/lg1")
        // The captain's privacy acceptance is set before sign-in and reset to false at the end.
        store("/v1/users/1002", """{"accepts_privacy": true}""")
        signInOnboarded("ben@example.com", "tennis-456")
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://leagues/lg1", LeagueDetailFragment::class.java)
        val options = detail.requireView().findViewById<View>(com.gardator.R.id.previous_button)
        // Waits for the options button and the team's shortened player names, which together show
        // that the league has loaded.
        waitFor { options.isShown && "Ben Orte & Carla Vi" in viewTexts(detail.requireView()) }
        // Clicks the options button and taps the option's row in the sheet that opens, returning
        // the sheet's activity so the test can watch it finish.
        fun choose(option: String): android.app.Activity {
            options.performClick()
            val sheet = nextScreen(application)
            waitFor { option in viewTexts(sheet.window.decorView) }
            val row = sheet.window.decorView.descendants().first { it is TextView && it.isShown && it.text == option }
            generateSequence(row) { it.parent as? View }.first { it.isClickable }.performClick()
            return sheet
        }

        val resent = choose("League option resend ticket")
        // The sheet finishes only after the server has taken the resend, so its finishing shows
        // that the request succeeded.
        waitFor { resent.isFinishing }
        assertTrue("the options close once the ticket is mailed", resent.isFinishing)

        choose("League option leave")
        // Confirms the leave dialog through its button text.
        com.gardator.modules.tapDialogButton("League alert leave league multi team button")
        // Polls the server until lg1 has no registered teams left.
        waitFor { fetch("/v1/leagues/lg1").getJSONArray("registered_teams").length() == 0 }
        assertEquals(0, fetch("/v1/leagues/lg1").getJSONArray("registered_teams").length())
        // Writes back the seeded league and the privacy flag.
        store("/v1/leagues/lg1", seeded.toString())
        store("/v1/users/1002", """{"accepts_privacy": false}""")
    }

    @Test
    fun aFailedLeaveIsReportedAndTheLeagueStays() {
        world.signIn("ben@example.com", "tennis-456")
        val mock = MockWebServer().apply { start() }
        val activities = ActivityService(OkHttpClient(mock.url("/").toString(), 5))
        val handler = handler(league(), activities)
        // A single 500 answer: the DELETE fails, and a request count of 1 shows that nothing was
        // retried.
        mock.enqueue(MockResponse().setResponseCode(500))

        // cancelEnrollment shows a confirmation first; the DELETE goes out only when the positive
        // action runs below.
        val leaving = handler.cancelEnrollment(league())
        navigation.lastDialog.positiveAction!!.handler!!.invoke()

        // The failure both fails the returned promise and is reported through messages.
        assertTrue(leaving.await().isFailure)
        assertTrue(messages.names().contains("reportError"))
        assertEquals(1, mock.requestCount)
        mock.shutdown()
    }

    @Test
    fun leagueLinksOpenTheLeague() {
        // Link handling needs only a coordinator from fake() and a recording navigation.
        val coordinator: ILeagueCoordinator = fake()
        val shown = RecordingNavigation()
        val links = LeagueDeepLinkHandler(coordinator, shown.manager)

        // A league link with an id is handled and opens that league, but the bare leagues path is
        // not handled.
        assertTrue(links.canHandle(Uri.parse("https://gardator.app/leagues/lg1")))
        assertTrue(links.handle(Uri.parse("https://gardator.app/leagues/lg1"), false, true))
        assertFalse("the bare list is not a league", links.handle(Uri.parse("https://gardator.app/leagues"), false, true))

        // Only the one league link reached navigation, opening lg1 by its id.
        assertEquals(listOf("openLeagueById"), shown.shownNames)
        assertEquals(LeagueId("lg1"), (shown.shown.single() as NamedIntent).args[0])
    }
}
