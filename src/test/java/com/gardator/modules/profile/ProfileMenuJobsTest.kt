package com.gardator.modules.profile

import com.dalsatia.service.GroupsService
import com.dalsatia.service.IServiceProvider
import com.gardator.modules.profile.coordinator.ProfileCoordinator
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.coordinator.ProfileMenuIntentProvider
import com.gardator.modules.profile.menu.ProfileMenuMapping
import com.gardator.modules.profile.menu.ProfileMenuPresenter
import com.gardator.modules.profile.menu.ProfileMenuViewAction
import com.gardator.modules.profile.menu.midmenu.MidMenuViewAction
import com.gardator.modules.profile.menu.midmenu.MidMenuViewState
import com.gardator.modules.profile.menu.middleware.ProfileMenuNavigationMiddleware
import com.gardator.modules.profile.profile.view.ProfileGroupsGridFragment
import com.gardator.modules.profile.subscription.view.ProfilePremiumSubscriptionFragment
import com.gardator.mozart.architecture.mvi.BaseMVIPresenter
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy

/**
 * J-prof-7 (my activity menu) and J-prof-8 (payments menu): the profile menu opens the coordinator's
 * mid menu, and each item opens the screen of its own module.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileMenuJobsTest {

    private val env = StandInEnvironment()
    private val navigation = RecordingNavigation(env.context)
    /** The outside screens asked for, by the provider member that made each. */
    private val asked = mutableListOf<String>()

    @After
    fun tearDown() = env.stop()

    /**
     * Every call on the proxy appends its member name to asked and answers a Screen, so the order
     * of asked is the order in which the menu code called its providers.
     */
    private inline fun <reified T> recording(): T = Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
        asked += method.name
        Screen(method.name)
    } as T

    /** An outside screen, known by the provider member that made it. */
    private class Screen(override val navigationId: String) : INavigationIntent {
        /**
         * Reading an outside screen's fragment fails with its member name, so the tests only read
         * the fragments of the profile module's own screens.
         */
        override val fragment: androidx.fragment.app.Fragment get() = throw UnsupportedOperationException(navigationId)
        override val animation = NavigationAnimation.push
    }

    private fun openFromTheMenu(action: ProfileMenuViewAction): List<INavigationIntent> {
        // Only the groups and in-app purchase services are given; every other member delegates to
        // unused().
        val services = object : IServiceProvider by unused() {
            override val groupsService = GroupsService(env.client, env.users.observeUserSession())
            override val inAppPurchaseService = unused<com.dalsatia.service.paywall.IInAppPurchaseService>()
        }
        val menuScreens = recording<ProfileMenuIntentProvider.External>()
        val coordinator = ProfileCoordinator(RecordingEvents(), unused(), unused(), RecordingMessageBar(), navigation, unused(), unused(),
            unused(), unused(), services, unused(), recording<ProfileIntentProvider.External>(), menuScreens, unused(), 160, "1", "1", "", "", "", "")
        val menu = ProfileMenuPresenter(env.users, ProfileMenuMapping())
            .addMiddleware(ProfileMenuNavigationMiddleware(env.users, coordinator, menuScreens, navigation, unused(), unused()))
        menu.dispatch(action)

        // Each item is tapped as MidMenuView does: its intent is built on the tap and shown.
        @Suppress("UNCHECKED_CAST")
        val midMenu = (navigation.shown.single().fragment as MVIFragment<*, *>).presenter as BaseMVIPresenter<MidMenuViewState, MidMenuViewAction>
        // The mid menu must hold exactly one section. Items with a null intent are skipped, and
        // each built intent is dispatched as navigateTo, which appends it to navigation.shown.
        midMenu.requireValue.sections.single().items.forEach { item ->
            item.intent?.invoke()?.let { midMenu.dispatch(MidMenuViewAction.navigateTo(it)) }
        }
        // The first shown intent is the mid menu itself, so only the screens opened by its items
        // are returned.
        return navigation.shown.drop(1)
    }

    @Test
    fun activityMenuOpensMatchesClassesCompetitionsGroupsAndFavouriteClubs() {
        env.signIn()
        val shown = openFromTheMenu(ProfileMenuViewAction.showActivity)

        // Classes open the academy's lessons and competitions the activity list (the general
        // providers' openMenuHelp and openMenuHome); the groups grid is the profile's own.
        assertEquals(listOf("matchesIntent", "openMenuHelp", "openMenuHome", "favoritesIntent"), asked)
        // Four recorded outside screens plus the profile's own groups grid give 5. The grid sits
        // at index 3, after matches, help and home and before favourites.
        assertEquals(5, shown.size)
        assertTrue(shown[3].fragment is ProfileGroupsGridFragment)
    }

    @Test
    fun paymentsMenuPutsThePremiumPlanThirdForAPremiumPlayer() {
        env.signIn("ben@example.com", "tennis-456")
        env.users.refreshUser()
        // The payments menu is built from the loaded user, so the test waits until the refreshed
        // user reports premium before opening the menu.
        eventually { env.users.user.value?.isPremium == true }

        val shown = openFromTheMenu(ProfileMenuViewAction.showPayments)

        assertEquals(listOf("paymentMethodsIntent", "paymentDebtListIntent", "membershipsIntent"), asked)
        // Three recorded screens plus the premium plan give 4. The plan lands at index 2, between
        // the debt list and memberships.
        assertEquals(4, shown.size)
        assertTrue(shown[2].fragment is ProfilePremiumSubscriptionFragment)
    }
}
