package com.gardator.modules.tenant

import android.location.Geocoder
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.ServiceProvider
import com.dalsatia.service.cache.CachePolicy
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.await
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.notification.coordinator.INotificationCoordinator
import com.gardator.modules.notification.model.PriorityAlertEntryPointConfiguration
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction
import com.gardator.modules.tenant.adapter.OneClickCreatePriorityAlertTenantDetailPlayAdapter
import com.gardator.modules.tenant.coordinator.TenantCoordinator
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.modules.tenant.presenter.TenantDetailMembershipsPresenter
import com.gardator.modules.tenant.remoteConfig.ITenantRemoteConfigurationProvider
import com.gardator.modules.tenant.view.ITenantDetailMembershipsView
import com.gardator.modules.tenant.view.ITenantDetailView
import com.gardator.modules.tenant.view.TenantDetailMembershipsState
import com.gardator.modules.tenant.view.TenantDetailMembershipsViewStatus
import com.gardator.modules.descendants
import com.gardator.modules.showScreen
import com.gardator.modules.awaitText
import com.gardator.modules.tapText
import com.gardator.modules.tapToggle
import com.gardator.modules.waitFor
import com.gardator.modules.shownTexts
import com.gardator.modules.shownWhole
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.environment.get
import com.gardator.mozart.architecture.presenter.IPresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.server.StandInServer
import com.synedor.components.carousel.GardatorCarousel
import com.synedor.core.IView
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import java.util.Date

