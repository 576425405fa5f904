package com.gardator.modules.player_activity

import android.net.Uri
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.config.SportId
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.PlayerActivityService
import com.dalsatia.service.TenantService
import com.gardator.modules.player_activity.interactor.PlayerActivityDetailInteractor
import com.gardator.modules.player_activity.interactor.PlayerActivityDetailInteractorStatus
import com.gardator.modules.player_activity.presenter.detail.PlayerActivityDetailPresenter
import com.gardator.modules.player_activity.presenter.playerlist.PlayerActivityPlayerListPresenter
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListPlayerActionItem
import com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListViewAction
import com.gardator.modules.player_activity.view.detail.IPlayerActivityDetailView
import com.gardator.common_utils.model.CommunityLocationItemMode
import com.gardator.common_utils.service.ICurrencyService
import com.gardator.foundation.promise.Promise
import com.gardator.modules.competition.StandIn
import com.gardator.modules.player_activity.presenter.create.CreatePlayerActivityPresenter
import com.gardator.modules.player_activity.presenter.create.PlayerActivityEditPolicy
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityActionResult
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewAction
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import java.util.Date
import java.io.File
import com.gardator.server.StandInServer
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.model.generic.Id
import com.dalsatia.model.playerActivity.PlayerActivityId
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.PeopleService
import com.dalsatia.service.UserService
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.gardator.foundation.await
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.competition.NamedIntent
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.player_activity.coordinator.PlayerActivityIntentProvider
import com.gardator.modules.player_activity.handler.PlayerActivityDeepLinkHandler
import com.gardator.modules.player_activity.presenter.create.PlayerActivityCreatePolicy
import com.gardator.modules.player_activity.presenter.info.MAX_NAME_LENGTH
import com.gardator.modules.player_activity.presenter.info.PlayerActivityInfoPickerPresenter
import com.gardator.modules.player_activity.presenter.players.PlayerActivityNumPlayersPickerPresenter
import com.gardator.modules.player_activity.usecase.AddPlayersPreSelectionItem
import com.gardator.modules.player_activity.usecase.AddPlayersPreSelectionUseCase
import com.gardator.modules.player_activity.view.info.PlayerActivityInfoPickerViewAction
import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerViewAction
import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerViewState
import com.gardator.modules.useTestContext
import com.gardator.modules.nextScreen
import com.gardator.modules.showing
import com.gardator.modules.descendants
import com.gardator.modules.tapDialogButton
import com.gardator.modules.tapText
import com.gardator.modules.tapIcon
import com.gardator.modules.waitFor
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * J-pa-1 (the creation form's pickers and what may be edited), J-pa-2 (joining and leaving from the
 * detail; the activity link, gated by remote configuration) and J-pa-3 (the organiser's player list;
 * players picked for it).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityJobsTest : com.gardator.modules.match.StartedApp() {

    /**
     * Records what presenters show through its manager. Tests read shownNames, shown and
     * lastDialog from it.
     */
    private val navigation = RecordingNavigation()

    /** The presenter holds its view weakly: the test keeps it. */
    private var detailView: IPlayerActivityDetailView? = null

    /**
     * Runs before every test, including those that build presenters without the app.
     */
    @Before
    fun setUp() = useTestContext()

    // J-pa-1

    /** The form opens from its coordinator in its container; a row already filled (the gender) shows its value. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theCreationFormOpensWithItsFilledRowsShowingTheirValues() {
        signIn()
        // Opens the form from the coordinator's default intent in its container activity.
        val screen = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), coordinators.playerActivityCoordinator.createDefaultIntent())
        // Waits until the filled row's value is on screen.
        com.gardator.modules.awaitText(screen.window.decorView, "J0")
    }

    /** J-pa-1: the dates picker takes a start day set on its calendar (a week ahead, not the day it offers) and hands it back when done. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theDatesPickerHandsBackAStartDayPickedOnItsCalendar() {
        signIn()
        // Set by the picker's callback. The final assertion needs it to be non-null.
        var picked: Date? = null
        // Cast to the concrete coordinator, because showDatetimePicker is called on that type.
        val pickers = coordinators.playerActivityCoordinator as com.gardator.modules.player_activity.coordinator.PlayerActivityCoordinator
        val screen = com.gardator.modules.openScreen(RuntimeEnvironment.getApplication(), pickers.showDatetimePicker(null, null) { start, _ -> picked = start })
        // The day it offers, an hour from now (the next day in a day's last hour), as its row shows it.
        fun offered() = com.gardator.modules.shownTexts(screen.window.decorView)
            .firstOrNull { runCatching { java.text.SimpleDateFormat("d MMM yyyy", java.util.Locale.ENGLISH).parse(it) }.isSuccess }
        // Waits for the row whose text parses as an English "d MMM yyyy" date. Tapping it opens
        // the calendar dialog.
        com.gardator.foundation.idleUntil { offered() != null }
        com.gardator.modules.tapText(screen.window.decorView, offered()!!)

        // Seven days ahead, so the picked day can't be mistaken for the one offered, which is at
        // most a day away.
        val week = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 7) }
        val calendar = org.robolectric.shadows.ShadowDialog.getLatestDialog() as android.app.DatePickerDialog
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so the values pass
        // through unchanged.
        calendar.updateDate(week.get(java.util.Calendar.YEAR), week.get(java.util.Calendar.MONTH), week.get(java.util.Calendar.DAY_OF_MONTH))
        calendar.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the main looper run the dialog's result before the next tap.
        com.gardator.foundation.idleMain()
        // This tap is what makes the picker call back with the range, since picked is read right
        // after it.
        com.gardator.modules.tapText(screen.window.decorView, "k")

        val start = java.util.Calendar.getInstance().apply { time = picked!! }
        // Only the day of year is compared. The time of day can differ from the week calendar's.
        assertEquals(week.get(java.util.Calendar.DAY_OF_YEAR), start.get(java.util.Calendar.DAY_OF_YEAR))
    }

    /**
     * J-pa-1 from the competitions list's create button: the place picked (as its picker hands it back) closes the
     * picker and keeps the form; the activity created reads back its organiser, its players and its place's name.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun pickingThePlaceKeepsTheFormAndTheCreatedActivityReadsBackItsOrganiserAndPlace() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Opens the competitions list through its link. Its frameLayout is clicked as the create
        // button.
        val list = com.gardator.modules.openLink(application, "gardator://activities", com.gardator.modules.activity.view.ActivityListFragment::class.java)
        list.requireView().findViewById<android.view.View>(com.gardator.R.id.frameLayout).performClick()
        val form = nextScreen(application)
        // The form's presenter is reached through the MVI fragment so actions can be dispatched to
        // it directly.
        val presenter = (form.showing(com.gardator.modules.player_activity.view.create.CreatePlayerActivityFragment::class.java)
            as com.gardator.mozart.architecture.mvi.MVIFragment<*, *>).presenter as CreatePlayerActivityPresenter
        val created = mutableListOf<PlayerActivity>()
        // A middleware sees every dispatched action. It keeps the activity carried by
        // createdActivity, which the presenter dispatches once creation succeeds.
        presenter.middlewares += object : MVIMiddleware<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>() {
            override fun onAction(action: CreatePlayerActivityViewAction, presenter: MVIPresenter<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>) {
                if (action is CreatePlayerActivityViewAction.createdActivity) created += action.activity
            }
        }
        val club = services.tenantServiceCache.fetchTenant(com.dalsatia.model.tenant.TenantId("t1")).await().getOrThrow()
        // 86,400,000 ms is one day, so the start lies in the future.
        val start = Date(System.currentTimeMillis() + 86_400_000)

        // Location is chosen only after the first stepForward, mirroring the form's step order.
        listOf(
            CreatePlayerActivityViewAction.sportSelected(SportId.PADEL), CreatePlayerActivityViewAction.playersSelected(4),
            CreatePlayerActivityViewAction.infoSelected("Evening padel", "Bring water"), CreatePlayerActivityViewAction.stepForward,
            CreatePlayerActivityViewAction.locationSelected(CommunityLocationItemMode.tenant(club))
        ).forEach(presenter::dispatch)
        com.gardator.foundation.idleMain()
        // Picking the place must close only the picker. The form activity must not be finishing.
        assertFalse("the form stays", form.isFinishing)

        // The end is 7,200,000 ms, two hours, after the start. The stepForward that follows
        // submits the form.
        presenter.dispatch(CreatePlayerActivityViewAction.datetimesSelected(start, Date(start.time + 7_200_000)))
        presenter.dispatch(CreatePlayerActivityViewAction.stepForward)
        until { created.isNotEmpty() }
        assertEquals("Ana Ruiz", created.single().organizer.name)
        assertEquals("Riverside Padel Club", created.single().locationInfo.name)
        // Every player the created activity lists is the signed-in user 1001.
        assertTrue(created.single().players.all { it.userId?.value == "1001" })
    }

    @Test
    fun creatingAnActivitySendsTheFormAndHandsOnTheNewActivity() {
        val world = StandIn().signIn("ana@example.com", "padel-123")
        val mock = MockWebServer().apply { start() }
        // Each double-brace placeholder in the seed is replaced with a fixed timestamp so the JSON
        // parses.
        val seed = File(StandInServer.dataDir(), "activities.json").readText().replace(Regex("\\{\\{[^}]*}}"), "2030-05-01T09:00:00")
        // The seed's first activity, pa1, is the only queued answer and becomes the reply to the
        // creation request.
        mock.enqueue(MockResponse().setBody(org.json.JSONArray(seed).getJSONObject(0).toString()))
        val created = mutableListOf<PlayerActivity>()
        val presenter = CreatePlayerActivityPresenter(
            true, world.users, fake<ICurrencyService> { _, _ -> Promise("EUR") }, world.levels, world.configuration,
            PlayerActivityService(OkHttpClient(mock.url("/").toString(), 5)), fake(), false, false, null, PlayerActivityEditPolicy()
        )
        presenter.middlewares += object : MVIMiddleware<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>() {
            override fun onAction(action: CreatePlayerActivityViewAction, presenter: MVIPresenter<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>) {
                if (action is CreatePlayerActivityViewAction.createdActivity) created += action.activity
            }
        }
        val club = Tenant(JSONObject("""{"tenant_id": "t1", "tenant_name": "Riverside Padel Club", "images": [],
            "address": {"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid"}}"""))
        val start = Date(System.currentTimeMillis() + 86_400_000)

        listOf(
            CreatePlayerActivityViewAction.sportSelected(SportId.PADEL), CreatePlayerActivityViewAction.playersSelected(4),
            CreatePlayerActivityViewAction.infoSelected("Evening padel", "Bring water"), CreatePlayerActivityViewAction.stepForward,
            CreatePlayerActivityViewAction.locationSelected(CommunityLocationItemMode.tenant(club)),
            CreatePlayerActivityViewAction.datetimesSelected(start, Date(start.time + 7_200_000)), CreatePlayerActivityViewAction.stepForward
        ).forEach(presenter::dispatch)
        until { created.isNotEmpty() }

        // The first request the mock recorded holds the form as sent.
        val sent = org.json.JSONObject(mock.takeRequest().body.readUtf8())
        assertEquals("Evening padel", sent.getString("name"))
        assertEquals("1001", sent.getString("organizer_id"))
        assertEquals("PADEL", sent.getString("sport_id"))
        assertEquals(4, sent.getJSONObject("registration_info").getInt("max_players"))
        // The id is read with get and toString, so the check holds whether the id is sent as a
        // string or a number.
        assertEquals("t1", sent.getJSONObject("location_info").get("id").toString())
        // The handed-on activity is parsed from the mock's reply, hence pa1.
        assertEquals("pa1", created.single().id.value)
        mock.shutdown()
        world.stop()
    }

    /** J-pa-1: the organiser opens pa1 for editing, only makes it private and confirms; the edit is sent with the new visibility. */
    @Test
    fun editingOnlyTheVisibilitySendsTheEdit() {
        val world = StandIn().signIn("ben@example.com", "tennis-456") // 1002 organises pa1
        val mock = MockWebServer().apply { start() }
        val seed = File(StandInServer.dataDir(), "activities.json").readText().replace(Regex("\\{\\{[^}]*}}"), "2030-05-01T09:00:00")
        val pa1 = org.json.JSONArray(seed).getJSONObject(0).toString()
        mock.enqueue(MockResponse().setBody(pa1)) // the activity the form loads
        mock.enqueue(MockResponse().setBody(pa1)) // the edit's answer
        val presenter = CreatePlayerActivityPresenter(
            true, world.users, fake<ICurrencyService> { _, _ -> Promise("EUR") }, world.levels, world.configuration,
            PlayerActivityService(OkHttpClient(mock.url("/").toString(), 5)), fake(), false, false,
            PlayerActivityId("pa1"), PlayerActivityEditPolicy()
        )

        // With an activity id given, appearing loads that activity. That load uses the first
        // queued answer.
        presenter.dispatch(CreatePlayerActivityViewAction.onAppear)
        // The name is the seed's pa1 name, so the form has applied the loaded activity.
        until { presenter.activityItem.name == "Sunday morning americano" && presenter.viewState.value?.isLoading == false }
        // Taking the load request here leaves the edit as the next recorded request.
        assertTrue(mock.takeRequest().path!!.endsWith("/v1/activities/pa1"))

        presenter.dispatch(CreatePlayerActivityViewAction.changeVisibility(isPrivate = true))
        presenter.dispatch(CreatePlayerActivityViewAction.editActivityConfirmed)

        until { mock.requestCount == 2 } // the load, then the edit
        // Waits up to five seconds and returns null if no edit arrived, which the next assertion
        // reports.
        val edit = mock.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue("the edit is sent", edit != null)
        assertEquals("PATCH", edit!!.method)
        assertTrue(edit.path!!.endsWith("/v1/activities/pa1"))
        // Only visibility was changed, and it is sent as "PRIVATE".
        assertEquals("PRIVATE", org.json.JSONObject(edit.body.readUtf8()).getString("visibility"))
        mock.shutdown()
        world.stop()
    }

    @Test
    fun theNameAndDescriptionPickerChecksLengthsAndHandsBackTrimmedText() {
        var picked: Pair<String?, String?>? = null
        // The initial name "Sunday games" is 12 characters. The callback stores name and
        // description as a pair.
        val picker = PlayerActivityInfoPickerPresenter("Sunday games", null, { n, d -> picked = n to d }, navigation.manager)

        picker.dispatch(PlayerActivityInfoPickerViewAction.onAppear)
        // nameChars counts the characters left: MAX_NAME_LENGTH minus 12.
        until { picker.viewState.value?.nameChars == MAX_NAME_LENGTH - "Sunday games".length }
        assertTrue(picker.viewState.value!!.isDone)

        picker.dispatch(PlayerActivityInfoPickerViewAction.changeName("x".repeat(MAX_NAME_LENGTH + 1)))
        // One character over the limit gives -1, and done is then disabled.
        until { picker.viewState.value?.nameChars == -1 }
        assertFalse("too long a name", picker.viewState.value!!.isDone)

        // Surrounding spaces are trimmed, and an empty description is handed back as null.
        picker.dispatch(PlayerActivityInfoPickerViewAction.changeName("  Friday padel  "))
        picker.dispatch(PlayerActivityInfoPickerViewAction.changeDescription(""))
        picker.dispatch(PlayerActivityInfoPickerViewAction.done)
        // Asserted without waiting, so this relies on done calling back during dispatch.
        assertEquals("Friday padel" to null, picked)
    }

    @Test
    fun thePlayersCountPickerNeedsAPositiveNumber() {
        val counts = mutableListOf<Int>()
        // Starts with no count and done disabled.
        val picker = PlayerActivityNumPlayersPickerPresenter(
            PlayerActivityNumPlayersPickerViewState(numPlayers = null, isDone = false), { counts += it }, navigation.manager
        )

        // "0" is held in the state but doesn't enable done. "8" does.
        picker.dispatch(PlayerActivityNumPlayersPickerViewAction.numPlayersChanged("0"))
        until { picker.viewState.value?.numPlayers == "0" }
        assertFalse(picker.viewState.value!!.isDone)
        picker.dispatch(PlayerActivityNumPlayersPickerViewAction.numPlayersChanged("8"))
        until { picker.viewState.value?.isDone == true }

        picker.dispatch(PlayerActivityNumPlayersPickerViewAction.done)
        // The callback ran once, with the parsed count 8.
        assertEquals(listOf(8), counts)
        // A new activity may set everything.
        val policy = PlayerActivityCreatePolicy()
        // A null argument stands for a new activity, and the create policy allows every field.
        assertTrue(policy.canEditSport(null) && policy.canEditGender(null) && policy.canEditPrice(null) &&
            policy.canEditMaxPlayers(null) && policy.canEditStartDate(null))
    }

    // J-pa-2

    /** From the start: the remote configuration turns activities on, so the activity's link opens its detail. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theActivityLinkOpensTheActivityDetail() {
        signIn()
        // Opens the activity link and answers the fragment matching the predicate, or null if none
        // shows.
        val screen = openLink("gardator://player-activities/pa1") {
            it is com.gardator.modules.player_activity.view.detail.PlayerActivityDetailViewFragment
        }
        assertTrue(screen != null)

        // Its actions read what they do; the club's page opens the club.
        val view = screen!!.requireView()
        // Waits until the detail shows the club's name, that is, until the activity and its club
        // have loaded.
        waitFor { "Riverside Padel Club" in com.gardator.modules.viewTexts(view) }
        val actions = listOf("Add to calendar", "Share", "Help", "See profile", "Activity chat", "Club page", "Directions", "See all players")
        // Only the listed action texts are kept, so this checks both that they are present and
        // that they appear in this order.
        assertEquals(actions, com.gardator.modules.viewTexts(view).filter { it in actions })
        com.gardator.modules.tapShownText(view, "Club page")
        // The club screen may follow up to two others started along the way. firstNotNullOf throws
        // if none of the three shows TenantDetailFragment.
        generateSequence { nextScreen(RuntimeEnvironment.getApplication()) }.take(3)
            .firstNotNullOf { runCatching { it.showing(com.gardator.modules.tenant.view.TenantDetailFragment::class.java) }.getOrNull() }
    }

    /** J-pa-2 from the activity's link: Ana joins with the detail's join button and its dialog; its players then name her. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun joiningFromTheActivityLinkListsMeByName() {
        signIn()
        // The current players JSON is kept so the finally block can restore it.
        val ben = fetch("/v1/activities/pa1").getJSONArray("players").toString()
        try {
            val view = openLink("gardator://player-activities/pa1") {
                it is com.gardator.modules.player_activity.view.detail.PlayerActivityDetailViewFragment
            }!!.requireView()
            // The invite_button serves as the join button. Its label is read once it is shown.
            val join = view.findViewById<android.widget.Button>(R.id.invite_button)
            waitFor { join.isShown && join.text.isNotBlank() }
            com.gardator.modules.tapShownText(view, join.text.toString())
            // Confirms the join through the dialog button whose label is R.string.p0.
            tapDialogButton(RuntimeEnvironment.getApplication().getString(R.string.p0))

            val players = view.findViewById<android.view.View>(R.id.players_list)
            waitFor { "Ana Ruiz" in com.gardator.modules.viewTexts(players) }
            assertTrue(com.gardator.modules.viewTexts(players).toString(), "Ana Ruiz" in com.gardator.modules.viewTexts(players))
        } finally {
            // Runs even when an assertion fails, so pa1 keeps only its original players for other
            // tests.
            store("/v1/activities/pa1", """{"players": $ben}""")
        }
    }

    @Test
    fun activityLinksOpenTheActivityOnlyWhenActivitiesAreOn() {
        // A fake intent provider. Shown intents are recorded through navigation.
        val internal: PlayerActivityIntentProvider.Internal = fake()
        var enabled = false
        // The lambda is read on each call, so flipping enabled changes what the handler accepts.
        val links = PlayerActivityDeepLinkHandler(internal, navigation.manager) { enabled }
        val link = Uri.parse("https://gardator.app/player-activities/pa1")

        assertFalse("remote configuration has them off", links.canHandle(link))
        enabled = true
        assertTrue(links.canHandle(link))
        assertTrue(links.requiresLogin(link))
        // Handled with the last argument true. This is the only call that shows an intent.
        assertTrue(links.handle(link, false, true))
        // A path without an activity id isn't handled.
        assertFalse("the bare list is not an activity", links.handle(Uri.parse("https://gardator.app/player-activities"), false, true))
        assertTrue("handled, nothing opened without a tap", links.handle(link, false, false))

        // One intent shown from three handle calls: the bare list and the call with false as the
        // last argument showed nothing.
        assertEquals(listOf("createActivityIntent"), navigation.shownNames)
        // The shown intent's first argument is the parsed activity id.
        assertEquals(PlayerActivityId("pa1"), (navigation.shown.single() as NamedIntent).args[0])
    }

    @Test
    fun joiningFromTheDetailAddsMeAndLeavingTakesMeOff() {
        val world = StandIn().signIn("ana@example.com", "padel-123") // padel level, not in pa1
        val interactor = PlayerActivityDetailInteractor(
            PlayerActivityId("pa1"), null, false, fake(), world.configuration, PlayerActivityService(world.client),
            world.levels, TenantService(world.client), world.users, false
        )
        // Most collaborators are fakes. Navigation is recorded so its dialogs can be answered.
        val presenter = PlayerActivityDetailPresenter(fake(), interactor, fake(), fake(), navigation.manager, fake(), fake(), false)
        // The presenter holds its view weakly, so the fake is also kept in detailView.
        presenter.attachView(fake<IPlayerActivityDetailView>().also { detailView = it })
        presenter.onResume()
        // Waits until the interactor has loaded pa1 and its players.
        until { interactor.status.value == PlayerActivityDetailInteractorStatus.Loaded }
        fun players() = interactor.playersLiveData.value!!.players.map { it.userId?.value }
        // Before joining, only the organiser 1002 is listed.
        assertEquals(listOf("1002"), players())

        // Join: the organiser's confirmation dialog, then the player list holds me.
        presenter.onJoinClicked()
        // The join is confirmed through the dialog's negative action, as the presenter wires it.
        navigation.lastDialog.negativeAction!!.handler!!.invoke()
        // The joining user is appended after the organiser.
        until { players() == listOf("1002", "1001") }
        // Leave: asked first, then I am off the list.
        presenter.showLeaveDialog()
        // Leaving is confirmed through the dialog's positive action.
        navigation.lastDialog.positiveAction!!.handler!!.invoke()
        until { players() == listOf("1002") }
        world.stop()
    }

    // J-pa-3

    /**
     * As its organiser reaches it: Ben (who has accepted the privacy terms, as the app stores it) opens his activity's
     * players from its detail, adds Ana through the players selector and removes her through her menu; the stand-in
     * keeps each list.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theOrganiserAddsAndRemovesAPlayerThroughThePlayerList() {
        // Marks 1002 as having accepted the privacy terms before signing in. It is reset after the
        // assertions at the end of the test.
        store("/v1/users/1002", """{"accepts_privacy": true}""")
        signIn("ben@example.com", "tennis-456") // 1002 organises pa1
        val application = RuntimeEnvironment.getApplication()
        // Ben's detail is opened through the activity link.
        val detail = openLink("gardator://player-activities/pa1") { it is com.gardator.modules.player_activity.view.detail.PlayerActivityDetailViewFragment }!!
        // The screen asked for comes after those the app starts on the way (its tabs again).
        fun <T : androidx.fragment.app.Fragment> next(type: Class<T>) =
            generateSequence { nextScreen(application) }.take(3).firstNotNullOf { runCatching { it.showing(type) }.getOrNull() }
        fun players() = fetch("/v1/activities/pa1").getJSONArray("players").let { all -> (0 until all.length()).map { all.getJSONObject(it).optString("user_id") } }

        // The book_button acts as the players button on this detail.
        val playersButton = detail.requireView().findViewById<android.view.View>(R.id.book_button)
        // Its players button acts once the activity has loaded (its players listed).
        waitFor { playersButton.isShown && detail.requireView().findViewById<android.view.ViewGroup>(R.id.players_list).childCount > 0 }
        playersButton.performClick()
        val list = next(com.gardator.modules.player_activity.view.playerlist.PlayerActivityPlayerListFragment::class.java)
        // The organiser is offered its "Add players" button (opened by the remote configuration): it opens the players
        // selector, where Ana, picked, and the confirm button add her.
        com.gardator.modules.tapText(list.requireView(), application.getString(R.string.player_activity_player_list_add_players))
        // The players selector opened by the add button.
        val selector = next(com.gardator.modules.contact.view.ContactSelectorFragment::class.java).requireView()
        waitFor { selector.descendants().any { it is android.widget.TextView && it.isShown && it.text.toString() == "Ana Ruiz" } }
        // The last shown TextView with the name is taken when several match.
        val ana = selector.descendants().last { it is android.widget.TextView && it.isShown && it.text.toString() == "Ana Ruiz" }
        // Walks up from the name to the first ancestor holding a shown select button, trying both
        // ids, and clicks it.
        generateSequence(ana) { it.parent as? android.view.View }.firstNotNullOf { row ->
            listOf(R.id.selectButton, R.id.selectButton_7f0a026e).firstNotNullOfOrNull { row.findViewById<android.view.View>(it)?.takeIf { it.isShown } } }.performClick()
        // Waits until the pick appears among the selected players before confirming.
        waitFor { selector.findViewById<android.view.View>(R.id.selectedList).descendants().any { it is android.widget.TextView && it.text.toString() == "Ana Ruiz" } }
        selector.findViewById<android.view.View>(R.id.confirmButton).performClick()
        waitFor { players() == listOf("1002", "1001") }
        assertEquals(listOf("1002", "1001"), players())

        // Ana's menu (the icon of her row, the last), its removal, confirmed.
        waitFor { list.presenter!!.viewState.value!!.playersInfo!!.players.size == 2 }
        com.gardator.modules.awaitText(list.requireView(), "Ana Ruiz")
        tapIcon(list.requireView())
        val menu = next(com.gardator.common_utils.screens.bottomMenu.view.BottomMenuFragment::class.java)
        // Chooses the menu entry labelled R.string.S0, then confirms the removal dialog.
        tapText(menu.requireView(), application.getString(R.string.S0))
        tapDialogButton(application.getString(R.string.player_activity_player_list_remove_confirmation_yes))
        waitFor { players() == listOf("1002") }
        assertEquals(listOf("1002"), players())
        // Puts the privacy flag back. This runs only if the assertions above pass.
        store("/v1/users/1002", """{"accepts_privacy": false}""")
    }

    /**
     * Shared by the last two tests, which start it. tearDown shuts it down after every test.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theOrganiserRemovesAPlayerFromTheList() {
        val world = StandIn().signIn("ben@example.com", "tennis-456") // 1002 organises pa1
        val pa1 = org.json.JSONArray(File(StandInServer.dataDir(), "activities.json").readText()
            .replace(Regex("\\{\\{[^}]*}}"), "2030-05-01T09:00:00")).getJSONObject(0)
        // A copy of pa1 with 1001 added. It is served until a DELETE arrives.
        val withAna = org.json.JSONObject(pa1.toString()).apply {
            getJSONArray("players").put(org.json.JSONObject("""{"user_info": {"user_id": "1001", "name": "Ana Ruiz"}, "user_id": "1001", "name": "Ana Ruiz"}"""))
        }
        // A DELETE answers pa1 without the added player. Every other request answers withAna.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                MockResponse().setBody((if (request.method == "DELETE") pa1 else withAna).toString())
        }
        server.start()
        val list = PlayerActivityPlayerListPresenter(
            PlayerActivityId("pa1"), PlayerActivityService(OkHttpClient(server.url("/").toString(), 5)), world.users, fake(), fake(), false
        )
        fun players() = list.viewState.value?.playersInfo?.players.orEmpty()

        list.dispatch(PlayerActivityPlayerListViewAction.load)
        // Waits for the load to show both the organiser and the added player.
        until { players().size == 2 }
        val ana = players().single { it.id == "1001" }
        // The organiser is offered only removal for this player.
        assertEquals("the organiser may remove her", listOf(PlayerActivityPlayerListPlayerActionItem.remove), ana.actionItems)

        list.dispatch(PlayerActivityPlayerListViewAction.removePlayer(ana))
        until { players().map { it.id } == listOf("1002") }
        // The first request is the load and is discarded. The second is the removal.
        server.takeRequest()
        val removal = server.takeRequest()
        assertEquals("DELETE", removal.method)
        // The removal goes through the organiser's path under pa1's players.
        assertTrue(removal.path!!.startsWith("/v1/activities/pa1/players/by_organizer"))
        world.stop()
    }

    @Test
    fun playersPickedForTheListAreFetchedOnceAndKeptUntilCleared() {
        // Paths are matched exactly. Any other id, such as u9, gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/v1/users/1002" -> MockResponse().setBody("""{"user_id": "1002", "full_name": "Ben Ortega", "gender": "MALE"}""")
                "/v1/contacts/c1" -> MockResponse().setBody("""{"contact_id": "c1", "owner_user_id": "1001", "full_name": "Dora Paz"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        val client = OkHttpClient(server.url("/").toString(), 5)
        val context = RuntimeEnvironment.getApplication()
        // A real authentication service pointed at the mock, needed to build UserService.
        val auth = AuthenticationService(client, UserDefaultsStorage(context), UserDefaultsStorage(context), UserBoundedStorage(context))
        val useCase = AddPlayersPreSelectionUseCase(UserService(client, auth, FileStorage(context.filesDir.absolutePath)), PeopleService(client))
        // The user is not removable and the contact is. The flags are carried through to the
        // results.
        val items = listOf(AddPlayersPreSelectionItem.user(Id("1002"), removable = false), AddPlayersPreSelectionItem.contact(Id("c1"), removable = true))

        // With an empty cache, each item is fetched once.
        val picked = useCase.preSelectPlayers(items, clearCache = false).await().getOrThrow()

        assertEquals("Ben Ortega", picked[0].user?.fullName)
        assertNull(picked[0].contact)
        assertFalse("the organiser's own pick stays", picked[0].removable)
        assertEquals("Dora Paz", picked[1].contact?.fullName)
        // Two items give two requests, one for the user and one for the contact.
        assertEquals(2, server.requestCount)
        // Asked again: from what was picked, without requests, until the cache is cleared.
        assertEquals(picked, useCase.preSelectPlayers(items, clearCache = false).await().getOrThrow())
        assertEquals(2, server.requestCount)
        // Clearing the cache refetches both: 2 + 2 = 4 requests.
        useCase.preSelectPlayers(items, clearCache = true).await().getOrThrow()
        assertEquals(4, server.requestCount)
        // One player who can't be fetched fails the whole selection.
        val missing = useCase.preSelectPlayers(items + AddPlayersPreSelectionItem.user(Id("u9"), removable = true), clearCache = false).await()
        assertTrue(missing.isFailure)
    }
}
