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

    private lateinit var session: StandInSession
    private val messageBar = RecordingMessageBar()
    private val alerts by lazy { PriorityAlertService(session.client) }

    @Before
    fun setUp() {
        useTestContext()
        session = StandInSession()
    }

    @After
    fun tearDown() = session.stop()

    private fun alertsPresenter(freeAlerts: Int) = NotificationAlertPresenter(
        CreatePriorityAlertFlowUseCase(session.users, alerts, freeAlerts), alerts, session.users, messageBar,
        showExpirationDateInAlerts = true, maxiumNumberOfFreeAlerts = freeAlerts
    )

    /** J-notif-1: the inbox badges follow the unread chats and the unseen notifications; opening notifications clears its badge. */
    @Test
    fun inboxBadgesFollowUnreadChatsAndNotifications() {
        FirebaseDatabase.getInstance().getReference("chat/users/${session.me.value}/unread").setValue(2)
        val presenter = InboxPresenter()
        val notifications = NotificationService("device", "gardator", session.client,
            GetStreamClient(session.client, "", UserDefaultsStorage(RuntimeEnvironment.getApplication()), session.users.observeUserSession()),
            session.users.observeUserSession())
        presenter.addMiddleware(InboxBadgeMiddleware({ session.me }, notifications,
            ChatService("device", session.client, session.users.observeUserSession())))

        presenter.dispatch(InboxViewAction.subscribe)
        settle { presenter.viewState.value!!.options.all { it.badge } }
        assertEquals(listOf(true, true), presenter.viewState.value!!.options.map { it.badge })
        assertTrue(presenter.viewState.value!!.selectedOption is InboxItem.notification)

        presenter.dispatch(InboxViewAction.selectedOptionChanged(InboxItem.notification()))
        settle { !presenter.viewState.value!!.options.first().badge }
        assertEquals(listOf(false, true), presenter.viewState.value!!.options.map { it.badge })
        presenter.dispatch(InboxViewAction.unsubscribe)
    }

    /** J-app-19: the navbar's inbox dot asks again each time it shows, so notifications seen meanwhile (as the centre pauses) clear it. */
    @Test
    fun theInboxDotClearsOnceTheNotificationsAreSeen() {
        val notifications = NotificationService("device", "gardator", session.client,
            GetStreamClient(session.client, "stand-in", UserDefaultsStorage(RuntimeEnvironment.getApplication()), session.users.observeUserSession()),
            session.users.observeUserSession())
        val inbox = com.gardator.common_utils.navbar.InboxCommunicator(session.users,
            ChatService("device", session.client, session.users.observeUserSession()), notifications)
        val counts = mutableListOf<com.gardator.common_utils.communicators.InboxCount>()
        val navbar = androidx.lifecycle.Observer<com.gardator.common_utils.communicators.InboxCount> { counts += it }
        inbox.source.observeForever(navbar)
        settle { counts.lastOrNull()?.unreadNotifications == true }
        assertTrue(counts.last().unreadNotifications)

        inbox.source.removeObserver(navbar)
        notifications.deleteNotifications(listOf(Id("n1"))).await().getOrThrow()
        inbox.source.observeForever(navbar)
        settle { counts.last().unreadNotifications == false }
        assertEquals(false, counts.last().unreadNotifications)
    }

    /** J-notif-2: my alerts are listed; switching one off and deleting it go to the server. */
    @Test
    fun alertsAreListedToggledAndDeleted() {
        val presenter = alertsPresenter(freeAlerts = 3)
        presenter.dispatch(NotificationAlertsViewActions.LoadAlerts)
        settle { presenter.viewState.value is NotificationAlertsViewState.Loaded }
        val loaded = presenter.viewState.value as NotificationAlertsViewState.Loaded
        val alert = loaded.items.single()
        assertEquals("al1", alert.alertId)
        assertTrue(alert.enabled)
        assertTrue("one of three free alerts used", loaded.isCreateAlertEnabled)

        presenter.dispatch(NotificationAlertsViewActions.ToggleAlert(alert))
        settle { (presenter.viewState.value as NotificationAlertsViewState.Loaded).items.single().let { !it.enabled && !it.pendingOperation } }
        assertFalse(alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().single().enabled)

        presenter.dispatch(NotificationAlertsViewActions.ConfirmDeleteAlert(alert))
        settle { (presenter.viewState.value as NotificationAlertsViewState.Loaded).items.isEmpty() }
        assertTrue(alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().isEmpty())
        assertEquals(1, messageBar.successes.size)
    }

    /** J-notif-2/3 rule: without premium, creating is offered only while free alerts remain. */
    @Test
    fun freeAlertsLimitCreation() {
        val useCase = CreatePriorityAlertFlowUseCase(session.users, alerts, 1)
        assertEquals(PriorityAlertCreateFlow.getConfirmation, useCase.determineFlow(0))
        assertEquals(PriorityAlertCreateFlow.requirePremiumPlan, useCase.determineFlow(1))

        val presenter = alertsPresenter(freeAlerts = 1)
        presenter.dispatch(NotificationAlertsViewActions.LoadAlerts)
        settle { presenter.viewState.value is NotificationAlertsViewState.Loaded }
        assertFalse((presenter.viewState.value as NotificationAlertsViewState.Loaded).isCreateAlertEnabled)
    }

    /** J-notif-4: the summary of an alert names its clubs. */
    @Test
    fun summaryNamesTheClubsAndUpdatesTheAlert() {
        val alert = alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().single()
        val presenter = PriorityAlertSummaryPresenter(CreatePriorityAlertFlowUseCase(session.users, alerts, 3), alerts,
            session.users, TenantService(session.client), messageBar, alert)
        assertTrue(presenter.viewState.value!!.isEdit)

        presenter.dispatch(PriorityAlertSummaryViewAction.Load)
        fun clubs() = presenter.viewState.value!!.fields.filterIsInstance<PriorityAlertField.Clubs>().single()
        settle { clubs().names.size == 2 }
        assertEquals(listOf(Id("t1"), Id("t2")).map { it.value }, clubs().ids.map { it.value })
        assertTrue(clubs().names.all { it.isNotBlank() })
    }

    /** J-notif-2 link: a path holding /subscription_alerts_screen opens the alerts list; other paths aren't handled. */
    @Test
    fun alertsLinkOpensTheAlertsList() {
        val calls = mutableListOf<String>()
        val handler = NotificationDeepLinkHandler(recorder(calls, mapOf("alertsListIntent" to { _ -> recorder<INavigationIntent>() })), recorder(calls))
        assertFalse(handler.canHandle(Uri.parse("https://app.gardator.com/social/feed_notifications")))
        val link = Uri.parse("https://app.gardator.com/app/subscription_alerts_screen?from=push")
        assertTrue(handler.canHandle(link))
        assertTrue(handler.handle(link, appRelaunched = false, withUserInteraction = true))
        assertEquals(listOf("alertsListIntent", "show"), calls)
    }

    /** J-notif-3: the wizard creates a named alert for the chosen club and day; the server keeps it and the caller gets it. */
    @Test
    fun wizardCreatesANamedAlertForTheChosenClubAndDay() {
        var finished: com.dalsatia.model.notification.PriorityNotificationAlert? = null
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

        presenter.setAlertName("Tuesday nights")
        presenter.finishOrCancel(apply = true)
        settle { alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().size == 2 }
        assertEquals(emptyList<Exception>(), messageBar.reported)
        val created = alerts.fetchPriorityAlerts(session.me, null).await().getOrThrow().single { it.alertName == "Tuesday nights" }
        assertEquals(listOf("t1"), created.tenants.map { it.value })
        assertEquals(1, created.weekDays.size)

        presenter.finishWizard(isUpdated = false)
        assertEquals("Tuesday nights", finished?.alertName)
    }

    /** J-notif-3 from the alerts link: its button, with padel chosen, opens the wizard, whose steps end in a named alert that the list then shows. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theAlertsButtonCreatesAnAlertThroughTheWizard() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val list = com.gardator.modules.openLink(application, "gardator://app/subscription_alerts_screen",
            com.gardator.modules.notification.view.NotificationAlertsFragment::class.java)
        com.gardator.modules.tapText(list.requireView(), "p")
        val sports = com.gardator.modules.openStartedScreen(application)
        com.gardator.modules.tapText(sports.window.decorView, "Sport padel")
        com.gardator.modules.tapText(sports.window.decorView, "Continue cta")
        val wizard = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        val views = wizard.window.decorView.descendants()
        val next = views.filterIsInstance<com.synedor.components.button.GardatorAnimatedButton>().single()
        repeat(3) { next.performClick(); com.gardator.foundation.idleMain() }
        views.filterIsInstance<android.widget.EditText>().single { it.isShown }.setText("Tuesday nights")
        next.performClick()
        com.gardator.modules.waitFor { wizard.isFinishing }
        assertTrue(wizard.isFinishing)
        com.gardator.modules.awaitText(list.requireView(), "Tuesday nights")
    }

    /** J-notif-4 from the alerts link: an alert of the list opens its summary, which names its clubs. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun anAlertOfTheListOpensItsSummary() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val list = com.gardator.modules.openLink(application, "gardator://app/subscription_alerts_screen",
            com.gardator.modules.notification.view.NotificationAlertsFragment::class.java)
        com.gardator.modules.tapText(list.requireView(), "Evening padel")
        val summary = com.gardator.modules.openStartedScreen(application) as androidx.fragment.app.FragmentActivity
        assertTrue(summary.supportFragmentManager.fragments.any { it is com.gardator.modules.notification.priorityAlertsSummary.view.PriorityAlertSummaryFragment })
        fun texts() = com.gardator.modules.shownTexts(summary) + com.gardator.modules.shownTexts(summary.window.decorView)
        com.gardator.modules.waitFor { texts().any { "Riverside Padel Club" in it } }
        assertTrue(texts().toString(), texts().any { "Riverside Padel Club" in it })
    }

    /** J-notif-1 from the feed tab: the bar's inbox button (beside its menu) opens the inbox, whose chats chip shows the conversations list. */
    @Test
    @org.robolectric.annotation.Config(application = com.gardator.general.TestGardatorApplication::class)
    fun theFeedBarsInboxButtonOpensTheInboxAndItsChats() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val tab = com.gardator.modules.openLink(application, "gardator://app_tabs/feed", com.gardator.modules.social.community.CommunityTabFragment::class.java)
        fun tree(n: androidx.compose.ui.semantics.SemanticsNode): List<androidx.compose.ui.semantics.SemanticsNode> = listOf(n) + n.children.flatMap(::tree)
        val nodes = com.gardator.modules.composeRoots(tab.requireView()).flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
        val menu = nodes.first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.ContentDescription)?.contains("navbarMenu") == true }
        nodes.filter { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsActions.OnClick) != null && it.id != menu.id &&
                it.boundsInRoot.center.y == menu.boundsInRoot.center.y && it.boundsInRoot.left < menu.boundsInRoot.left }
            .maxBy { it.boundsInRoot.left }.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        val inbox = com.gardator.modules.nextScreen(application)
        com.gardator.modules.tapText(inbox.window.decorView, "Inbox chats")
        com.gardator.modules.waitFor { runCatching { inbox.showing(com.gardator.modules.chat.view.ChatListFragment::class.java).isResumed }.getOrDefault(false) }
        assertTrue(inbox.showing(com.gardator.modules.chat.view.ChatListFragment::class.java).isResumed)
    }
}
