package com.gardator.modules.suggestion

import com.gardator.common_utils.navbar.InboxCommunicator
import com.gardator.community.recorder
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.remoteconfig.ABCTest
import com.gardator.general.TestGardatorApplication
import com.gardator.general.coordinator.providers.HomeIntentProvider
import com.gardator.modules.home.coordinator.HomeCoordinator
import com.gardator.modules.home.remoteConfig.IHomeRemoteConfigurationProvider
import com.gardator.modules.home.view.HomeTenantsViewAction
import com.gardator.modules.home.view.HomeTenantsViewState
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.profile.eventually
import com.gardator.modules.showing
import com.gardator.modules.suggestion.presenter.SuggestCommentPresenter
import com.gardator.modules.suggestion.view.SuggestCommentFragment
import com.gardator.modules.suggestion.view.SuggestTenantFromPlayerFragment
import com.gardator.modules.suggestion.view.SuggestTenantFragment
import com.gardator.modules.waitFor
import com.gardator.mozart.architecture.environment.EnvironmentProvider
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.architecture.mvi.getDispatcher
import com.gardator.mozart.architecture.mvi.getViewState
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.location.model.LocationServiceStatus
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Date

/** J-sugg-1 as the home reaches it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class SuggestionJobsTest : StartedApp() {

    /**
     * Far from every seed club (Ana's device in Reykjavik), the home's clubs section has none to
     * show, so it offers to suggest one: the suggestion screen's player form posts the club, which
     * the stand-in keeps.
     */
    @Test
    fun withNoClubAroundTheHomeOffersToSuggestOneAndThePlayerFormSendsIt() {
        signIn()
        val context = RuntimeEnvironment.getApplication()
        // Latitude then longitude, with the current date and a null second argument as given. The
        // point lies far from every seed club, which is what leaves the clubs list empty.
        val reykjavik = Location(Date(), null, Coordinate(64.1466, -21.9426))
        val navigation = app.managerProvider.tabBarNavigationManager
        // The answers map ties a method name to its result, so this location manager returns the
        // Reykjavik location and an authorized status.
        val home = HomeCoordinator(
            appEventManager = app.managerProvider.appEventManager,
            locationManager = recorder<ILocationManager>(answers = mapOf(
                "getLastLocation" to { _ -> reykjavik },
                "getServiceStatus" to { _ -> LocationServiceStatus.authorized },
            )),
            navigationManager = navigation,
            serviceProvider = services,
            intentProvider = HomeIntentProvider(coordinators, app.remoteConfiguration),
            homeBadgeCommunicator = recorder(),
            inboxCommunicator = InboxCommunicator(services.userServiceCache, services.chatService, services.notificationService),
            storage = app.storage,
            fileStorage = recorder(),
            remoteConfiguration = object : IHomeRemoteConfigurationProvider {
                // The home's remote configuration is forced on, with ABCTest.default as its test
                // setting.
                override val isEnabled = true
                override val abcTest = ABCTest.default
            },
            formatterProvider = recorder(answers = mapOf("getDistanceFormatter" to { _ -> recorder<com.gardator.foundation.extension.IDistanceFormatter>() })),
        ).matchWizardSortBy()
        // The cast requires this fragment to implement EnvironmentProvider. Its environment gives
        // dispatchers and view states by view ID.
        val clubs = (home.fragment as EnvironmentProvider).environment
        // If no dispatcher is registered under this ID, the !! operator fails the test at once.
        val dispatch = clubs.getDispatcher("tenantHomeViewID")!!
        Robolectric.buildActivity(TabBarActivity::class.java).setup()

        dispatch(HomeTenantsViewAction.loadTenants)
        // A function rather than a value, so each call reads the current view state. It gives null
        // until that state is tenantsLoaded.
        val state = { clubs.getViewState("tenantHomeViewID")!!.value as? HomeTenantsViewState.tenantsLoaded }
        // Tenants load asynchronously, so the test polls until the loaded state appears.
        eventually { state() != null }
        // The empty card (location on, no club) is the one whose button suggests a club.
        assertEquals(emptyList<Any>(), state()!!.tenants)
        assertTrue(state()!!.locationEnabled)
        // Dispatched only after the empty, location-enabled state is confirmed, since the
        // suggestion offer sits on that empty card.
        dispatch(HomeTenantsViewAction.suggestTenant)

        // Each nextScreen call returns the next screen opened on the application: first the
        // chooser, then the form.
        val chooser = nextScreen(context)
        chooser.showing(SuggestTenantFragment::class.java)
        // Tapping the view with this resource id leads to the player form checked next.
        chooser.findViewById<android.view.View>(com.gardator.R.id.id_7f0a0ae8).performClick()
        val form = nextScreen(context)
        val player = form.showing(SuggestTenantFromPlayerFragment::class.java)
        player.tenantNameCustomEditText.editText.setText("Reykjavik Padel")
        player.sendButton.performClick()
        // Closing is asynchronous, so the test polls the form. The chooser is expected to have
        // finished along with it.
        waitFor { form.isFinishing }

        assertTrue(form.isFinishing && chooser.isFinishing)
        val kept = JSONArray(fetchText("/v2/suggestion/tenant")).getJSONObject(0)
        // Name and type are joined so that one assertion checks both. The player form posts the
        // type customer.
        assertEquals("Reykjavik Padel customer", kept.getString("tenant_name") + " " + kept.getString("type"))
    }

    /** The comment form's send button stays off while the comment is empty and comes on with text. */
    @Test
    fun theCommentFormSendsOnlyAWrittenComment() {
        signIn()
        val navigation = app.managerProvider.tabBarNavigationManager
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
        // Presented on the tab bar navigation only after the activity is set up.
        navigation.show(PresenterNavigationIntent(
            presenter = SuggestCommentPresenter(app.managerProvider.messageBarManager, navigation, services.suggestionService),
            fragment = SuggestCommentFragment()
        ), NavigationAnimation.present)

        val form = nextScreen(RuntimeEnvironment.getApplication()).showing(SuggestCommentFragment::class.java)
        // The comment is empty at first, so send must be off. Any text turns it on.
        assertFalse(form.sendButton.isEnabled)
        form.commentCustomEditText.editText.setText("More evening slots")
        assertTrue(form.sendButton.isEnabled)
    }
}
