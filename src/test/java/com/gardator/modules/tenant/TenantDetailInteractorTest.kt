/*
 * These tests drive TenantDetailInteractor and its home and play companions against the services
 * of a StandIn world, then poll with until for the asynchronous results before asserting. Each
 * test builds its own interactor for tenant t1, loaded with CachePolicy.alwaysLoad. The alert test
 * has a fixed order: sign in, build the interactor with alerts on and refresh it, then save an
 * evening range through TenantAvailabilityNotificationPresenter. It then reloads the
 * availabilities to check that the presenter reads that range back.
 */
package com.gardator.modules.tenant

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.await
import com.dalsatia.service.request.AuthLoginOption
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.model.DateRange
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.tenant.interactor.TenantDetailHomeInteractor
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.interactor.TenantDetailPlayInteractor
import com.gardator.modules.tenant.model.TenantAvailabilityNotificationState
import com.gardator.modules.tenant.presenter.AvailabilityNotificationRange
import com.gardator.modules.tenant.presenter.TenantAvailabilityNotificationPresenter
import com.gardator.modules.tenant.view.ITenantAvailabilityNotificationView
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-tenant-1: the club page's interactor reads the club, its offers and whether it has classes;
 * J-tenant-2 its home tab, J-tenant-3 its play tab, J-tenant-6 the free-court alert.
 */
