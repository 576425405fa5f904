package com.gardator.modules.tournament

import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.TournamentId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.dalsatia.service.ActivityService
import com.dalsatia.service.AvailabilityService
import com.gardator.foundation.await
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.NamedIntent
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.modules.openStartedScreen
import com.gardator.modules.shownTexts
import com.gardator.modules.waitFor
import com.gardator.modules.tournament.view.TournamentListFragment
import com.gardator.modules.tapText
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.handler.TournamentDeepLinkHandler
import com.gardator.modules.tournament.handler.TournamentRegistrationHandler
import com.gardator.modules.tournament.interactor.TournamentListInteractor
import com.gardator.modules.tournament.interactor.TournamentListInteractorFilter
import com.gardator.modules.tournament.model.TournamentActionResult
import com.gardator.modules.tournament.model.TournamentDetailAction
import com.gardator.modules.tournament.model.TournamentDetailState
import com.gardator.modules.tournament.presenter.TournamentDetailMviPresenter
import com.gardator.modules.tournament.presenter.TournamentPlayerListPresenter
import com.gardator.modules.tournament.view.TournamentDetailComposeFragment
import com.gardator.modules.tournament.validator.TournamentRegistrationValidator
import com.gardator.modules.tournament.view.ITournamentPlayerListView
import com.gardator.modules.tournament.view.TournamentPlayerListViewState
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.server.StandInServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * J-tour-1 (list near me with filters), J-tour-2 (detail), J-tour-3 (registration checks and
 * flow), J-tour-4 (registered players) and the tournament links.
 */
@RunWith(RobolectricTestRunner::class)
class TournamentJobsTest : StartedApp() {

    private lateinit var world: StandIn
    private val navigation = RecordingNavigation()
    private val external: TournamentIntentProvider.External = fake()
    private val internal: TournamentIntentProvider.Internal = fake()
    private val messages = Calls()

    @Before
    fun setUp() {
        useTestContext()
        world = StandIn()
    }

    @After
    fun tearDown() = world.stop()

    private fun tournament(
        levelPolicy: String = "RESTRICTION_FULFILLED",
        genderPolicy: String = "RESTRICTION_FULFILLED",
        gender: String = "MIXED",
        minLevel: Double = 1.5,
        maxLevel: Double = 5.0,
        sport: String = "PADEL",
        types: List<String> = listOf("SINGLE", "MULTIPLE"),
    ) = Tournament(JSONObject("""{"tournament_id": "to9", "name": "Test Open", "sport_id": "$sport", "type": "EXPRESS",
        "images": [], "start_date": "2030-05-01T09:00:00", "end_date": "2030-05-01T14:00:00", "visibility": "PUBLIC",
        "status": "PENDING", "available_places": 6,
        "tenant": {"tenant_id": "t1", "tenant_name": "Riverside Padel Club", "images": [],
                   "address": {"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid", "coordinate": {"lat": 40.4, "lon": -3.7}}},
        "registration_info": {"status": "OPEN", "closing_time": "2030-04-30T20:00:00", "max_players": 16, "min_players": 8,
            "gender": "$gender", "gender_policy": "$genderPolicy", "min_level_value": $minLevel, "max_level_value": $maxLevel,
            "level_policy": "$levelPolicy", "registrations": [],
            "configurations": [${types.joinToString { """{"registration_type": "$it", "price": "20 EUR"}""" }}]},
        "teams": []}"""))

    private fun handler() = TournamentRegistrationHandler(
        internal, external, fake(), fake(messages), navigation.manager, world.activities, world.configuration,
        world.levels, world.users, null
    )

    private fun validator() = TournamentRegistrationValidator(
        external, fake(), navigation.manager, world.configuration, world.levels, world.users
    )

    // J-tour-1

