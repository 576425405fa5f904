/*
 * Robolectric tests of court search. They use AvailabilitySearchInteractor, its filter presenter
 * and the screens AvailabilityCoordinator opens, against a StandInServer loaded from
 * StandInServer.dataDir(). interactorWith builds every service on one OkHttpClient to that server.
 * Before building the interactor, it stores clubs t2 and t1 as device favourites, so a search with
 * location favorites covers exactly those clubs. Each search is followed by awaitLoaded, which
 * idles until the interactor's status is loaded; updateFilters then changes filteredResults in
 * place. Screen tests wire managers through recorder or deepRecorder answers, with only the
 * getters they need given real values.
 */
package com.gardator.modules.availability

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.AvailabilityService
import com.dalsatia.service.ConfigurationService
import com.dalsatia.service.FavoriteService
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.dalsatia.service.TenantService
import com.dalsatia.service.UserService
import com.gardator.foundation.extension.addDays
import com.gardator.foundation.extension.addHours
import com.gardator.foundation.extension.addMinutes
import com.gardator.foundation.extension.startOfDay
import com.gardator.foundation.idleMain
import com.gardator.foundation.await
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorLocation
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorMode
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorSort
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorStatus
import com.gardator.mozart.managers.location.LocationManager
import com.gardator.server.StandInServer
import com.gardator.modules.profile.RecordingNavigation
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.UnitSystemMeasurement
import com.gardator.modules.availability.model.filter.AvailabilityFilterSection
import com.gardator.modules.availability.presenter.filter.AvailabilitySearchFilterPresenter
import com.gardator.modules.availability.view.IAvailabilitySearchFilterView
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.modules.useTestContext
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import android.location.Geocoder
import androidx.fragment.app.FragmentActivity
import com.dalsatia.service.ServiceProvider
import com.gardator.R
import com.gardator.community.deepRecorder
import com.gardator.community.recorder
import com.gardator.general.manager.IManagerProvider
import com.gardator.common_utils.manager.IFavoriteManager
import com.gardator.general.manager.location.IGeoLocationManager
import com.gardator.modules.availability.coordinator.AvailabilityCoordinator
import com.gardator.modules.availability.view.map.AvailabilitySearchMapFragment
import com.gardator.modules.openScreen
import com.gardator.modules.showing
import com.gardator.modules.descendants
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Date

/** J-avail-1 and J-avail-2 (the filter screen): court search over the server stand-in's clubs and free slots. */
@RunWith(RobolectricTestRunner::class)
class AvailabilitySearchInteractorTest {

    /**
     * One server per test instance, stopped in tearDown.
     */
    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private fun interactor(): AvailabilitySearchInteractor {
        // The configuration is not loaded here; the filter tests load it first and call
        // interactorWith directly.
        return interactorWith(ConfigurationService(OkHttpClient(server.baseUrl(), 5), FileStorage(RuntimeEnvironment.getApplication().filesDir.path),
            UserDefaultsStorage(RuntimeEnvironment.getApplication())))
    }

    /**
     * Each call builds new services on a new client, but favourites are kept in the app's files
     * directory.
     */
    private fun interactorWith(configuration: ConfigurationService): AvailabilitySearchInteractor {
        val context = RuntimeEnvironment.getApplication()
        val client = OkHttpClient(server.baseUrl(), 5)
        val files = FileStorage(context.filesDir.path)
        val auth = AuthenticationService(client, UserDefaultsStorage(context), UserDefaultsStorage(context), UserBoundedStorage(context))
        val tenants = TenantService(client)
        val favorites = FavoriteService(files, tenants)
        // The user's favourite clubs, kept on the device
        tenants.fetchTenantsByIds(listOf(TenantId("t2"), TenantId("t1"))).await().getOrThrow().forEach { favorites.addFavorite(it).await() }
        // The LocationManager is given a RecordingNavigation on the application context.
        return AvailabilitySearchInteractor(null, LocationManager(RecordingNavigation(context)), AvailabilityService(client),
            configuration, favorites,
            MatchService(MatchSearchService(client), MatchUpdateService(client), MatchSummaryService(client)),
            tenants, UserService(client, auth, files), files)
    }

    private fun AvailabilitySearchInteractor.awaitLoaded() {
        // Idles the main looper until the status becomes loaded; the assertEquals that follows
        // turns an early stop into a readable failure.
        com.gardator.foundation.idleUntil { status.value == AvailabilitySearchInteractorStatus.loaded }
        assertEquals(AvailabilitySearchInteractorStatus.loaded, status.value)
    }