/**
 * J-tenant-1 (the club page), J-tenant-5 (buy a club membership, see the subscribed ones) and
 * J-tenant-7 (one-click availability alert from the Play tab), through the club page as
 * TenantCoordinator builds it, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TenantMembershipsAndAlertJobsTest {

    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    private val client = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain)
    private val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "",
        httpClient = client, defaultStorage = UserDefaultsStorage(context), keychain = keychain,
        fileStorage = FileStorage(context.filesDir.path), geocoder = Geocoder(context), revenueCatApiKey = "")

    /** The "create the alert" answer of the free-alert confirmation dialog, once the app asks. */
    private var confirmAlert: (() -> Unit)? = null
    /** The alert whose summary (to edit it) the app asked for. */
    private var summaryAlert: Any? = null
    private val notifications = fake<INotificationCoordinator> { method, args ->
        @Suppress("UNCHECKED_CAST")
        if (method == "paywallDialog") confirmAlert = args[1] as () -> Unit
        if (method == "priorityAlertSummaryIntent") summaryAlert = args[0]
        null
    }
    private val remoteConfiguration = fake<ITenantRemoteConfigurationProvider> { method, _ ->
        when (method) {
            "isAcademyTabEnabled" -> true
            "getEntryPointConfiguration" -> PriorityAlertEntryPointConfiguration(locations = listOf(PriorityAlertEntryPointLocation.ClubView))
            "getCacheDuration" -> 3 // free alerts
            else -> null
        }
    }
    private val outgoingCalls = Calls()
    private val coordinator = TenantCoordinator(services, fake<INavigationManager> { method, _ -> if (method == "getContext") context else null },
        fake(), fake<com.gardator.mozart.managers.outgoing.IOutgoingManager>(outgoingCalls), fake(), fake(), fake(), fake(), fake(), fake(), remoteConfiguration, UserDefaultsStorage(context),
        fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter>() }, notifications, fake(), 0)

    // The presenters hold their views weakly: the test keeps them.
    private val pageCalls = Calls()
    private val pageView = fake<ITenantDetailView>(pageCalls)
    private val viewCalls = Calls()
    private val membershipsView = fake<ITenantDetailMembershipsView>(viewCalls)

    init {
        useTestContext()
    }

    private fun signIn(email: String, password: String) {
        services.authenticationService.login(AuthLoginOption().withCredentials(email, password)).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
    }

    /** Opens the club t1 on a section, tomorrow, and answers the page the club shows there. */
    private fun openClubSection(section: TenantDetailSection): IView {
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()
        val tomorrow = Date().startOfDay().addDays(1)
        val intent = coordinator.tenantDetailIntent(tenant, SportId.PADEL, TimeZoneDateRange(tomorrow, tomorrow.addDays(1)),
            section, null, null, null)
        val page = (intent as PresenterNavigationIntent<*, *>).fragment.presenter
        page.attachView(pageView)
        page.onViewAttached()
        page.onResume()
        until { pageCalls.named("addSectionView").any { it[0] == section } }
        return pageCalls.named("addSectionView").last { it[0] == section }[1] as IView
    }

    /** Ana on the club t1's page, on a section, tomorrow, shown as the app shows it. */
    private fun showClub(section: TenantDetailSection, signedIn: () -> Unit = {}): android.app.Activity {
        signIn("ana@example.com", "padel-123")
        signedIn()
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()
        val tomorrow = Date().startOfDay().addDays(1)
        return showScreen(context, coordinator.tenantDetailIntent(tenant, SportId.PADEL,
            TimeZoneDateRange(tomorrow, tomorrow.addDays(1)), section, null, null, null)!!)
    }

    private fun <T : IPresenter<*>> presenterOf(page: IView): T {
        @Suppress("UNCHECKED_CAST")
        return (page as PresenterFragment<*>).presenter as T
    }

    private fun membershipStates() = viewCalls.named("renderState").map { it[0] as TenantDetailMembershipsState }

    @Test
    fun clubMembershipIsBoughtUpToThePaymentSheet() {
        signIn("ana@example.com", "padel-123")
        val presenter = presenterOf<TenantDetailMembershipsPresenter>(openClubSection(TenantDetailSection.memberships))
        presenter.attachView(membershipsView)
        presenter.onResume()
        until { membershipStates().any { it.availableMemberships.isNotEmpty() } }

        val offered = membershipStates().last().availableMemberships.single()
        assertEquals("Riverside monthly", offered.name)
        assertTrue(membershipStates().last().currentMemberships.isEmpty())
        presenter.selectMembership(offered)
        presenter.onPurchaseClicked()
        until { membershipStates().last().status is TenantDetailMembershipsViewStatus.paymentProcessing }

        // The Stripe sheet would open with the club's key, the club's name and the new subscription's secret.
        val sheet = (membershipStates().last().status as TenantDetailMembershipsViewStatus.paymentProcessing).data
        assertEquals("pk_test_standin", sheet.publishableKey)
        assertEquals("Riverside Padel Club", sheet.tenantName)
        val stored = JSONArray(String(client.get("/v1/membership_subscriptions", mapOf("user_id" to "1001")).await().getOrThrow()))
            .getJSONObject(0)
        assertEquals("pi_${stored.getString("stripe_subscription_id")}_secret", sheet.paymentIntentClientSecret)
        assertEquals(listOf("t1", "mp1", "30 EUR", "month"),
            listOf("tenant_id", "membership_product_id", "amount", "interval").map { stored.getString(it) })
        // Unpaid (incomplete), the subscription makes Ana no member: her memberships list none.
        assertTrue(services.categoriesService.getPopularCategories(null).await().getOrThrow().isEmpty())
    }

    /** J-tenant-5, my memberships (the profile's memberships entry): Ben's active subscription lists Riverside monthly, its club and its paid-until date. */
    @Test
    fun subscribedMembershipsShowTheClubAndThePaidUntilDate() {
        signIn("ben@example.com", "tennis-456")
        val screen = showScreen(context, coordinator.navigationIntent)

        until { "Riverside monthly" in shownTexts(screen) }
        // Its club, and its paid-until date (the label's hidden text "n0" with the date).
        assertTrue(shownTexts(screen).toString(), "Riverside Padel Club" in shownTexts(screen) && shownTexts(screen).any { it.startsWith("n0 ") })
    }

    @Test
    fun oneClickAlertIsCreatedForTheClubAfterTheFreeAlertConfirmation() {
        signIn("ana@example.com", "padel-123")
        val play = openClubSection(TenantDetailSection.play)
        val adapter = (play as EnvironmentProvider).environment["oneClickAdapter"] as OneClickCreatePriorityAlertTenantDetailPlayAdapter

        adapter.dispatch(OneClickCreatePriorityAlertViewAction.ToggleChanged(true))
        // Ana holds one alert of three free ones: the app asks to confirm, and her alert stays.
        until { confirmAlert != null }
        confirmAlert!!()
        until { adapter.viewState.value?.createdPriorityAlert != null }

        val created = adapter.viewState.value!!.createdPriorityAlert!!
        assertEquals(listOf("t1"), created.tenants.map { it.value })
        assertTrue(created.alertName, created.alertName.contains("Riverside Padel Club"))
        assertEquals(1, created.dateRanges.size)
        val stored = services.priorityAlertService.fetchPriorityAlerts(Id("1001")).await().getOrThrow()
        assertEquals(setOf("al1", created.id.value), stored.map { it.id.value }.toSet())
    }

    /** J-tenant-7: once the card's switch has made the alert, the card's link reads edit and opens that alert's summary. */
    @Test
    fun theOneClickCardEditsTheAlertItMade() {
        val screen = showClub(TenantDetailSection.play).window.decorView
        awaitText(screen, "Priority alert card manage alerts")
        tapToggle(screen)
        waitFor { confirmAlert != null }
        confirmAlert!!()

        tapText(screen, "Priority alert card edit")
        val edited = summaryAlert as com.dalsatia.model.notification.PriorityNotificationAlert
        assertEquals(listOf("t1"), edited.tenants.map { it.value })
    }

    /** J-tenant-7: an alert with no end (Ana's, as the server holds it, without valid_until) is read whole, ending never. */
    @Test
    fun anAlertWithoutAnEndDateIsRead() {
        val stored = org.json.JSONObject(String(client.get("/v1/alerts/settings/al1").await().getOrThrow())).apply { remove("valid_until") }

        val alert = com.dalsatia.model.notification.PriorityNotificationAlert(com.dalsatia.general.json.JSONObject(stored))
        assertEquals(listOf("t1", "t2"), alert.tenants.map { it.value })
        assertEquals(null, alert.validUntil)
    }

    @Test
    fun clubPageOpensWithTheClubAndItsPictureCarousel() {
        val screen = showClub(TenantDetailSection.memberships)
        until { "Riverside Padel Club" in shownTexts(screen) }

        // On its memberships section (the home section's map needs Google Play services): the carousel
        // pages through its own pager, with a page at least (a placeholder without pictures).
        val carousel = screen.window.decorView.descendants().filterIsInstance<GardatorCarousel>().single()
        assertTrue(carousel.viewPager.adapter!!.count >= 1)
        assertTrue("Paseo del Rio 5, 28005 Madrid" in shownTexts(screen))
    }

    /**
     * J-tenant-2: the club's home calls the club and opens its website, as the club's properties give them. (Its
     * screen never idles under Robolectric, the map needing Google Play services; jobrun shows its buttons do this.)
     */
    @Test
    fun clubHomeCallsTheClubAndOpensItsWebsite() {
        signIn("ana@example.com", "padel-123")
        val home = presenterOf<com.gardator.modules.tenant.presenter.TenantDetailHomePresenter>(openClubSection(TenantDetailSection.home))

        home.callTenant()
        home.openWebsite()
        assertEquals(listOf("+34910000001"), outgoingCalls.named("dial").map { it[0] })
        assertEquals(listOf("https://riverside.example"), outgoingCalls.named("openUrl").map { it[0] })
    }

    /** J-tenant-2 on screen: the club home's top players row shows each player's name and rank under the avatar. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1200dp")
    fun clubHomeShowsItsTopPlayersWithTheirNamesAndRanks() {
        val screen = showClub(TenantDetailSection.home)
        fun first() = screen.window.decorView.descendants().filterIsInstance<com.gardator.modules.tenant.view.cells.TenantDetailTopPlayerView>().firstOrNull()
        until { first()?.shownWhole() == true }
        val player = first()!!
        assertEquals("Ana Ruiz", player.nameLabel.text.toString())
        assertTrue("the player's name or rank is cut off", player.nameLabel.shownWhole() && player.positionLabel.shownWhole())
    }

    /**
     * J-tenant-2: Ana's Riverside account, linked since the app last read her (from another device), shows on the club
     * home as linked: the club page asks the club's users, then reads her again, and no longer offers to link it.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h2400dp")
    fun clubHomeShowsAnAccountLinkedElsewhereAsLinked() {
        val screen = showClub(TenantDetailSection.home) {
            client.post("/v1/tenants/t1/users", mapOf("email" to "ana.club@example.com", "password" to "riverside-1")).await().getOrThrow()
        }
        until { screen.findViewById<android.view.View>(com.gardator.modules.tenant.R.id.U1)?.isShown == true }
        assertTrue(screen.findViewById<android.view.View>(com.gardator.modules.tenant.R.id.T1).isShown.not())
    }

    /** Taps the shown text view that reads the text, through its first clickable parent, as a finger would. */
    private fun tapShown(screen: android.app.Activity, text: String) {
        val view = screen.window.decorView.descendants().filterIsInstance<android.widget.TextView>().first { it.isShown && it.text.toString() == text }
        generateSequence<android.view.View>(view) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        com.gardator.foundation.idleMain()
    }

    @Test
    fun clubPageTabSwitchesToTheMembershipsWhereOneIsChosenAndBought() {
        val screen = showClub(TenantDetailSection.competitions)

        // The memberships tab (its title is its hidden string's name) shows once the club's memberships are known.
        until { "Y" in shownTexts(screen) }
        tapShown(screen, "Y")
        until { "Riverside monthly" in shownTexts(screen) }
        tapShown(screen, "Riverside monthly")
        tapShown(screen, "Continue")

        // Stripe's payment sheet opens, for a subscription made for the chosen membership before.
        until { shadowOf(screen).peekNextStartedActivityForResult()?.intent?.component?.className == "com.stripe.android.paymentsheet.PaymentSheetActivity" }
        val stored = { JSONArray(String(client.get("/v1/membership_subscriptions", mapOf("user_id" to "1001")).await().getOrThrow())) }
        assertEquals(1, stored().length())
        assertEquals("mp1", stored().getJSONObject(0).getString("membership_product_id"))

        // Its servers can't be reached here, so the sheet ends with the failure, which the screen takes: the
        // membership can be bought again, and the subscription stays unpaid.
        android.provider.Settings.Global.putFloat(context.contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val asked = shadowOf(screen).nextStartedActivityForResult
        @Suppress("UNCHECKED_CAST")
        val sheet = Robolectric.buildActivity(Class.forName(asked.intent.component!!.className) as Class<android.app.Activity>, asked.intent).setup().get()
        until { sheet.isFinishing }
        val outcome = shadowOf(sheet).resultIntent.extras!!.let { extras -> extras.keySet().map { @Suppress("DEPRECATION") extras.get(it) } }
        assertTrue(outcome.toString(), "Failed" in outcome.toString())
        shadowOf(screen).receiveResult(asked.intent, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        tapShown(screen, "Continue")
        until { stored().length() == 2 }
        assertEquals("incomplete", stored().getJSONObject(0).getString("status"))
    }
}
