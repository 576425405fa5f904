package com.gardator.modules.linkedtenant

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.general.storage.userbounded.UserBoundedStorage
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.service.AuthenticationService
import com.dalsatia.service.TenantService
import com.dalsatia.service.UserService
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.storage.FileStorage
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.linkedtenant.coordinator.ILinkedTenantCoordinator
import com.gardator.modules.linkedtenant.model.LinkedTenantItem
import com.gardator.modules.linkedtenant.presenter.LinkedTenantLoginPresenter
import com.gardator.modules.linkedtenant.presenter.LinkedTenantSearchPresenter
import com.gardator.modules.linkedtenant.view.ILinkedTenantLoginView
import com.gardator.modules.linkedtenant.view.ILinkedTenantSearchView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import com.dalsatia.general.json.JSONObject
import com.gardator.modules.competition.Calls
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.linkedtenant.view.LinkedTenantLoginFragment
import com.gardator.modules.waitFor
import com.gardator.modules.nextScreen
import com.gardator.modules.showing
import com.gardator.modules.viewTexts
import com.gardator.modules.linkedtenant.view.LinkedTenantSearchFragment
import com.gardator.modules.linkedtenant.view.LinkedTenantListFragment
import com.gardator.modules.profile.coordinator.ProfileCoordinator
import com.gardator.modules.profile.remoteConfig.IProfileRemoteConfigurationProvider
import com.gardator.general.remoteconfig.providers.ProfileRemoteConfigurationProvider
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity

/** J-lt-1 (search clubs to link) and J-lt-2 (register with a club's own account), against the server stand-in and a mock server. */
@RunWith(RobolectricTestRunner::class)
class LinkedTenantJobsTest : com.gardator.modules.match.StartedApp() {

    private val server = MockWebServer().apply { start() }
    private val context = RuntimeEnvironment.getApplication()
    private val client = OkHttpClient(server.url("/").toString().trimEnd('/'), 5)
    private val users = UserService(client,
        AuthenticationService(client, UserDefaultsStorage(context), UserDefaultsStorage(context), UserBoundedStorage(context)),
        FileStorage(context.filesDir.absolutePath))
    private val messages = MessageBarRecorder()
    private val navigation = RecordingNavigation()

    @After
    fun tearDown() = server.shutdown()

    private fun tenant(id: String, type: String) =
        """{"tenant_id": "$id", "tenant_name": "Club $id", "tenant_type": "$type", "address": {"city": "Madrid"}}"""

    @Test
    fun searchShowsOnlyClubsWithTheirOwnAccounts() {
        server.enqueue(MockResponse().setBody("[${tenant("t1", "SYLTEKCRM")}, ${tenant("t2", "OTHER")}]"))
        val calls = Calls()
        val view = fake<ILinkedTenantSearchView>(calls) { name, _ -> if (name == "getQuery") "club" else null }
        val presenter = LinkedTenantSearchPresenter(fake<ILinkedTenantCoordinator>(), fake(), messages, navigation.manager,
            TenantService(client), users, fake<IDistanceFormatter>())
        presenter.attachView(view)

        presenter.search()
        until { calls.named("showItems").isNotEmpty() }

        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Club t1"), (calls.named("showItems")[0][0] as List<LinkedTenantItem>).map { it.name })
        assertEquals("/v1/tenants?name=club", server.takeRequest().path)
    }

    @Test
    fun loginRegistersAtTheClubThenClosesAndAFailureStaysWithAMessage() {
        val club = Tenant(JSONObject(tenant("t1", "SYLTEKCRM")))
        var completed = 0
        val calls = Calls()
        val view = fake<ILinkedTenantLoginView>(calls)
        val states = { calls.named("setLoading").map { it[0] } }
        val presenter = LinkedTenantLoginPresenter(club, { completed++ }, fake(), messages, navigation.manager, users)
        presenter.attachView(view)

        server.enqueue(MockResponse().setResponseCode(403).setBody("{}"))
        presenter.login("ana@example.com", "wrong")
        until { states() == listOf(true, false) }
        assertEquals(0, completed)
        assertFalse(messages.shown.isEmpty())
        assertEquals(emptyList<Any>(), navigation.calls.named("dismiss"))

        server.enqueue(MockResponse().setBody("""{"user_id": "1001", "full_name": "Ana"}"""))
        presenter.login("ana@example.com", "secret")
        until { completed == 1 }
        val request = server.run { takeRequest(); takeRequest() }
        assertEquals("/v1/tenants/t1/users", request.path)
        assertEquals(1, navigation.calls.named("dismiss").size)
    }

