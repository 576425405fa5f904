/*
 * Builds the home tab through HomeCoordinator.matchWizardSortBy, using the started app's services
 * and event manager and recorder doubles for location, navigation, badge count, file storage and
 * formatters. Each child section is reached through the fragment's environment by its id, which
 * gives its LiveData state and its dispatcher. The tests dispatch actions and then wait on that
 * state. Navigation is observed only as the simple class names of the fragments passed to show.
 * These are queued in shown and taken in order by opened(). App events reach events through a
 * handler that is added after sign-in.
 */
package com.gardator.modules.home

import androidx.lifecycle.LiveData
import com.gardator.common_utils.navbar.InboxCommunicator
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.community.recorder
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.general.TestGardatorApplication
import com.gardator.general.coordinator.providers.HomeIntentProvider
import com.gardator.modules.home.communicator.IHomeBadgeCounter
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.model.describe
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider
import com.gardator.modules.home.view.FriendsMatchesState
import com.gardator.modules.home.view.HomePendingActionsViewAction
import com.gardator.modules.home.view.HomePendingActionsViewState
import com.gardator.modules.home.view.HomePlayViewAction
import com.gardator.modules.home.view.HomePlayViewState
import com.gardator.modules.home.view.HomeTenantsViewAction
import com.gardator.modules.home.view.HomeTenantsViewState
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.modules.home.view.newHome.HomeTabViewAction
import com.gardator.modules.match.StartedApp
import com.gardator.modules.profile.eventually
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.mvi.getDispatcher
import com.gardator.mozart.architecture.mvi.getViewProvider
import com.gardator.mozart.architecture.mvi.getViewState
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/**
 * The home tab as HomeCoordinator builds it, with the app's services against the server stand-in:
 * J-home-1 (navbar with inbox badge, paywall banner, child sections), J-home-3 (pending actions),
 * J-home-4 (play section and friends' matches, with or without a location), J-home-5 (suggested
 * clubs, with or without a location) and J-home-6 (the matches-for-you child only outside the default ABC variant).
 * The device's location is a fixed fix in Madrid (Robolectric has no fused location provider), and
 * the screens a tap opens are read from the navigation manager (they are other modules').
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class HomeSectionsJobsTest : StartedApp() {

    /**
     * The fixed location for tests that have one. Its coordinate is also answered as the default
     * coordinate when a test passes no location.
     */
    private val madrid = Location(Date(), null, Coordinate(40.4168, -3.7038))
    /**
     * Every app event raised after setup, so a test can assert that a tap raised its event.
     */
    private val events = mutableListOf<IAppEvent>()
    /**
     * Simple class names of the fragments shown, oldest first; opened() removes them from the
     * front.
     */
    private val shown = mutableListOf<String>()

    @Before
    fun signInAndShowTheTabs() {
        // Signs in before each test so the sections load the signed-in user's data. The handler
        // goes on the app's own event manager, the same one the coordinator is given.
        signIn()
        app.managerProvider.appEventManager.addHandler(object : IAppEventHandler {
            override fun handle(event: IAppEvent) { events += event }
        })
    }

    /**
     * variant picks the ABC branch of the home configuration. When location is null,
     * getLastLocation and getCoordinate answer null, getServiceStatus answers denied and
     * findLocation answers a failed promise, while getDefaultCoordinate still answers the fixed
     * coordinate.
     */
    private fun home(variant: ABCTest = ABCTest.default, location: Location? = madrid): INavigationIntent = HomeCoordinator(
        appEventManager = app.managerProvider.appEventManager,
        locationManager = recorder<ILocationManager>(answers = mapOf(
            "getLastLocation" to { _ -> location },
            "getCoordinate" to { _ -> location?.coordinate },
            "getDefaultCoordinate" to { _ -> madrid.coordinate },
            "getServiceStatus" to { _ -> if (location == null) LocationServiceStatus.denied else LocationServiceStatus.authorized },
            "findLocation" to { _ -> location?.let { Promise(it) } ?: Promise<Location>(IllegalStateException("no location")) },
        )),
        navigationManager = recorder<INavigationManager>(answers = mapOf("show" to { args ->
            shown += (args!![0] as INavigationIntent).fragment.javaClass.simpleName
        })),
        serviceProvider = services,
        intentProvider = HomeIntentProvider(coordinators, app.remoteConfiguration),
        homeBadgeCommunicator = recorder<IHomeBadgeCounter>(answers = mapOf("loadTenantsBadgeCount" to { _ -> Promise(4) })),
        inboxCommunicator = InboxCommunicator(services.userServiceCache, services.chatService, services.notificationService),
        storage = app.storage,
        fileStorage = recorder(),
        remoteConfiguration = object : IHomeRemoteConfigurationProvider {
            // The configuration is always enabled, so only the variant changes between tests.
            override val isEnabled = true
            override val abcTest = variant
        },
        formatterProvider = recorder(answers = mapOf("getDistanceFormatter" to { _ -> recorder<com.gardator.foundation.extension.IDistanceFormatter>() })),
    ).matchWizardSortBy()

    /** A registered section: its state and its dispatch, as the tab's composables read them. */
    @Suppress("UNCHECKED_CAST")
    private class Section<S, A>(intent: INavigationIntent, id: String) {
        // The fragment must be an EnvironmentProvider, since the sections are looked up there by
        // id.
        private val environment = (intent.fragment as EnvironmentProvider).environment
        val state = environment.getViewState(id) as LiveData<S>
        // The !! makes a section without a dispatcher under its id fail as soon as it is built,
        // not at its first dispatch.
        val dispatch: (A) -> Unit = environment.getDispatcher(id)!!
        fun whenState(check: (S) -> Boolean): S {
            // Polls until the current state exists and passes check, then returns the value at
            // that moment.
            eventually { state.value?.let(check) == true }
            return state.value!!
        }
    }

    /** The screen the last tap asked the navigation manager to show (the screens are other modules'). */
    private fun opened(): String {
        // Waits for at least one show call and takes the oldest, so successive taps are matched to
        // their screens in order.
        eventually { shown.isNotEmpty() }
        return shown.removeAt(0)
    }

    @Test
    fun theHomeTabShowsTheNavbarWithTheInboxBadgeAndItsButtonsOpenTheirScreens() {
        val home = home()
        assertTrue(home.fragment is HomeTabFragment)
        val navbar = Section<NavbarViewState, NavbarViewAction>(home, "homeNavBarView")
        // Each of the three child section ids must have a state registered in the fragment's
        // environment.
        for (id in listOf("tenantHomeViewID", "HomePendingActionsID", "HomePlayID")) {
            assertNotNull(id, (home.fragment as EnvironmentProvider).environment.getViewState(id))
        }

        // Ana has an unseen notification in the stand-in.
        navbar.dispatch(NavbarViewAction.viewLoad)
        // Waits for the notifications flag before tapping, since the inbox tap reports whether a
        // badge was shown.
        navbar.whenState { it.hasNotifications }
        // Each tap shows exactly one fragment, read in order: first the inbox, then the mid menu.
        navbar.dispatch(NavbarViewAction.inboxTapped(hasBadge = true))
        assertEquals("InboxFragment", opened())
        navbar.dispatch(NavbarViewAction.menuTapped)
        assertEquals("MidMenuFragment", opened())

        (home.fragment as HomeTabFragment).presenter!!.dispatch(HomeTabViewAction.paywallBannerClicked)
        // The banner tap reaches the app event manager, so the handler added in setup sees
        // HomeEvent.paywallBannerClicked.
        eventually { events.any { it == HomeEvent.paywallBannerClicked } }
    }

    @Test
    fun pendingActionsLoadFromTheUsersServicesAndATapOpensTheAction() {
        val pending = Section<HomePendingActionsViewState, HomePendingActionsViewAction>(home(), "HomePendingActionsID")
        // Before loadAll the section already holds loading, not null.
        assertEquals(HomePendingActionsViewState.loading, pending.state.value)
        pending.dispatch(HomePendingActionsViewAction.loadAll)
        // The item list is passed as the assertion message, so a failure prints what was loaded.
        val items = (pending.whenState { it is HomePendingActionsViewState.loaded } as HomePendingActionsViewState.loaded).items
        assertTrue(items.toString(), items.isNotEmpty())
        // The debts row's text is its string filled with the total owed.
        assertTrue(items.first().describe(), items.first().describe().matches(Regex("Home pending action debts \\D*4.*")))

        // Acting on the first item, the debts row, opens the pending payments screen.
        pending.dispatch(HomePendingActionsViewAction.onAction(items.first()))
        assertEquals("PaymentsPendingFragment", opened())
    }

    @Test
    fun thePlaySectionCountsFriendsMatchesShowsTheBadgeAndOpensMatches() {
        val play = Section<HomePlayViewState, HomePlayViewAction>(home(), "HomePlayID")
        play.dispatch(HomePlayViewAction.loadData)
        // Waits until the friends' matches are loaded and the new-matches count is also set, since
        // either can be present without the other.
        val loaded = play.whenState { it.friendsMatchesState is FriendsMatchesState.loaded && it.matchesNew != null }
        assertEquals("4", loaded.matchesNew)

        play.dispatch(HomePlayViewAction.matchesClicked)
        assertEquals("MatchWizardResultsFragment", opened())
        // Opening the matches clears the new-matches badge, so matchesNew is null as soon as the
        // screen has been shown.
        assertNull(play.state.value!!.matchesNew)
        play.dispatch(HomePlayViewAction.bookingsClicked)
        assertEquals("AvailabilitySearchFragment", opened())
    }

    @Test
    fun withoutALocationTheFriendsMatchesStillLeaveTheirLoadingPlaceholder() {
        val play = Section<HomePlayViewState, HomePlayViewAction>(home(location = null), "HomePlayID")
        play.dispatch(HomePlayViewAction.loadData)
        // Even without a location the friends' matches reach loaded; seeing that state is the
        // whole check.
        play.whenState { it.friendsMatchesState is FriendsMatchesState.loaded }
    }

    @Test
    fun suggestedClubsLoadAroundTheUserAndOpenTheClubOrTheSuggestion() {
        val clubs = Section<HomeTenantsViewState, HomeTenantsViewAction>(home(), "tenantHomeViewID")
        clubs.dispatch(HomeTenantsViewAction.loadTenants)
        val loaded = clubs.whenState { it is HomeTenantsViewState.tenantsLoaded } as HomeTenantsViewState.tenantsLoaded
        assertTrue(loaded.toString(), loaded.tenants.isNotEmpty())
        // locationEnabled is true because getServiceStatus answers authorized whenever a location
        // is given.
        assertTrue(loaded.locationEnabled)

        clubs.dispatch(HomeTenantsViewAction.tenantClicked(loaded.tenants.first()))
        // Only a substring of the fragment class name is checked, for the club and then for the
        // suggestion screen.
        assertTrue(opened().contains("Tenant"))
        clubs.dispatch(HomeTenantsViewAction.suggestTenant)
        assertTrue(opened().contains("Suggest"))
    }

    @Test
    fun withoutALocationTheSuggestedClubsLoadAroundTheDefaultPlaceAndOfferToEnableIt() {
        val clubs = Section<HomeTenantsViewState, HomeTenantsViewAction>(home(location = null), "tenantHomeViewID")
        clubs.dispatch(HomeTenantsViewAction.loadTenants)
        // Waits for any state other than loading, so that a failure state shows up in the
        // assertions below and not as a timeout.
        val loaded = clubs.whenState { it !is HomeTenantsViewState.loading }
        assertTrue(loaded.toString(), loaded is HomeTenantsViewState.tenantsLoaded)
        assertTrue(loaded.toString(), (loaded as HomeTenantsViewState.tenantsLoaded).tenants.isNotEmpty())
        // Here getServiceStatus answers denied, so the section reports location as not enabled
        // while it still lists clubs around the default coordinate.
        assertFalse(loaded.locationEnabled)
    }

    @Test
    fun matchesForYouIsAChildOnlyOutsideTheDefaultVariant() {
        // getViewProvider answers null when no child is registered under the id.
        fun matchesForYou(intent: INavigationIntent) = (intent.fragment as EnvironmentProvider).environment.getViewProvider("MatchesForYouViewID")
        // Only the default variant leaves matches-for-you out; variantA and variantB both register
        // it.
        assertNull(matchesForYou(home(ABCTest.default)))
        assertNotNull(matchesForYou(home(ABCTest.variantA)))
        assertNotNull(matchesForYou(home(ABCTest.variantB)))
    }
}