    /** J-avail-1 as the home's bookings card opens it: the search screen with its list and its map, in its container. */
    @Test
    fun theSearchScreenOpensInItsContainerWithItsListAndTheMap() {
        useTestContext()
        val context = RuntimeEnvironment.getApplication()
        val files = FileStorage(context.filesDir.path)
        // Only the HTTP client and storage point at test resources; the API keys are blank.
        val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "",
            httpClient = OkHttpClient(server.baseUrl(), 5), defaultStorage = UserDefaultsStorage(context), keychain = UserDefaultsStorage(context),
            fileStorage = files, geocoder = Geocoder(context), revenueCatApiKey = "")
        // The object implements ILocationManager by delegating to a LocationManager, and is passed
        // wherever an IGeoLocationManager is asked for.
        val location = object : IGeoLocationManager, ILocationManager by LocationManager(RecordingNavigation(context)) {}
        // Only these getters get the given answers; the map's keys must match the getter names
        // called on IManagerProvider.
        val managers = recorder<IManagerProvider>(answers = mapOf("getGeoLocationManager" to { _ -> location },
            "getAppEventManager" to { _ -> deepRecorder<IAppEventManager>() }, "getMessageBarManager" to { _ -> deepRecorder<IMessageBarManager>() },
            "getTabBarNavigationManager" to { _ -> deepRecorder<ITabBarNavigationManager>() }, "getFavoriteManager" to { _ -> deepRecorder<IFavoriteManager>() }))
        // The same intent the test's doc comment calls the home bookings card's search.
        val search = AvailabilityCoordinator(managers, services, UserDefaultsStorage(context), files, deepRecorder(), deepRecorder()).matchWizardSortBy()

        val screen = openScreen(context, search) as FragmentActivity