    /**
     * J-lt-1 then J-lt-2, as the app joins them: a club searched by name opens its login screen by its row's Link
     * button, whose Log in registers Ana with the club (it joins her accounts); both screens close and her club accounts list it.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aClubSearchedToLinkOpensItsLoginWhichLinksItToMyAccount() {
        signIn()
        org.robolectric.Robolectric.buildActivity(com.gardator.mozart.managers.navigation.tabbar.TabBarActivity::class.java).setup()
        app.managerProvider.tabBarNavigationManager.show(coordinators.linkedTenantCoordinator.createSearchIntent())
        val search = nextScreen(context)
        search.showing(LinkedTenantSearchFragment::class.java).searchCustomEditText.editText.setText("Hilltop")
        waitFor { "Hilltop Tennis" in viewTexts(search.window.decorView) }
        com.gardator.modules.tapShownText(search.window.decorView, "Link")

        val loginScreen = nextScreen(context)
        val login = loginScreen.showing(LinkedTenantLoginFragment::class.java)
        assertEquals("ana@example.com", login.usernameCustomEditText.text)
        login.passwordCustomEditText.editText.setText("club-secret")
        com.gardator.modules.tapShownText(loginScreen.window.decorView, "Log in")
        waitFor { loginScreen.isFinishing && search.isFinishing }

        assertEquals(true, loginScreen.isFinishing && search.isFinishing)
        assertEquals("t2", fetch("/v1/users/1001").getJSONArray("linked_accounts").getJSONObject(0).getString("tenant_id"))
        // the list of my club accounts, opened next, shows the club just linked
        app.managerProvider.tabBarNavigationManager.show(coordinators.linkedTenantCoordinator.matchWizardSortBy())
        val list = nextScreen(context)
        waitFor { "Hilltop Tennis" in viewTexts(list.window.decorView) }
        assertEquals(true, "Hilltop Tennis" in viewTexts(list.window.decorView))
    }

    /** J-lt-1: a club's Unlink in my club accounts list takes it off the list and off my account. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun unlinkingAClubTakesItOffMyClubAccounts() {
        store("/v1/users/1001", """{"linked_accounts": [{"tenant_id": "t1", "email": "ana.club@example.com"}]}""")
        signIn()
        org.robolectric.Robolectric.buildActivity(TabBarActivity::class.java).setup()
        app.managerProvider.tabBarNavigationManager.show(coordinators.linkedTenantCoordinator.matchWizardSortBy())
        val list = nextScreen(context)
        waitFor { "Riverside Padel Club" in viewTexts(list.window.decorView) }

        com.gardator.modules.tapShownText(list.window.decorView, "Unlink")
        waitFor { "Riverside Padel Club" !in viewTexts(list.window.decorView) }
        assertEquals(false, "Riverside Padel Club" in viewTexts(list.window.decorView))
        assertEquals(0, fetch("/v1/users/1001").getJSONArray("linked_accounts").length())
    }

    /**
     * J-lt-1 as the profile reaches it: the options screen (the profile menu with profile_menu_v2
     * off, as set here only) lists the clubs where Ben holds an account; its link button opens the
     * club search.
     */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theProfileOptionsListMyClubAccountsAndLinkAnotherThroughTheSearch() {
        store("/v1/users/1002", """{"accepts_privacy": true, "linked_accounts": [{"tenant_id": "t1", "accepts_commercial": false}]}""")
        signIn("ben@example.com", "tennis-456")
        val managers = app.managerProvider
        val menuV1 = object : IProfileRemoteConfigurationProvider by ProfileRemoteConfigurationProvider(app.remoteConfiguration) {
            override val profileMenuV2 = false
        }
        val profile = ProfileCoordinator(managers.appEventManager, managers.helpManager, managers.geoLocationManager,
            managers.messageBarManager, managers.tabBarNavigationManager, managers.outgoingManager, managers.appShareManager,
            app.storage, UserBoundedStorage(context), services, managers.peopleInteractionsManager,
            com.gardator.general.coordinator.providers.ProfileIntentProvider(coordinators, managers.tabBarNavigationManager),
            com.gardator.general.coordinator.providers.ProfileMenuIntentProvider(coordinators), menuV1, 160, "1", "1", "", "", "", "")
        org.robolectric.Robolectric.buildActivity(TabBarActivity::class.java).setup()
        managers.tabBarNavigationManager.show(profile.profileMenu())

        nextScreen(context).findViewById<android.view.View>(com.gardator.R.id.profile_tenants_viewGroup).performClick()
        val list = nextScreen(context)
        list.showing(LinkedTenantListFragment::class.java)
        waitFor { "Riverside Padel Club" in viewTexts(list.window.decorView) }
        assertEquals(true, "Riverside Padel Club" in viewTexts(list.window.decorView))

        // The link button the user sees: a word, and a size a finger can hit.
        val link = list.findViewById<android.widget.Button>(com.gardator.R.id.linkButton)
        assertEquals(true, link.isShown && link.width > 0 && link.height > 0 && link.text.isNotBlank())
        link.performClick()
        nextScreen(context).showing(LinkedTenantSearchFragment::class.java)
    }
}
