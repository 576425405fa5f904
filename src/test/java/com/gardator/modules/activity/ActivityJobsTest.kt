package com.gardator.modules.activity

import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.foundation.extension.UnitSystemMeasurement
import com.gardator.foundation.model.Coordinate
import com.gardator.general.manager.IManagerProvider
import com.gardator.general.manager.location.IGeoLocationManager
import com.gardator.modules.activity.coordinator.ActivityCoordinator
import com.dalsatia.model.activity.ActivityGender
import com.gardator.common_utils.interactor.ActivityListInteractorActivityType
import com.gardator.modules.activity.model.ActivityListStatus
import com.gardator.modules.activity.presenter.ActivityFilterPresenter
import com.gardator.modules.activity.presenter.ActivityListPresenter
import com.gardator.modules.activity.view.ActivityFilterViewState
import com.gardator.modules.activity.view.IActivityFilterView
import com.gardator.modules.activity.model.ActivityListStatusItem
import com.gardator.modules.activity.view.IActivityListView
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.foundation.await
import com.gardator.modules.openScreen
import com.gardator.modules.shownTexts
import com.gardator.modules.descendants
import com.gardator.modules.tapShownText
import com.gardator.modules.useTestContext
import org.robolectric.RuntimeEnvironment
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-act-1 (search) and J-act-2 (filter) of the competitions list, opened through its coordinator against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ActivityJobsTest {

    private val world = StandIn()

    @After
    fun tearDown() = world.stop()

    private val files = world.files
    private val services = world.services

    private val navigation = Calls()

    /** The presenters hold their views weakly (the fragment holds them in the app): the test holds them here. */
    private var listView: IActivityListView? = null
    private var filterView: IActivityFilterView? = null

    /** ActivityCoordinator for a user in Madrid, near the league's club. */
    private fun coordinator(): ActivityCoordinator {
        val location = fake<IGeoLocationManager> { name, _ -> if (name == "getDefaultCoordinate") Coordinate(40.40, -3.70) else null }
        val managers = fake<IManagerProvider> { name, _ ->
            when (name) {
                "getGeoLocationManager" -> location
                "getAppEventManager" -> fake<IAppEventManager>()
                "getMessageBarManager" -> fake<IMessageBarManager>()
                "getTabBarNavigationManager" -> fake<ITabBarNavigationManager>(navigation)
                else -> null
            }
        }
        val formatters = fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter> { name, _ -> if (name == "getUnitSystem") UnitSystemMeasurement.metric else "2 km" } }
        val coordinators = fake<com.gardator.general.coordinator.ICoordinatorProvider> { name, _ ->
            if (name == "getLeagueCoordinator") fake<com.gardator.modules.league.coordinator.ILeagueCoordinator>() else null
        }
        return ActivityCoordinator(coordinators, managers, services, files, fake(), formatters)
    }

    /** The competitions search as ActivityCoordinator opens it. */
    private fun searchIntent() = coordinator().openSearchActivities(null) as PresenterNavigationIntent<*, *>

    private fun openSearch(view: Calls): ActivityListPresenter {
        val intent = searchIntent()
        return (intent.fragment.presenter as ActivityListPresenter).apply { attachView(fake<IActivityListView>(view).also { listView = it }) }
    }

    @Test
    fun searchListsTheOpenLeagueNearTheUserWithItsTeamPrice() {
        useTestContext()
        val calls = Calls()
        val presenter = openSearch(calls)

        presenter.onResume()
        val results = { calls.named("showStatus").map { it[0] }.filterIsInstance<ActivityListStatus.results>().lastOrNull() }
        until { results()?.sections?.isNotEmpty() == true }

        val item = results()!!.sections.flatMap { it.items }.single { it.title == "Spring Padel League" }
        assertEquals("2 km · Riverside Padel Club", item.location)
        // A team league, open for enrolment: its price goes in the pair slot; it runs 8 weeks
        assertEquals(ActivityListStatusItem.pending(null, "40"), item.status)
        assertEquals(8, item.duration)
    }

    /** J-act-1: the search screen opens in its container and its list shows the league (its cells and spinner footer inflate). */
    @Test
    fun theSearchScreenOpensInItsContainerWithTheLeague() {
        useTestContext()
        com.synedor.extensions.Images.initialize(world.context)
        val screen = openScreen(RuntimeEnvironment.getApplication(), searchIntent())

        // The user scrolls the list down to the league's row.
        val list = screen.window.decorView.descendants().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        until { ("Spring Padel League" in shownTexts(screen)).also { if (!it) list.scrollBy(0, 200) } }
        list.scrollBy(0, 400)
        until { "Spring Padel League" in shownTexts(screen) }
        // The row shows its title above the place, and a tap on it opens the league.
        fun shown(text: String) = screen.window.decorView.descendants().filterIsInstance<android.widget.TextView>()
            .single { it.isShown && it.text.toString() == text }.let { IntArray(2).apply(it::getLocationInWindow)[1] to it.height }
        val (titleTop, titleHeight) = shown("Spring Padel League")
        assertTrue("the title and the place overlap", titleTop + titleHeight <= shown("2 km · Riverside Padel Club").first)
        tapShownText(screen.window.decorView, "Spring Padel League")
        assertEquals("openLeague", (navigation.named("show").single()[0] as com.gardator.modules.competition.NamedIntent).name)
    }

    /** J-act-1, my competitions: the history, as the profile opens it, lists the league Ana plays in. */
    @Test
    fun myHistoryListsTheLeagueIPlayIn() {
        useTestContext()
        com.synedor.extensions.Images.initialize(world.context)
        services.authenticationService.login(com.dalsatia.service.request.AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        services.userServiceCache.refreshUser().await().getOrThrow()
        val screen = openScreen(RuntimeEnvironment.getApplication(), coordinator().openUserActivities(null))

        // Hers alone: not the open tournament that the search lists.
        until { "Spring Padel League" in shownTexts(screen) }
        assertTrue("Winter Padel Open" !in shownTexts(screen))
    }

    /** J-act-2: the Winter Padel Open full, the search leaves it out until the filter's "show full activities" switch is on. */
    @Test
    fun theFilterShowingFullActivitiesListsTheFullTournament() {
        useTestContext()
        services.authenticationService.login(com.dalsatia.service.request.AuthLoginOption().withCredentials("ana@example.com", "padel-123")).await().getOrThrow()
        world.client.patch("/v2/tournaments/to1", mapOf("available_places" to 0)).await().getOrThrow()
        val view = Calls()
        val list = openSearch(view)
        fun results() = view.named("showStatus").map { it[0] }.filterIsInstance<ActivityListStatus.results>()
        fun titles() = results().lastOrNull()?.sections.orEmpty().flatMap { it.items }.map { it.title }
        list.onResume()
        until { "Spring Padel League" in titles() }
        assertTrue(titles().toString(), "Winter Padel Open" !in titles())

        list.onFilterClicked()
        val filter = (navigation.named("show").single()[0] as PresenterNavigationIntent<*, *>).fragment.presenter as ActivityFilterPresenter
        filter.attachView(fake<IActivityFilterView>().also { filterView = it })
        filter.onResume()
        filter.setDefaultCoordinate(true) // the switch's listener, turned on
        filter.applyFilter()
        val before = results().size
        list.onResume()
        until { results().size > before && "Spring Padel League" in titles() }
        assertTrue(titles().toString(), "Winter Padel Open" in titles())
    }

    /** J-act-2: the filter opened from the list narrows it to leagues, and the list keeps the filter. */
    @Test
    fun theFilterNarrowsTheListToLeaguesAndTheListKeepsIt() {
        useTestContext()
        val view = Calls()
        val list = openSearch(view)
        list.onFilterClicked()
        val filter = (navigation.named("show").single()[0] as PresenterNavigationIntent<*, *>).fragment.presenter as ActivityFilterPresenter
        val states = mutableListOf<ActivityFilterViewState>()
        filter.attachView(fake<IActivityFilterView> { name, args -> if (name == "render") states += args[0] as ActivityFilterViewState; null }.also { filterView = it })

        filter.onResume()
        // Player activities are off in the remote configuration: tournaments and leagues are offered.
        val types = states.last().types
        assertEquals(listOf(ActivityListInteractorActivityType.tournament, ActivityListInteractorActivityType.league), types.map { it.data })
        filter.selectActivityType(types[1])
        // Leagues only: the filter says so and offers mixed teams.
        assertEquals("Activitylist filter leaguesfilter", states.last().userFilterString)
        assertTrue(states.last().genders.any { it.data == ActivityGender.mixed })
        filter.applyFilter()

        list.onResume()
        assertEquals(listOf(true, 1), view.named("updateFilterState").last())
        // A list opened later reads the filter back.
        val later = Calls()
        openSearch(later).onResume()
        assertEquals(listOf(true, 1), later.named("updateFilterState").last())
    }
}