        // The activity holds a single fragment; among that fragment's children exactly one is an
        // AvailabilitySearchMapFragment, or single() throws.
        val map = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments.filterIsInstance<AvailabilitySearchMapFragment>().single()
        assertTrue(map.childFragmentManager.findFragmentById(R.id.google_map) is SupportMapFragment)
    }

    @Test
    fun searchListsFavouriteClubsByDistanceWithHourlyPriceAndOnlyAvailableDropsClubsWithoutSlots() {
        val search = interactor()
        // Midnight tomorrow to midnight the day after, so the search covers the whole day.
        val tomorrow = Date().startOfDay().addDays(1)
        search.search(SportId.PADEL, TimeZoneDateRange(tomorrow, tomorrow.addDays(1)),
            AvailabilitySearchInteractorLocation.favorites)
        search.awaitLoaded()

        // t1 comes first although t2 was stored as a favourite first, so the order comes from the
        // search, not from storage order.
        assertEquals(listOf("t1", "t2"), search.filteredResults.map { it.tenant.id.value })
        // 24 EUR for 90 minutes is 16 an hour, cheaper than 18 for an hour
        assertEquals(16.0, search.filteredResults[0].cheapestPrice!!.amount.toDouble(), 0.01)

        // Only the mode changes; the location filter passed is null, sorting stays by distance and
        // the radius is kept.
        search.updateFilters(null, AvailabilitySearchInteractorMode.onlyAvailable, AvailabilitySearchInteractorSort.distance, search.radius)
        // t2 drops out, so t2 has no free slot on that day.
        assertEquals(listOf("t1"), search.filteredResults.map { it.tenant.id.value })
    }

    /**
     * J-cal-2, J-sugg-1: a search asks for the day and hours picked, as the club's clock reads its slots: tomorrow from 11:15
     * to 13:00 finds Riverside's 10:30 UTC slot alone (18 an hour), the day after none, and the club drops out.
     */
    @Test
    fun searchFindsTheSlotsOfTheDayAndHoursPicked() {
        val search = interactor()
        val tomorrow = Date().startOfDay().addDays(1)
        // 11 * 60 + 15 = 675 minutes after midnight, so the range runs from 11:15 to 13:00
        // tomorrow.
        search.search(SportId.PADEL, TimeZoneDateRange(tomorrow.addMinutes(11 * 60 + 15), tomorrow.addHours(13)), AvailabilitySearchInteractorLocation.favorites)
        search.awaitLoaded()
        // Only t1's 18-an-hour slot lies in those hours, so the cheaper 16-an-hour slot from the
        // whole-day search is left out.
        assertEquals(18.0, search.filteredResults.single { it.tenant.id.value == "t1" }.cheapestPrice!!.amount.toDouble(), 0.01)

        // A new search replaces the earlier results; its range is the whole day after tomorrow.
        search.search(SportId.PADEL, TimeZoneDateRange(tomorrow.addDays(1), tomorrow.addDays(2)), AvailabilitySearchInteractorLocation.favorites)
        search.awaitLoaded()
        search.updateFilters(null, AvailabilitySearchInteractorMode.onlyAvailable, AvailabilitySearchInteractorSort.distance, search.radius)
        // With no slots that day, the only-available mode leaves no club.
        assertEquals(emptyList<String>(), search.filteredResults.map { it.tenant.id.value })
    }

    /**
     * The recorded argument comes back untyped and is cast to the section list.
     */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun filterScreenCountsClubsByCourtTypeAndApplyingTheIndoorOptionKeepsTheIndoorClub() {
        useTestContext()
        val configuration = ConfigurationService(OkHttpClient(server.baseUrl(), 5), FileStorage(RuntimeEnvironment.getApplication().filesDir.path),
            UserDefaultsStorage(RuntimeEnvironment.getApplication()))
        // The configuration is loaded before the interactor is built, unlike in interactor().
        configuration.loadConfiguration().await().getOrThrow()
        val search = interactorWith(configuration)
        val tomorrow = Date().startOfDay().addDays(1)
        search.search(SportId.PADEL, TimeZoneDateRange(tomorrow, tomorrow.addDays(1)), AvailabilitySearchInteractorLocation.favorites)
        search.awaitLoaded()
        // calls records what the presenter does to the view; navigation records calls to the
        // navigation manager.
        val calls = Calls()
        val navigation = Calls()
        // The distance formatter answers getUnitSystem with metric and every other call with "1
        // km".
        val presenter = AvailabilitySearchFilterPresenter(search, fake(), fake<INavigationManager>(navigation), fake<IDistanceFormatter> { name, _ -> if (name == "getUnitSystem") UnitSystemMeasurement.metric else "1 km" })
        val view = fake<IAvailabilitySearchFilterView>(calls)
        presenter.attachView(view)
        // Attaching the view and then resuming is what makes the presenter call setFilterSections;
        // the last such call holds the current sections.
        presenter.onResume()

        val type = (calls.named("setFilterSections").last()[0] as List<AvailabilityFilterSection>).single { it.id == Id("type") }
        // Of the two favourite clubs, one counts as indoor and two as outdoor.
        assertEquals(mapOf("indoor" to 1, "outdoor" to 2), type.options.associate { it.id.value to it.count })
        presenter.toggleOption(type.options.single { it.id == Id("indoor") })
        presenter.applyFilters()

        // Applying the indoor option leaves t1 only, so t1 is the indoor club.
        assertEquals(listOf("t1"), search.filteredResults.map { it.tenant.id.value })
        // Applying closes the filter screen through exactly one dismiss.
        assertEquals(1, navigation.named("dismiss").size)
    }

    /**
     * J-avail-2 as its user goes: the filter screen as the search's coordinator builds it, "Outdoor" tapped and
     * applied, then opened again. It settles: no tag section asks for layout from its own layout pass, which the
     * window would run again every frame (the choreographer is paused here, so such a loop can't hold the looper).
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1200dp")
    fun theFiltersOpenedAgainAfterChoosingOutdoorSettle() {
        // Pausing the choreographer keeps a layout loop from holding the looper, so the final
        // check can find it.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        useTestContext()
        val context = RuntimeEnvironment.getApplication()
        val configuration = ConfigurationService(OkHttpClient(server.baseUrl(), 5), FileStorage(context.filesDir.path), UserDefaultsStorage(context))
        configuration.loadConfiguration().await().getOrThrow()
        val search = interactorWith(configuration)
        val tomorrow = Date().startOfDay().addDays(1)
        search.search(SportId.PADEL, TimeZoneDateRange(tomorrow, tomorrow.addDays(1)), AvailabilitySearchInteractorLocation.favorites)
        search.awaitLoaded()
        // Only the event and tab-bar navigation managers get given answers.
        val managers = recorder<IManagerProvider>(answers = mapOf("getAppEventManager" to { _ -> deepRecorder<IAppEventManager>() },
            "getTabBarNavigationManager" to { _ -> deepRecorder<ITabBarNavigationManager>() }))
        val coordinator = AvailabilityCoordinator(managers, deepRecorder(), UserDefaultsStorage(context), FileStorage(context.filesDir.path),
            com.gardator.common_utils.provider.FormatterProvider(), deepRecorder())
        // Each call opens a new filter screen for the same search and returns its
        // AvailabilitySearchFilterFragment.
        fun filters() = (openScreen(context, coordinator.createFilterIntent(search)) as FragmentActivity)
            .showing(com.gardator.modules.availability.view.filter.AvailabilitySearchFilterFragment::class.java)

        val first = filters()
        // The "Outdoor" label itself may not be clickable, so the walk goes up the parents to the
        // first view with a click listener.
        first.stackView.descendants().filterIsInstance<android.widget.TextView>().single { it.text == "Outdoor" }
            .let { tag -> generateSequence<android.view.View>(tag) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick() }
        first.doneButton.performClick()
        // The outdoor option keeps two clubs, matching the outdoor count of 2 in the test above.
        assertEquals(2, search.filteredResults.size)

        val again = filters()
        // Three idle rounds give the reopened screen time to settle before the checks.
        repeat(3) { idleMain(100) }
        assertTrue(again.stackView.childCount > 0)
        // Any view still asking for layout after idling would be laid out again on every frame.
        assertTrue("the filters lay themselves out again and again", again.stackView.descendants().none { it.isLayoutRequested })
    }
}
