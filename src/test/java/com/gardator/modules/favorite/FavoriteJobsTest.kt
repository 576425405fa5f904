package com.gardator.modules.favorite

import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.cache.CachePolicy
import com.gardator.foundation.await
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.IFormatterProvider
import com.gardator.general.manager.IManagerProvider
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.StandIn
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.favorite.coordinator.FavoriteCoordinator
import com.gardator.modules.favorite.model.FavoriteListItem
import com.gardator.modules.favorite.view.FavoriteListFragment
import com.gardator.modules.favorite.view.IFavoriteListView
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.general.manager.location.IGeoLocationManager
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-fav-1: the favourite clubs list, opened through its coordinator, shows the stored clubs as the server has them now. */
@RunWith(RobolectricTestRunner::class)
class FavoriteJobsTest {

    /** Presenters hold their views weakly (the fragment holds them in the app): the test holds them here. */
    private val views = mutableListOf<Any>()

    private val world = StandIn()

    @After
    fun tearDown() = world.stop()

    private val services = world.services

    /** The list's screen as its coordinator builds it. */
    private fun favourites(): PresenterNavigationIntent<*, *> {
        val managers = fake<IManagerProvider> { name, _ ->
            when (name) {
                "getAppEventManager" -> fake<IAppEventManager>()
                "getGeoLocationManager" -> fake<IGeoLocationManager>()
                "getTabBarNavigationManager" -> fake<ITabBarNavigationManager>()
                else -> null
            }
        }
        val formatters = fake<IFormatterProvider> { _, _ -> fake<IDistanceFormatter>() }
        return FavoriteCoordinator(fake(), managers, services, formatters).matchWizardSortBy() as PresenterNavigationIntent<*, *>
    }

    @Test
    fun favouriteClubsListShowsTheStoredClubs() {
        val club = services.tenantServiceCache.getTenantWithPolicy(TenantId("t2"), CachePolicy.alwaysLoad).await().getOrThrow()
        services.favoriteService.addFavorite(club).await().getOrThrow()
        val intent = favourites()
        val calls = Calls()
        val presenter = intent.fragment.presenter
        presenter.attachView(fake<IFavoriteListView>(calls).also { views += it })

        presenter.onResume()
        until { calls.named("showItems").size == 2 }

        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("Hilltop Tennis"), (calls.named("showItems")[1][0] as List<FavoriteListItem>).map { it.name })
    }

    /** J-fav-1: a club favourited before the stored favourites were read is in the list the add answers. */
    @Test
    fun aClubAddedBeforeTheFavouritesAreReadIsInTheListTheAddAnswers() {
        val club = services.tenantServiceCache.getTenantWithPolicy(TenantId("t2"), CachePolicy.alwaysLoad).await().getOrThrow()
        assertEquals(listOf("Hilltop Tennis"), services.favoriteService.addFavorite(club).await().getOrThrow().map { it.name })
    }

    /** A new install keeps no favourites: the screen, opened in its container, shows its empty state and the button to the club search. */
    @Test
    fun withoutFavouritesTheScreenShowsItsEmptyState() {
        val intent = favourites()
        com.gardator.modules.openScreen(world.context, intent)
        val screen = intent.fragment as FavoriteListFragment
        until { screen.emptyView.isShown }
        assertTrue(screen.requireView().findViewById<android.widget.Button>(2131362697).isShown)
    }
}
