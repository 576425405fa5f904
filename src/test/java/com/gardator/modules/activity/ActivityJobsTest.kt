package com.gardator.modules.activity

import android.location.Geocoder
import com.dalsatia.general.client.AuthHttpClient
import com.dalsatia.general.client.DeduplicatingHttpClient
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.general.storage.preferences.UserDefaultsStorage
import com.dalsatia.service.ServiceProvider
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.storage.FileStorage
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.location.IGeoLocationManager
import com.gardator.modules.activity.coordinator.ActivityCoordinator
import com.gardator.modules.activity.model.ActivityListStatus
import com.gardator.modules.activity.model.ActivityListStatusItem
import com.gardator.modules.activity.view.IActivityListView
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.gardator.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J-act-1: the competitions search, opened through its coordinator, lists the server's open league near the user with its price. */
@RunWith(RobolectricTestRunner::class)
class ActivityJobsTest {

    private val server = StandInServer.start(0, StandInServer.dataDir())

    @After
    fun tearDown() = server.stop()

    private val context = RuntimeEnvironment.getApplication()
    private val keychain = UserDefaultsStorage(context)
    private val files = FileStorage(context.filesDir.path)
    private val services = ServiceProvider(context = context, appName = "test", deviceId = "d1", googleApiKey = "",
        httpClient = AuthHttpClient(DeduplicatingHttpClient(OkHttpClient(server.baseUrl(), 5)), keychain),
        defaultStorage = UserDefaultsStorage(context), keychain = keychain, fileStorage = files,
        geocoder = Geocoder(context), revenueCatApiKey = "")

    @Test
    fun searchListsTheOpenLeagueNearTheUserWithItsTeamPrice() {
        useTestContext()
        // The user is in Madrid, near the league's club
        val location = fake<IGeoLocationManager> { name, _ -> if (name == "getDefaultCoordinate") Coordinate(40.40, -3.70) else null }
        val managers = fake<IManagerProvider> { name, _ ->
            when (name) {
                "getGeoLocationManager" -> location
                "getAppEventManager" -> fake<IAppEventManager>()
                "getMessageBarManager" -> fake<IMessageBarManager>()
                "getTabBarNavigationManager" -> fake<ITabBarNavigationManager>()
                else -> null
            }
        }
        val formatters = fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter> { _, _ -> "2 km" } }
        val intent = ActivityCoordinator(fake(), managers, services, files, fake(), formatters)
            .openSearchActivities(null) as PresenterNavigationIntent<*, *>
        val calls = Calls()
        val presenter = intent.fragment.presenter
        presenter.attachView(fake<IActivityListView>(calls))

        presenter.onResume()
        val results = { calls.named("showStatus").map { it[0] }.filterIsInstance<ActivityListStatus.results>().lastOrNull() }
        until { results()?.sections?.isNotEmpty() == true }

        val item = results()!!.sections.flatMap { it.items }.single()
        assertEquals("Spring Padel League", item.title)
        assertEquals("2 km · Riverside Padel Club", item.location)
        // A team league, open for enrolment: its price goes in the pair slot; it runs 8 weeks
        assertEquals(ActivityListStatusItem.pending(null, "40"), item.status)
        assertEquals(8, item.duration)
    }
}