@RunWith(RobolectricTestRunner::class)
class TenantDetailInteractorTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own world.
     */
    private val world = StandIn()

    /**
     * Stops the world after every test, so state saved by one test never reaches the next.
     */
    @After
    fun tearDown() = world.stop()

    /**
     * Kotlin initializes properties in declaration order, so this must stay below world.
     */
    private val services = world.services

    /**
     * Builds the interactor for t1 and padel, with the three optional arguments null and
     * private-class booking off. alerts turns on the availability-notification part, which in this
     * file only the alert test asks for.
     */
    private fun interactor(alerts: Boolean = false): TenantDetailInteractor {
        // getOrThrow turns a failed load into an exception, so the test stops here rather than
        // building an interactor without a club.
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()
        return TenantDetailInteractor(tenant, SportId.PADEL, null, null, null, services.availabilityService,
            services.categoriesService, services.configurationService, services.notificationService, services.offerService,
            services.tenantServiceCache, services.userServiceCache, services.activityService, services.academyClassService,
            showAvailabilityNotification = alerts, bookPrivateClassEnabled = false)
    }

    /**
     * The login comes first and the cached user is refreshed after it, so services reading the
     * user through userServiceCache see the signed-in account.
     */
    private fun signIn() {
        services.authenticationService.login(AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
    }

    @Test
    fun clubPageLoadsOffersAndFindsClassesAtTheClub() {
        val interactor = interactor()
        interactor.refresh()
        // until polls for both values, so neither is read before it is set.
        until { interactor.offers.value != null && interactor.hasSlots.value == true }

        assertEquals(listOf("10-hour bonus"), interactor.offers.value?.map { it.name })
        assertTrue(interactor.hasSlots.value == true)
        assertEquals(SportId.PADEL, interactor.selectedSportId)
    }

    /** J-tenant-1: a club link asking for a sport the club doesn't offer (Riverside is padel only) opens on the club's sport, its configuration included. */
    @Test
    fun aSportTheClubDoesNotOfferFallsBackToTheClubsSport() {
        services.configurationService.loadConfiguration().await().getOrThrow() // as the app's start loads it
        val tenant = services.tenantServiceCache.getTenantWithPolicy(TenantId("t1"), CachePolicy.alwaysLoad).await().getOrThrow()
        val interactor = TenantDetailInteractor(tenant, SportId.TENNIS, null, null, null, services.availabilityService,
            services.categoriesService, services.configurationService, services.notificationService, services.offerService,
            services.tenantServiceCache, services.userServiceCache, services.activityService, services.academyClassService,
            showAvailabilityNotification = false, bookPrivateClassEnabled = false)

        // Both values are read right after construction without any until, so the fall-back from
        // tennis to padel happens while the interactor is built.
        assertEquals(SportId.PADEL, interactor.selectedSportId)
        assertEquals("Padel", interactor.sport.value?.name)
    }

    @Test
    fun homeTabShowsTheClubsRecentResultsAndItsRanking() {
        val home = TenantDetailHomeInteractor(interactor(), services.configurationService, services.matchService,
            services.rankingService, services.userServiceCache)
        home.load()
        // Waits for both the ranking users and the match players; the other home values asserted
        // below are read only after that.
        until { home.rankingUsers != null && home.matchPlayers.isNotEmpty() }

        // Only played matches with confirmed results show, with their players
        assertEquals(listOf("m3"), home.upcomingMatches?.map { it.matchId.value })
        assertEquals(setOf("1001", "1002", "1003"), home.matchPlayers.map { it.id.value }.toSet())
        assertEquals("rk1", home.ranking?.id?.value)
        // The ranks are compared in order, 1002 then 1003 then 1001, while players and ranking
        // users are compared as sets, so their order is not checked.
        assertEquals(listOf("1002", "1003", "1001"), home.ranks?.map { it.userId.value })
        assertEquals(setOf("1001", "1002", "1003"), home.rankingUsers?.map { it.id.value }?.toSet())
    }

    @Test
    fun playTabShowsTheDaysCourtSlotsOpenMatchAndProposal() {
        val play = TenantDetailPlayInteractor(services.availabilityService, services.matchService, services.userServiceCache, services.levelService)
        // If the test runs on day N, the range runs from the start of day N+1 to the start of day
        // N+2.
        val tomorrow = Date().startOfDay().addDays(1)
        val day = DateRange(tomorrow, tomorrow.addDays(1))

        // The day goes in twice, once inside Filters and once as its own argument. The filtered
        // values are read only after getOrThrow has the load's result.
        play.load(TenantDetailPlayInteractor.Filters(null, TenantId("t1"), SportId.PADEL, day), day, true, false, false).await().getOrThrow()

        // Slots are keyed by resource, so this compares the count per key: two for r1 and one for
        // r2.
        assertEquals(mapOf("r1" to 2, "r2" to 1), play.filteredSlots?.entries?.associate { it.key.value to it.value.size })
        assertEquals(listOf("m1"), play.filteredMatches?.map { it.matchId.value })
        assertEquals(listOf(90), play.filteredProposals?.map { it.duration })
    }

    @Test
    fun freeCourtAlertIsSavedForTheChosenPartOfTheDayAndReadBack() {
        // A player at the club: the device's time zone is the club's
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Madrid"))
        // finally restores the saved zone even when an assertion fails, so later tests in the same
        // JVM keep the default.
        try { saveAndReadBackAnAlert() } finally { java.util.TimeZone.setDefault(zone) }
    }

    private fun saveAndReadBackAnAlert() {
        signIn()
        val detail = interactor(alerts = true)
        detail.refresh()
        // The presenter works from the interactor's availabilities, so they must be present before
        // hasNotification is first asked.
        until { detail.notificationAvailabilities.value != null }
        val calls = Calls()
        val presenter = TenantAvailabilityNotificationPresenter(detail, services.notificationService, fake(), fake())
        // The fake records each call by name with its arguments in calls, which the until below
        // searches.
        val view = fake<ITenantAvailabilityNotificationView>(calls)
        presenter.attachView(view)
        assertTrue(!presenter.hasNotification())

        presenter.saveRanges(listOf(AvailabilityNotificationRange.Evening))
        // The save counts as done once the view is asked to render dismissView.
        until { calls.named("renderState").any { it[0] == TenantAvailabilityNotificationState.dismissView } }

        // Reloads through the detail interactor, so the checks below read what the notification
        // service now returns.
        detail.loadNotificationAvailabilities()
        until { presenter.hasNotification() }
        assertEquals(listOf(AvailabilityNotificationRange.Evening), presenter.getSelectedRanges())
    }
}