    @Test
    fun theListLoadsTournamentsNearTheDeviceAndKeepsTheChosenFilters() {
        val mock = MockWebServer().apply { start() }
        val seed = File(StandInServer.dataDir(), "tournaments.json").readText().replace(Regex("\\{\\{[^}]*}}"), "2030-05-01T09:00:00")
        mock.enqueue(MockResponse().setBody(seed))
        // No device location yet: the search centres on the manager's default coordinate.
        val location: ILocationManager = fake { name, _ -> if (name == "getDefaultCoordinate") Coordinate(40.4, -3.7) else null }
        val client = OkHttpClient(mock.url("/").toString(), 5)
        val folder = File(world.context.cacheDir, "tournament-filters").apply { deleteRecursively(); mkdirs() }
        fun interactor() = TournamentListInteractor(
            FileStorage(folder.absolutePath), location, ActivityService(client), AvailabilityService(client), world.configuration, world.users
        )

        val list = interactor()
        val page = list.publicPaginator.loadNextPage().await().getOrThrow()

        assertEquals(listOf("Winter Padel Open"), page.map { it.name })
        val query = mock.takeRequest().requestUrl!!
        assertEquals("/v2/tournaments", query.encodedPath)
        assertEquals("PADEL", query.queryParameter("sport_id"))
        assertEquals("true", query.queryParameter("available_places"))
        assertEquals("50000", query.queryParameter("radius"))
        assertNotNull("searched around the device", query.queryParameter("coordinate"))

        // The filters chosen are stored and read back by the next list.
        list.updateFilters(TournamentListInteractorFilter(radius = 10_000))
        assertEquals(10_000, interactor().filters.radius)
        // Signed out, "my tournaments" is refused without a request.
        assertTrue(list.userPaginator.loadNextPage().await().isFailure)
        assertEquals(1, mock.requestCount)
        mock.shutdown()
    }

    // J-tour-2

    @Test
    fun theDetailShowsTheTournamentItsPlayersAndItsOptions() {
        world.signIn("ana@example.com", "padel-123")
        val results = mutableListOf<TournamentActionResult>()
        val presenter = TournamentDetailMviPresenter(
            TournamentId("to1"), null, handler(), fake(messages), fake(), fake(), world.activities,
            world.configuration, fake(), world.userCache, fake(), fake(), fake()
        )
        presenter.middlewares += object : MVIMiddleware<TournamentDetailState, TournamentDetailAction, TournamentActionResult>() {
            override fun onActionResult(result: TournamentActionResult, presenter: MVIPresenter<TournamentDetailState, TournamentDetailAction, TournamentActionResult>) {
                results += result
            }
        }

        presenter.dispatch(TournamentDetailAction.onViewAppear)
        until { results.any { it is TournamentActionResult.loadedUsers } && presenter.viewState.value?.loading == false }

        val item = presenter.viewState.value!!.tournament!!
        assertEquals("Winter Padel Open", item.title)
        assertEquals(listOf("Ben Ortega"), item.playersStatus.players.map { it.name })
        assertFalse("not registered", presenter.isUserRegistered())
        assertFalse("places left: no waiting-list alerts", presenter.canEnroll())

        // Not registered: share, chat and receipt, but no cancel.
        presenter.dispatch(TournamentDetailAction.openOptions)
        until { results.any { it is TournamentActionResult.openMatchOptions } }
        assertEquals(3, results.filterIsInstance<TournamentActionResult.openMatchOptions>().single().options.size)
    }

