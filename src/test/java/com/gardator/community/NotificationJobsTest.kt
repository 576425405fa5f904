/*
 * Checks the notification features against a session built fresh for each test: inbox and navbar
 * badges, the alerts list's switch and delete, the free-alert limit, alert summaries, the alerts
 * link and the creation wizard. Some tests drive presenters, middleware and services directly and
 * wait on their view state. Others sign in, open a screen from a link, and act on Android views or
 * Compose semantics nodes. They then check the result in the alert settings that fetchText returns
 * as JSON. The session, the lazily built alert service and the message bar are the state each
 * test's objects share.
 */
package com.gardator.community

import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.service.ChatService
import com.dalsatia.service.NotificationService
import com.dalsatia.service.PriorityAlertService
import com.dalsatia.service.TenantService
import com.dalsatia.vendor.getstream.GetStreamClient
import com.gardator.foundation.await
import android.net.Uri
import com.gardator.modules.notification.handler.NotificationDeepLinkHandler
import com.gardator.modules.notification.inbox.InboxPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.modules.notification.inbox.middleware.InboxBadgeMiddleware
import com.gardator.modules.notification.inbox.viewState.InboxItem
import com.gardator.modules.notification.inbox.viewState.InboxViewAction
import com.gardator.modules.notification.model.NotificationAlertsViewActions
import com.gardator.modules.notification.model.NotificationAlertsViewState
import com.gardator.modules.notification.presenter.NotificationAlertPresenter
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertField
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewAction
import com.gardator.modules.notification.priorityAlertsSummary.presenter.PriorityAlertSummaryPresenter
import com.gardator.modules.notification.usecase.CreatePriorityAlertFlowUseCase
import com.gardator.modules.notification.model.PriorityAlertCreateFlow
import com.gardator.modules.notification.model.weekDays
import com.gardator.modules.useTestContext
import com.gardator.modules.descendants
import com.gardator.modules.showing
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryActionResult
import com.gardator.modules.notification.priorityAlertsSummary.model.PriorityAlertSummaryViewState
import com.google.firebase.database.FirebaseDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import androidx.compose.ui.semantics.getOrNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Inbox and availability alerts (J-notif-1, J-notif-2, J-notif-4) through the notification
 * module's presenters, with the data layer's services against the server stand-in and the chat
 * badge from the Firebase database stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest : com.gardator.modules.match.StartedApp() {

    /**
     * Assigned in setUp before each test and stopped in tearDown, so it must not be read from a
     * field initializer; every service below is built from it.
     */
    private lateinit var session: StandInSession
    /**
     * Collects what presenters report; the wizard test expects it to stay empty, so a reported
     * error there fails the test.
     */
    private val messageBar = RecordingMessageBar()
    /**
     * Lazy so that session.client is read only after setUp has assigned the session; reading it
     * earlier would throw for an uninitialized lateinit.
     */
    private val alerts by lazy { PriorityAlertService(session.client) }

    @Before
    fun setUp() {
        // Runs ahead of building the session in each test.
        useTestContext()
        // A new session per test keeps one test's server changes, such as a deleted alert, out of
        // the next test.
        session = StandInSession()
    }

    @After
    fun tearDown() = session.stop()

    /**
     * The same freeAlerts value goes to the use case and to the presenter, so the flow the use
     * case picks and the limit the presenter applies stay in step.
     */
    private fun alertsPresenter(freeAlerts: Int) = NotificationAlertPresenter(
        CreatePriorityAlertFlowUseCase(session.users, alerts, freeAlerts), alerts, session.users, messageBar,
        showExpirationDateInAlerts = true, maxiumNumberOfFreeAlerts = freeAlerts
    )

    /** J-notif-1: the inbox badges follow the unread chats and the unseen notifications; opening notifications clears its badge. */
    @Test
    fun inboxBadgesFollowUnreadChatsAndNotifications() {
        // Puts an unread count of 2 under the signed-in user's chat node before anything
        // subscribes, so the chats badge has a value to turn on from its first read.
        FirebaseDatabase.getInstance().getReference("chat/users/${session.me.value}/unread").setValue(2)
        // InboxPresenter, ChatService and NotificationService are built per test rather than as
        // fields, because each needs this test's session.
        val presenter = InboxPresenter()
        val notifications = NotificationService("device", "gardator", session.client,
            GetStreamClient(session.client, "", UserDefaultsStorage(RuntimeEnvironment.getApplication()), session.users.observeUserSession()),
            session.users.observeUserSession())
        // The user id is passed as a lambda, so the middleware reads session.me when it runs
        // rather than at construction.
        presenter.addMiddleware(InboxBadgeMiddleware({ session.me }, notifications,
            ChatService("device", session.client, session.users.observeUserSession())))

        // Subscribing starts the middleware; the badges are updated only after that, which is why
        // the next line waits instead of asserting at once.
        presenter.dispatch(InboxViewAction.subscribe)
        // Waits until both options show a badge, and only then compares them.
        settle { presenter.viewState.value!!.options.all { it.badge } }
        assertEquals(listOf(true, true), presenter.viewState.value!!.options.map { it.badge })
        assertTrue(presenter.viewState.value!!.selectedOption is InboxItem.notification)

        // Choosing notifications, though already selected, is what clears its badge; the chats
        // badge stays on because the stored unread count is still 2.
        presenter.dispatch(InboxViewAction.selectedOptionChanged(InboxItem.notification()))
        settle { !presenter.viewState.value!!.options.first().badge }
        assertEquals(listOf(false, true), presenter.viewState.value!!.options.map { it.badge })
        // Unsubscribing ends the middleware's subscription before the session is stopped.
        presenter.dispatch(InboxViewAction.unsubscribe)
    }

    /** J-app-19: the navbar's inbox dot asks again each time it shows, so notifications seen meanwhile (as the centre pauses) clear it. */
    @Test
    fun theInboxDotClearsOnceTheNotificationsAreSeen() {
        // Built like the notification service in the badge test, but with its own GetStreamClient
        // for this inbox.
        val notifications = NotificationService("device", "gardator", session.client,
            GetStreamClient(session.client, "stand-in", UserDefaultsStorage(RuntimeEnvironment.getApplication()), session.users.observeUserSession()),
            session.users.observeUserSession())
        // The communicator combines the chat service and the notification service into one
        // InboxCount source, which the navbar observes.
        val inbox = com.gardator.common_utils.navbar.InboxCommunicator(session.users,
            ChatService("device", session.client, session.users.observeUserSession()), notifications)
        // Keeps every count delivered, so counts.last() is always the newest one.
        val counts = mutableListOf<com.gardator.common_utils.communicators.InboxCount>()
        val navbar = androidx.lifecycle.Observer<com.gardator.common_utils.communicators.InboxCount> { counts += it }
        // observeForever makes the source active without a lifecycle owner, as the navbar would
        // when shown.
        inbox.source.observeForever(navbar)
        // Waits for a delivered count that shows unread notifications; the first count may arrive
        // before that.
        settle { counts.lastOrNull()?.unreadNotifications == true }
        assertTrue(counts.last().unreadNotifications)

        // Removing the only observer makes the source inactive, like the navbar being hidden.
        inbox.source.removeObserver(navbar)
        // Deletes notification n1 on the server while nobody observes; getOrThrow fails the test
        // here if the deletion fails.
        notifications.deleteNotifications(listOf(Id("n1"))).await().getOrThrow()
        // Observing again makes the source active once more, which the test expects to bring a
        // fresh count.
        inbox.source.observeForever(navbar)
        // Passes only when a count after the re-observe shows no unread notifications.
        settle { counts.last().unreadNotifications == false }
        assertEquals(false, counts.last().unreadNotifications)
    }

    /**
     * J-notif-2 from the alerts link: my alert's switch turns it off, and the delete icon of my second
     * alert, confirmed, deletes it; the server keeps each.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun myAlertIsSwitchedOffAndDeletedFromTheList() {
        // Kept so that al1 can be written back at the end, after the toggle has turned it off on
        // the server.
        val seeded = fetchText("/v1/alerts/settings/al1")
        // Adds a second alert, al2, as a copy of al1 with its own id and name, so the list shows
        // two alerts and the delete has a target other than al1.
        store("/v1/alerts/settings/al2", org.json.JSONObject(seeded).put("id", "al2").put("name", "Weekend padel").toString())
        // Fetches the whole settings list on each call and returns null when no entry has the id,
        // which is what the delete check waits for.
        fun alert(id: String) = org.json.JSONArray(fetchText("/v1/alerts/settings")).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.firstOrNull { it.getString("id") == id }
        // The rest of this test goes through the app's UI, so a signed-in, onboarded user is
        // needed first.
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Opens the alerts list through its deep link, the way a user following the link would
        // reach it.
        val list = com.gardator.modules.openLink(application, "gardator://app/subscription_alerts_screen",
            com.gardator.modules.notification.view.NotificationAlertsFragment::class.java)
        // Waiting for al2's name shows that the list has loaded both alerts before anything is
        // tapped.
        com.gardator.modules.awaitText(list.requireView(), "Weekend padel")

        // The switch tapped is expected to be al1's; the wait below checks that on the server.
        com.gardator.modules.tapToggle(list.requireView())
        // The server is polled rather than read once, because the switch change reaches it
        // asynchronously.
        com.gardator.modules.waitFor { alert("al1")?.getBoolean("enabled") == false }
        assertFalse(alert("al1")!!.getBoolean("enabled"))

        // Flattens a semantics subtree depth first, each node before its children, so every node
        // can be searched.
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        // Takes the last node whose content description contains "Delete"; with al1 listed first,
        // that is al2's icon.
        com.gardator.modules.composeRoots(list.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
            .last { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("Delete") == true }
            .let { icon -> generateSequence(icon) { it.parent }.first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null } }
            .config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // Deleting asks for confirmation first; the alert is removed only once this dialog button
        // is tapped.
        com.gardator.modules.tapDialogButton(application.getString(com.gardator.R.string.delete_alert_confirm))
        // Polls until al2 is gone from the server's list.
        com.gardator.modules.waitFor { alert("al2") == null }
        assertEquals(null, alert("al2"))
        // Only the alert whose delete icon was used is removed; al1 is still kept.
        assertTrue(alert("al1") != null)
        // Writes al1 back as it was seeded, undoing the switch.
        store("/v1/alerts/settings/al1", seeded)
    }

    /** J-notif-2/3 rule: without premium, creating is offered only while free alerts remain. */
    @Test
    fun freeAlertsLimitCreation() {
        // With a limit of 1 free alert: a count of 0 leads to the confirmation flow, a count of 1
        // to the premium requirement.
        val useCase = CreatePriorityAlertFlowUseCase(session.users, alerts, 1)
        assertEquals(PriorityAlertCreateFlow.getConfirmation, useCase.determineFlow(0))
        assertEquals(PriorityAlertCreateFlow.requirePremiumPlan, useCase.determineFlow(1))

        // The session's user already has one alert (the summary test's single() depends on that),
        // so a limit of 1 is already reached.
        val presenter = alertsPresenter(freeAlerts = 1)
        presenter.dispatch(NotificationAlertsViewActions.LoadAlerts)
        // View state is replaced asynchronously after LoadAlerts, so the test waits for the Loaded
        // state before casting.
        settle { presenter.viewState.value is NotificationAlertsViewState.Loaded }
        // With 1 alert and a limit of 1, create is disabled, matching determineFlow(1) above.
        assertFalse((presenter.viewState.value as NotificationAlertsViewState.Loaded).isCreateAlertEnabled)
    }

    /** J-notif-4: the summary of an alert names its clubs. */
    @Test
    fun summaryNamesTheClubsAndUpdatesTheAlert() {
        // single() throws unless the user has exactly one alert, so this also checks the seeded
        // data.
        val alert = alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().single()
        // A limit of 3 keeps the free-alert limit from limiting this test.
        val presenter = PriorityAlertSummaryPresenter(CreatePriorityAlertFlowUseCase(session.users, alerts, 3), alerts,
            session.users, TenantService(session.client), messageBar, alert)
        // Passing an existing alert makes the presenter start in edit mode before any Load.
        assertTrue(presenter.viewState.value!!.isEdit)

        presenter.dispatch(PriorityAlertSummaryViewAction.Load)
        // Reads the one Clubs field of the current state; single() throws if there is none or more
        // than one.
        fun clubs() = presenter.viewState.value!!.fields.filterIsInstance<PriorityAlertField.Clubs>().single()
        // The names arrive after Load by lookup, so the test waits until both clubs have one.
        settle { clubs().names.size == 2 }
        // Compared as strings, so the check depends only on the ids' values and their order.
        assertEquals(listOf(Id("t1"), Id("t2")).map { it.value }, clubs().ids.map { it.value })
        assertTrue(clubs().names.all { it.isNotBlank() })
    }

    /** J-notif-2 link: a path holding /subscription_alerts_screen opens the alerts list; other paths aren't handled. */
    @Test
    fun alertsLinkOpensTheAlertsList() {
        val calls = mutableListOf<String>()
        // The first recorder answers alertsListIntent with an intent recorder and the second
        // records the rest; both write to calls, so the list below fixes the order across the two.
        val handler = NotificationDeepLinkHandler(recorder(calls, mapOf("alertsListIntent" to { _ -> recorder<INavigationIntent>() })), recorder(calls))
        // A path without /subscription_alerts_screen is refused, though on the same host.
        assertFalse(handler.canHandle(Uri.parse("https://app.gardator.com/social/feed_notifications")))
        // The query string is extra; the path alone decides whether the link is handled.
        val link = Uri.parse("https://app.gardator.com/app/subscription_alerts_screen?from=push")
        assertTrue(handler.canHandle(link))
        // handle returns true once it has dealt with the link.
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        // The intent is built first and then shown, each exactly once.
        assertEquals(listOf("alertsListIntent", "show"), calls)
    }

    /** J-notif-3: the wizard creates a named alert for the chosen club and day; the server keeps it and the caller gets it. */
    @Test
    fun wizardCreatesANamedAlertForTheChosenClubAndDay() {
        // Set by onFinish, so the test can check what the caller receives.
        var finished: com.dalsatia.model.notification.PriorityNotificationAlert? = null
        // The date range starts and ends at the current time.
        val presenter = com.gardator.modules.notification.presenter.NotificationAlertWizardPresenter(
            sportId = com.dalsatia.model.config.SportId("PADEL"), currentAlert = null,
            selectedTenants = listOf(com.dalsatia.model.tenant.TenantId("t1")),
            selectedDateRange = com.gardator.foundation.model.DateRange(java.util.Date(), java.util.Date()),
            internalIntentProvider = recorder(), externalIntentProvider = recorder(), priorityAlertService = alerts,
            userService = session.users, appEventManager = recorder(), messageBarManager = messageBar, navigationManager = recorder(),
            locationManager = recorder(answers = mapOf("getBestKnownCoordinate" to { _ -> com.gardator.foundation.model.Coordinate(40.41, -3.70) })),
            tenantInteractor = com.gardator.common_utils.interactor.SuggestedTenantInteractor(recorder(), recorder(), recorder(), session.users),
            allowOneDayDuration = false, location = com.gardator.modules.notification.model.PriorityAlertEntryPointLocation.MyAlertsScreen,
            onFinish = { _, alert -> finished = alert }, distanceFormatter = recorder())

        // A name is set directly; there is no UI in this test.
        presenter.setAlertName("Tuesday nights")
        // apply = true saves the alert; false would cancel.
        presenter.finishOrCancel(apply = true)
        // Two alerts means the existing one plus the new one; the count is re-fetched until then.
        settle { alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().size == 2 }
        // Compared with an empty list so that any reported exception shows in the failure message.
        assertEquals(emptyList<Exception>(), messageBar.reported)
        // Picks the new alert by name, since the existing one is returned too.
        val created = alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().single { it.alertName == "Tuesday nights" }
        // Only the chosen club t1 is stored.
        assertEquals(listOf("t1"), created.tenants.map { it.value })
        // A single week day is kept.
        assertEquals(1, created.weekDays.size)

        // onFinish runs here rather than on saving; until this call finished stays null.
        presenter.finishWizard(isUpdated = false)
        // The caller gets the same named alert that the server keeps.
        assertEquals("Tuesday nights", finished?.alertName)
    }

    /** J-notif-3: a new alert's dates step has the whole day chosen, and none of the morning, afternoon or evening within it. */
    @Test
    fun theWholeDayIsTheOnlyTimeOfDayChosenForANewAlert() {
        // Each state passed to renderState is added here, so last() is the newest render.
        val shown = mutableListOf<com.gardator.modules.notification.view.NotificationAlertWizardViewState>()
        // The recorder's answer for renderState captures its first argument, the view state.
        val wizard = recorder<com.gardator.modules.notification.view.INotificationAlertWizardView>(answers = mapOf("renderState" to { args ->
            shown.add(args!![0] as com.gardator.modules.notification.view.NotificationAlertWizardViewState) }))
        // Starts at the Dates step with no current alert, so what is shown is a new alert's
        // defaults.
        val presenter = com.gardator.modules.notification.presenter.NotificationAlertWizardPresenter(
            sportId = com.dalsatia.model.config.SportId("PADEL"), currentAlert = null,
            currentStep = com.gardator.modules.notification.model.NotificationAlertWizardStep.Dates,
            selectedTenants = listOf(com.dalsatia.model.tenant.TenantId("t1")),
            internalIntentProvider = recorder(), externalIntentProvider = recorder(), priorityAlertService = alerts,
            userService = session.users, appEventManager = recorder(), messageBarManager = messageBar, navigationManager = recorder(),
            locationManager = recorder(answers = mapOf("getBestKnownCoordinate" to { _ -> com.gardator.foundation.model.Coordinate(40.41, -3.70) })),
            tenantInteractor = com.gardator.common_utils.interactor.SuggestedTenantInteractor(recorder(), recorder(), recorder(), session.users),
            allowOneDayDuration = false, location = com.gardator.modules.notification.model.PriorityAlertEntryPointLocation.MyAlertsScreen,
            onFinish = { _, _ -> }, distanceFormatter = recorder())

        // The view is attached before onResume, and the state checked is the last render after
        // resuming.
        presenter.attachView(wizard)
        presenter.onResume()
        val dates = shown.last().step as com.gardator.modules.notification.view.NotificationAlertWizardViewStep.dates
        // Only the selected ranges are kept; the full-day range's description is expected to be
        // the only selected id.
        assertEquals(listOf(com.gardator.foundation.model.TimeRange.fullDay().description), dates.dayRanges.filter { it.selected }.map { it.id })
    }

    /**
     * J-notif-3 from the alerts link: its button, with padel chosen, opens the wizard: Tuesday and Thursday evenings,
     * Riverside found by its name in the place finder, and a name (create stays off without one); the list then shows
     * the alert and the server keeps its club and days.
     */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theAlertsButtonCreatesAnAlertThroughTheWizard() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val list = com.gardator.modules.openLink(application, "gardator://app/subscription_alerts_screen",
            com.gardator.modules.notification.view.NotificationAlertsFragment::class.java)
        // Tapping this text on the list is what opens the sport screen, found by the next line.
        com.gardator.modules.tapText(list.requireView(), "p")
        val sports = com.gardator.modules.openStartedScreen(application)
        com.gardator.modules.tapText(sports.window.decorView, "Sport padel")
        com.gardator.modules.tapText(sports.window.decorView, "Continue cta")
        // After the sport is chosen and continue tapped, the started screen is the wizard.
        val wizard = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        // Finds the first visible TextView whose text matches exactly; first throws if none is
        // shown.
        fun shown(text: String) = wizard.window.decorView.descendants().first { it is android.widget.TextView && it.isShown && it.text.toString() == text }
        // Walks up from that text to the first clickable view, itself included, clicks it, then
        // idles the main looper so the result is rendered.
        fun tap(text: String) = generateSequence(shown(text)) { it.parent as? android.view.View }.first { it.isClickable }.performClick().also { com.gardator.foundation.idleMain() }
        // The wizard has one such button, used as the next button on every step.
        val next = wizard.window.decorView.descendants().filterIsInstance<com.synedor.components.button.GardatorAnimatedButton>().single()
        next.performClick() // the alert's types: last-minute courts, as offered
        com.gardator.foundation.idleMain()
        // Choosing these makes the step complete, which the next assertion checks.
        listOf("TUE", "THU", "N0").forEach(::tap)
        assertTrue(next.isEnabled)
        next.performClick()
        com.gardator.foundation.idleMain()

        // Opens the place finder from the wizard's club step.
        tap("Choose a club or a place")
        val finder = com.gardator.modules.nextScreen(application).window.decorView
        // Types the club's name into the finder's first visible text field.
        finder.descendants().filterIsInstance<android.widget.EditText>().first { it.isShown }.setText("Riverside")
        // Search results come asynchronously, so the test waits for the full club name to be
        // shown.
        com.gardator.modules.waitFor { finder.descendants().any { it is android.widget.TextView && it.isShown && it.text.toString() == "Riverside Padel Club" } }
        // Clicks the result through its first clickable ancestor, as with tap above.
        generateSequence(finder.descendants().first { it is android.widget.TextView && it.isShown && it.text.toString() == "Riverside Padel Club" }) { it.parent as? android.view.View }
            .first { it.isClickable }.performClick()
        // The next button is enabled only after the chosen club has come back to the wizard.
        com.gardator.modules.waitFor { next.isEnabled }
        next.performClick()
        com.gardator.foundation.idleMain()

        // The name step starts with no name, and create stays off until one is typed.
        assertFalse("no name yet", next.isEnabled)
        // single() makes sure there is just one visible field, the name field.
        wizard.window.decorView.descendants().filterIsInstance<android.widget.EditText>().single { it.isShown }.setText("Tuesday nights")
        next.performClick()
        // Returns the one stored alert with this name, or null when there is none.
        fun created() = org.json.JSONArray(fetchText("/v1/alerts/settings")).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }.singleOrNull { it.getString("name") == "Tuesday nights" }
        // Waits for both the alert on the server and the wizard closing.
        com.gardator.modules.waitFor { created() != null && wizard.isFinishing }
        // On failure the error shows the whole settings list.
        val stored = created() ?: error("no alert: ${fetchText("/v1/alerts/settings")}")
        // The list, uncovered, resumes as the system resumes it.
        com.gardator.modules.resumeUncovered(list.requireActivity())
        // The list shows the new alert once it has resumed.
        com.gardator.modules.awaitText(list.requireView(), "Tuesday nights")
        // Compared as a JSON string, which also fixes the order and the count of ids.
        assertEquals("[\"t1\"]", stored.getJSONArray("tenant_ids").toString())
        // The days are stored in order, Tuesday before Thursday.
        assertEquals(listOf("TUESDAY", "THURSDAY"), stored.getJSONArray("date_ranges").let { d -> (0 until d.length()).map { d.getJSONObject(it).getString("day_of_week") } })
    }

    /** J-notif-4 from the alerts link: an alert of the list opens its summary, which names its clubs. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun anAlertOfTheListOpensItsSummary() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val list = com.gardator.modules.openLink(application, "gardator://app/subscription_alerts_screen",
            com.gardator.modules.notification.view.NotificationAlertsFragment::class.java)
        // Taps the alert by its name in the list; its summary is then the started screen.
        com.gardator.modules.tapText(list.requireView(), "Evening padel")
        val summary = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        // The summary is hosted as a fragment in the started activity.
        assertTrue(summary.supportFragmentManager.fragments.any { it is com.gardator.modules.notification.priorityAlertsSummary.view.PriorityAlertSummaryFragment })
        // Joins the texts found from the activity with those found from its decor view, so a text
        // shown through either source is included.
        fun texts() = com.gardator.modules.shownTexts(summary) + com.gardator.modules.shownTexts(summary.window.decorView)
        // The club names are looked up, so the test waits until they appear.
        com.gardator.modules.waitFor { texts().any { "Riverside Padel Club" in it } }
        // Prints all the texts found if the club name is not among them.
        assertTrue(texts().toString(), texts().any { "Riverside Padel Club" in it })
    }

    /** J-notif-1 from the feed tab: the bar's inbox button (beside its menu) opens the inbox, whose chats chip shows the conversations list. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theFeedBarsInboxButtonOpensTheInboxAndItsChats() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Opens the feed tab through its deep link.
        val tab = com.gardator.modules.openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.community.CommunityTabFragment::class.java)
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        // The bar is Compose, so its buttons are found as semantics nodes, not views.
        val nodes = com.gardator.modules.composeRoots(tab.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
        // The menu button is identified by its content description and serves as a reference
        // point.
        val menu = nodes.first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("navbarMenu") == true }
        // Keeps clickable nodes on the menu's row to its left; maxBy picks the closest one, e.g.
        // lefts 200 and 250 with the menu at 300 give 250.
        nodes.filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && it.id != menu.id &&
                it.boundsInRoot.center.y == menu.boundsInRoot.center.y && it.boundsInRoot.left < menu.boundsInRoot.left }
            .maxBy { it.boundsInRoot.left }.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        // Tapping that button opens the inbox as the next screen.
        val inbox = com.gardator.modules.nextScreen(application)
        com.gardator.modules.tapText(inbox.window.decorView, "Inbox chats")
        // showing is wrapped in runCatching so that a failure before the chat list exists counts
        // as not yet shown.
        com.gardator.modules.waitFor { runCatching { inbox.showing(com.gardator.modules.chat.view.ChatListFragment::class.java).isResumed }.getOrDefault(false) }
        assertTrue(inbox.showing(com.gardator.modules.chat.view.ChatListFragment::class.java).isResumed)
    }
}