    /** J-tour-1 as its user opens it: the list opened by its link shows, its paged list with its spinner footer. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theListOpenedByItsLinkShowsTheTournamentsAround() {
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val list = openLink(RuntimeEnvironment.getApplication(), "gardator://tournaments", TournamentListFragment::class.java)

        waitFor { "Winter Padel Open" in shownTexts(list.requireActivity()) }
        assertTrue(shownTexts(list.requireActivity()).contains("Winter Padel Open"))

        // Signed in, the sort button has no sign-in to offer: nothing opens and the list stays.
        val application = RuntimeEnvironment.getApplication()
        list.requireView().findViewById<View>(com.gardator.R.id.list_sort_button).performClick()
        assertEquals(null, shadowOf(application).peekNextStartedActivity())

        // The filters: a touch on the distance bar at its "10" mark, then apply; the filters open again with it.
        fun openFilters(): android.app.Activity {
            list.requireView().findViewById<View>(com.gardator.R.id.list_progress_container).performClick()
            until { shadowOf(application).peekNextStartedActivity() != null }
            return openStartedScreen(application)
        }
        val filters = openFilters()
        assertTrue(shownTexts(filters).contains("0 km - 50 km"))
        val bar = views(filters.window.decorView).filterIsInstance<android.widget.SeekBar>().single()
        val mark = views(filters.window.decorView).filterIsInstance<TextView>().single { it.text == "10" }
        val x = IntArray(2).also { mark.getLocationInWindow(it) }[0] + mark.width / 2f
        val y = IntArray(2).also { bar.getLocationInWindow(it) }[1] + bar.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, x, y, 0)
            filters.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        assertTrue(shownTexts(filters).toString(), shownTexts(filters).contains("0 km - 10 km"))
        filters.findViewById<View>(com.gardator.R.id.filter_apply_button).performClick()
        assertTrue(shownTexts(openFilters()).contains("0 km - 10 km"))

        // The history tab: its title takes the width of the list, under the button back to the search.
        tapShown(list.requireView(), "Tournament list history tab")
        val title = list.requireView().findViewById<TextView>(com.gardator.R.id.list_header_text)
        waitFor { title.text == "Tournament list history title" && !title.isLayoutRequested }
        assertEquals(list.requireView().width, title.width)
    }

    /**
     * J-prof-7 competitions, as the profile activity menu opens them: my tournaments and leagues; with none (Ana's
     * team lt2, in lg1's rounds in the seed, taken out for the test), the empty history shows its words and its
     * button, read and tapped, turns to the search.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun myCompetitionsWithNoneShowTheEmptyHistoryWhoseButtonTurnsToTheSearch() {
        val rounds = fetch("/v1/leagues/lg1").getJSONArray("rounds")
        store("/v1/leagues/lg1", """{"rounds": []}""")
        signInOnboarded()
        val context = RuntimeEnvironment.getApplication()
        val screen = com.gardator.modules.openScreen(context, com.gardator.general.coordinator.providers.ProfileMenuIntentProvider(coordinators).openMenuHome()!!)
        waitFor { context.getString(com.gardator.R.string.activitylist_no_history_results) in shownTexts(screen) }

        val toSearch = context.getString(com.gardator.R.string.activitylist_tab_search)
        screen.window.decorView.touchables.filterIsInstance<android.widget.Button>().single { it.isShown && it.text == toSearch }.performClick()
        waitFor { context.getString(com.gardator.R.string.activitylist_no_history_results) !in shownTexts(screen) }
        assertFalse(context.getString(com.gardator.R.string.activitylist_no_history_results) in shownTexts(screen))
        store("/v1/leagues/lg1", """{"rounds": $rounds}""")
    }

    /**
     * J-tour-2: the detail of a tournament Ana is not in, opened by its link: the header's register circle reads its title
     * and its pending status whole, each on one line, and it and the share item have a finger's size (measured as drawn:
     * native graphics); sharing sends the tournament with its sport and title.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun theDetailOpenedByItsLinkSharesTheTournamentWithItsSportTitle() {
        signInOnboarded()
        // The tests' own context stands aside for the one the app's start set.
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://tournaments/to1", TournamentDetailComposeFragment::class.java)

        val pending = com.synedor.utils.getString(R.string.status_pending).uppercase()
        assertEquals(listOf(1, 1), listOf("N - €20", pending).map { com.gardator.modules.shownLines(detail.requireView(), it) })
        listOf(pending, "SHARE").forEach { com.gardator.modules.assertFingerSize(detail.requireView(), it) }
        tapText(detail.requireView(), "SHARE")

        val chooser = shadowOf(application).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith("W2 Winter Padel Open k Padel "))
        assertTrue(shared, shared.contains("/tournaments/to1"))
    }

    /**
     * J-tour-2: a full tournament of a club whose freed places notify (as the published configuration names the club):
     * Ana turns its notification on from its detail, and off again.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aFullTournamentsPlacesNotificationIsTurnedOnAndOffFromItsDetail() {
        store("/v2/tournaments/to2", fetch("/v2/tournaments/to1").put("tournament_id", "to2").put("available_places", 0).toString())
        signInOnboarded()
        app.remoteConfiguration.putString("tournament_available_places_notification_enabled", "t1")
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        shadowOf(application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        val detail = openLink(application, "gardator://tournaments/to2", TournamentDetailComposeFragment::class.java)
        fun settings() = org.json.JSONArray(fetchText("/v1/notifications/settings?user_id=1001&type=TOURNAMENTS"))

        tapText(detail.requireView(), com.synedor.utils.getString(R.string.notifications_enable))
        waitFor { settings().length() == 1 }
        assertEquals("to2", settings().getJSONObject(0).getString("tournament_id"))

        tapText(detail.requireView(), com.synedor.utils.getString(R.string.notifications_disable))
        waitFor { settings().length() == 0 }
        assertEquals(0, settings().length())
    }

    /** J-tour-2: a tournament whose registration info holds no configurations nor registrations yet is read, with none of them. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aTournamentWithNoRegistrationConfigurationsYetIsRead() {
        val spring = fetch("/v2/tournaments/to1").put("tournament_id", "to3").put("name", "Spring Padel Open")
        spring.getJSONObject("registration_info").apply { remove("configurations"); remove("registrations") }
        store("/v2/tournaments/to3", spring.toString())

        val read = services.activityService.fetchTournament(TournamentId("to3")).await().getOrThrow()

        assertEquals("Spring Padel Open", read.name)
        assertEquals(0, read.registrationInfo.configurations.size + read.registrationInfo.registrations.size)
    }

    // J-tour-3

    @Test
    fun registrationChecksStopAtTheFirstRuleTheUserMisses() {
        // Signed out: the sign-in screen, no dialog.
        assertFalse(validator().checkRegistrationRestrictions(tournament(), null))
        assertEquals(listOf("createIntent"), navigation.shownNames)

        world.signIn("ana@example.com", "padel-123") // female, padel level 2.8
        // No level in the tournament's sport.
        assertFalse(validator().checkRegistrationRestrictions(tournament(sport = "TENNIS"), null))
        assertEquals("Activity detail info required title", navigation.lastDialog.title)
        // A men's tournament.
        assertFalse(validator().checkRegistrationRestrictions(tournament(gender = "MALE"), null))
        assertEquals("Activity detail gender invalid title", navigation.lastDialog.title)
        // Level above 2.8 required (bounds inclusive).
        assertFalse(validator().checkRegistrationRestrictions(tournament(minLevel = 3.0), null))
        assertEquals("Activity detail level invalid title", navigation.lastDialog.title)
        assertTrue(validator().checkRegistrationRestrictions(tournament(maxLevel = 2.8), null))
        // Restrictions not enforced: anyone may register.
        assertTrue(validator().checkRegistrationRestrictions(tournament(levelPolicy = "VALUE", gender = "MALE", genderPolicy = "VALUE", minLevel = 4.0), null))
        assertEquals(3, navigation.dialogs.size)
    }

    @Test
    fun registeringOffersTheTypeChoiceOrGoesStraightToPayment() {
        world.signIn("ana@example.com", "padel-123")

        // Alone or with a partner: the type selector, whose choice opens the payment.
        handler().register(tournament())
        assertEquals(listOf("registrationTypeSelectorIntent"), navigation.shownNames)
        @Suppress("UNCHECKED_CAST")
        val onSelect = (navigation.shown.last() as NamedIntent).args[1] as (TournamentRegistrationType, Any?) -> Unit
        onSelect(TournamentRegistrationType.single, null)
        assertEquals("registrationIntent", navigation.shownNames.last())
        assertEquals(TournamentRegistrationType.single, (navigation.shown.last() as NamedIntent).args[1])

        // Only alone: straight to the payment.
        handler().register(tournament(types = listOf("SINGLE")))
        assertEquals("registrationIntent", navigation.shownNames.last())

        // A rule missed: a dialog and nothing shown.
        val shownBefore = navigation.shown.size
        handler().register(tournament(minLevel = 4.0))
        assertEquals(shownBefore, navigation.shown.size)
        assertEquals("h", navigation.lastDialog.title)
    }

    @Test
    @Config(application = TestGardatorApplication::class)
    fun aTapOnAPriceOfTheRegistrationSheetRegistersAloneOrLooksForAPartner() {
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://tournaments/to1", TournamentDetailComposeFragment::class.java)

        fun chooseOnTheSheet(price: String): String {
            touchOnTheRegistrationSheet(detail, price)
            return queuedScreen(shadowOf(application).nextStartedActivity)
        }

        assertEquals("PaymentConfigurationFragment", chooseOnTheSheet("€20"))
        assertEquals("ContactSelectorFragment", chooseOnTheSheet("€36"))
    }

    /** Opens the detail's registration sheet and touches its [price]: the user taps the price itself, and the tap reaches the option row that holds it. */
    private fun touchOnTheRegistrationSheet(detail: TournamentDetailComposeFragment, price: String) {
        val application = RuntimeEnvironment.getApplication()
        tapText(detail.requireView(), "N - €20")
        until { shadowOf(application).peekNextStartedActivity() != null }
        val sheet = openStartedScreen(application)
        val label = views(sheet.window.decorView).filterIsInstance<TextView>().single { it.text == price }
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(0, 0, action, at[0] + label.width / 2f, at[1] + label.height / 2f, 0)
            sheet.window.decorView.dispatchTouchEvent(event)
            event.recycle()
        }
        until { shadowOf(application).peekNextStartedActivity() != null }
    }

    /** The screen the app starts next that shows a fragment named [type] (after those it starts on the way). */
    private fun screenShowing(type: String): androidx.fragment.app.FragmentActivity {
        fun tree(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::tree)
        return generateSequence { com.gardator.modules.nextScreen(RuntimeEnvironment.getApplication()) }.take(4)
            .first { screen -> screen.supportFragmentManager.fragments.flatMap(::tree).any { it.javaClass.simpleName == type } }
    }

    /** Taps the shown text [text] under [root] through its first clickable parent, as a finger would. */
    private fun tapShown(root: View, text: String) {
        waitFor { views(root).any { it is TextView && it.isShown && it.text.toString() == text } }
        generateSequence(views(root).first { it is TextView && it.isShown && it.text.toString() == text }) { it.parent as? View }.first { it.isClickable }.performClick()
    }

    // J-tour-4

    /**
     * As Ana reaches it, her Riverside account linked (as J-lt-2 links it): registering alone for the Winter Padel Open,
     * she picks her club wallet in the checkout and pays with it; the stand-in settles it from the wallet and enrols her,
     * and the app shows the registration's confirmation (the tournament and its price) over its players, her among them; its detail then lists her,
     * and its options' receipt is mailed to her (J-tour-2).
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aRegistrationPaidWithTheClubWalletShowsItsConfirmation() {
        val tournament = fetch("/v2/tournaments/to1")
        val wallet = fetch("/v1/wallets/w1")
        store("/v1/users/1001", """{"linked_accounts": [{"tenant_id": "t1", "email": "ana.club@example.com"}]}""")
        signInOnboarded()
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        touchOnTheRegistrationSheet(openLink(application, "gardator://tournaments/to1", TournamentDetailComposeFragment::class.java), "€20")

        tapShown(screenShowing("PaymentConfigurationFragment").window.decorView, "z €20")
        val summary = screenShowing("PaymentSummaryFragment").window.decorView
        waitFor { "Card" in com.gardator.modules.viewTexts(summary) }
        summary.findViewById<View>(com.gardator.R.id.price_mini_cp).performClick() // the payment method's row
        tapShown(screenShowing("PaymentMethodsFragment").window.decorView, "Riverside wallet")
        waitFor { "Riverside wallet" in com.gardator.modules.viewTexts(summary) }
        summary.findViewById<View>(com.gardator.R.id.confirm_button).performClick()

        val confirmation = screenShowing("TournamentConfirmationFragment").window.decorView
        // The players' list, started under the confirmation: the tournament as the payment left it lists her.
        val players = screenShowing("TournamentPlayerListFragment").window.decorView
        waitFor { "Winter Padel Open" in com.gardator.modules.viewTexts(confirmation) }
        assertTrue(com.gardator.modules.viewTexts(confirmation).containsAll(listOf("Winter Padel Open", "€20")))
        waitFor { "Ana Ruiz" in com.gardator.modules.viewTexts(players) }
        assertTrue(com.gardator.modules.viewTexts(players).toString(), "Ana Ruiz" in com.gardator.modules.viewTexts(players))
        // Ben's team, registered before her, is listed too.
        assertTrue(com.gardator.modules.viewTexts(players).toString(), "Ben Ortega" in com.gardator.modules.viewTexts(players))
        assertEquals("5 EUR", fetch("/v1/wallets/w1").getString("balance"))
        assertTrue(fetch("/v2/tournaments/to1").getJSONArray("teams").toString().contains("\"1001\""))
        // The tournament's detail, opened again, lists her among its players.
        val detail = openLink(application, "gardator://tournaments/to1", TournamentDetailComposeFragment::class.java).requireView()
        com.gardator.modules.awaitText(detail, "Ana Ruiz")
        // Its options (the bar's last icon) send her the receipt of her payment.
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        com.gardator.modules.composeRoots(detail).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .last { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("trailing icon") == true }
            .let { icon -> generateSequence(icon) { it.parent }.first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        tapText(com.gardator.modules.nextScreen(application).window.decorView, "Tournament option receipt")
        waitFor { standInServer.mails().any { it.startsWith("To: ana@example.com\nSubject: Your receipt") } }
        assertTrue(standInServer.mails().toString(), standInServer.mails().any { it.startsWith("To: ana@example.com\nSubject: Your receipt") })
        store("/v2/tournaments/to1", tournament.toString())
        store("/v1/wallets/w1", wallet.toString())
        store("/v1/users/1001", """{"linked_accounts": []}""")
    }

    /** The screen the app queued for the container activity it started (its fragment, by name). */
    private fun queuedScreen(started: Intent): String {
        val injector = Class.forName("com.gardator.mozart.managers.navigation.utils.ActivityIntentInjector")
        val queued = injector.getDeclaredField("pendingIntents").apply { isAccessible = true }.get(injector.getField("INSTANCE").get(null)) as Map<*, *>
        return (queued[started.getStringExtra("intentId")] as INavigationIntent).fragment.javaClass.simpleName
    }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun cancellingAsksFirstAndOnlyCaptainsAreOfferedToLeave() {
        val to1 = world.activities.fetchTournament(TournamentId("to1")).await().getOrThrow()
        // Not in a team: nothing to cancel, no dialog.
        assertEquals(to1, handler().cancelEnrollment(to1).await().getOrThrow())
        assertTrue(navigation.dialogs.isEmpty())

        world.signIn("ben@example.com", "tennis-456") // alone in team tt1, its owner
        val pending = handler().cancelEnrollment(to1)
        assertTrue(navigation.lastDialog.title!!.startsWith("z"))
        assertEquals("the sole player is told the team goes", "E", navigation.lastDialog.message)
        assertNotNull("the captain may leave", navigation.lastDialog.positiveAction)
        // Keeping the place settles with the tournament unchanged.
        navigation.lastDialog.negativeAction!!.handler!!.invoke()
        assertEquals(to1, pending.await().getOrThrow())
    }

    // J-tour-4

    @Test
    fun thePlayerListShowsEveryTeamWithItsPlayersNames() {
        val to1 = world.activities.fetchTournament(TournamentId("to1")).await().getOrThrow()
        val states = mutableListOf<TournamentPlayerListViewState>()
        val view: ITournamentPlayerListView = fake { name, args ->
            if (name == "showPlayerState") states += args[0] as TournamentPlayerListViewState
            null
        }
        val presenter = TournamentPlayerListPresenter(to1, handler(), external, navigation.manager, world.userCache)
        presenter.attachView(view)

        presenter.onResume()
        until { states.size >= 2 } // shown at once, then again with the players' users

        val state = states.last()
        assertEquals("1/16", state.registeredPlayers)
        assertEquals("Ben Ortega", state.teams.single().players.single().name)

        // A player opens their sport profile once their user has loaded.
        presenter.onPlayerClick(state.teams.single().players.single())
        assertEquals("userSportIntent", navigation.shownNames.last())
    }

    @Test
    fun tournamentLinksOpenTheDetailOrTheList() {
        val links = TournamentDeepLinkHandler(internal, navigation.manager)

        assertTrue(links.canHandle(Uri.parse("https://gardator.app/tournaments/to1")))
        assertFalse(links.canHandle(Uri.parse("https://gardator.app/leagues/lg1")))
        links.handle(Uri.parse("https://gardator.app/tournaments/to1"), appRelaunched = false, withUserInteraction = true)
        links.handle(Uri.parse("https://gardator.app/tournaments"), appRelaunched = false, withUserInteraction = true)
        // Without the user's tap nothing opens.
        links.handle(Uri.parse("https://gardator.app/tournaments/to2"), appRelaunched = false, withUserInteraction = false)

        assertEquals(listOf("detailIntentById", "matchWizardSortBy"), navigation.shownNames)
        assertEquals(TournamentId("to1"), (navigation.shown.first() as NamedIntent).args[0])
    }

}
