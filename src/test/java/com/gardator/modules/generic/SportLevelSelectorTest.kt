/*
 * Drives the sport and level selector in two ways: through its presenter with
 * SportLevelSelectorNavigator added as middleware, and as the whole screen that GenericCoordinator
 * builds and opens on the test context. Both tests sign in and fetch the user's levels first, so
 * the selector can tell a sport that already has a level from one that has none. Callbacks collect
 * the reported sports into lists, and RecordingNavigation collects the dismissals. This lets each
 * assertion check exactly when a pick is reported.
 */
package com.gardator.modules.generic

import com.dalsatia.model.config.SportId
import com.gardator.foundation.await
import com.gardator.modules.generic.coordinator.GenericCoordinator
import com.gardator.modules.generic.coordinator.IGenericCoordinator
import com.gardator.modules.generic.sportSelector.middleware.OnMoreSportsCallback
import com.gardator.modules.generic.sportSelector.middleware.OnSportSelectedCallback
import com.gardator.modules.generic.sportSelector.middleware.SportLevelSelectorNavigator
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewAction
import com.gardator.modules.generic.sportSelector.presenter.SportLevelSelectorPresenter
import com.gardator.modules.profile.RecordingNavigation
import com.gardator.modules.profile.StandInEnvironment
import com.gardator.modules.profile.eventually
import com.gardator.modules.profile.unused
import com.gardator.modules.awaitText
import com.gardator.modules.openScreen
import com.gardator.modules.tapText
import com.gardator.mozart.architecture.mvi.addMiddleware
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-gen-1: picking a sport reports it at once when levelled, else after levelling. */
@RunWith(RobolectricTestRunner::class)
class SportLevelSelectorTest {

    /**
     * One environment per test, which tearDown stops after each test so that nothing carries over
     * into the next.
     */
    private val env = StandInEnvironment()

    @After
    fun tearDown() = env.stop()

    @Test
    fun aLevelledSportIsReportedAtOnceAndAnotherOnlyAfterLevelling() {
        // The levels are fetched and awaited before the presenter exists, so PADEL already counts
        // as levelled the first time done is dispatched.
        env.signIn()
        env.levels.fetchUserLevels().await().getOrThrow()
        val navigation = RecordingNavigation(env.context)
        val picked = mutableListOf<SportId>()
        // Each levelling request keeps its sport and its completion callback, so the test can
        // finish levelling later by invoking the callback itself.
        val levellingAskedFor = mutableListOf<Pair<SportId, (() -> Unit)?>>()
        // A hand-written coordinator: the selector intent is not expected here, and levelingIntent
        // only records the request and returns null, so no screen is opened.
        val coordinator = object : IGenericCoordinator {
            override fun sportLevelingSelectorIntent(sportId: SportId?, skipLeveling: Boolean, sportSelectedCallback: OnSportSelectedCallback, showMoreSports: Boolean, moreSportsPressed: OnMoreSportsCallback?): INavigationIntent =
                throw UnsupportedOperationException()
            override fun levelingIntent(sportId: SportId, completeCallback: (() -> Unit)?): INavigationIntent? {
                levellingAskedFor += sportId to completeCallback
                return null
            }
        }
        // The presenter starts on PADEL. The navigator gets the loaded levels, a callback that
        // appends each reported sport to picked, and the recording coordinator.
        val selector = SportLevelSelectorPresenter(SportId.PADEL, false)
            .addMiddleware(SportLevelSelectorNavigator(navigation, false, env.levels, { picked += it }, null, coordinator))

        // Done with the preselected, levelled PADEL reports it synchronously and dismisses the
        // selector under its name, without asking for levelling.
        selector.dispatch(SportLevelSelectorViewAction.done)
        assertEquals(listOf(SportId.PADEL), picked)
        assertEquals(listOf<Any>("sport-leveling-selector"), navigation.dismissed)

        // Selection is applied asynchronously, so the test waits until TENNIS is the single
        // selected item before pressing done.
        selector.dispatch(SportLevelSelectorViewAction.selectSport(SportId.TENNIS.value))
        eventually { selector.requireValue.items.single { it.isSelected }.id == "TENNIS" }
        selector.dispatch(SportLevelSelectorViewAction.done)
        // TENNIS has no level, so done asks for levelling instead of reporting it, and picked
        // still holds only PADEL.
        assertEquals(SportId.TENNIS, levellingAskedFor.single().first)
        assertEquals(1, picked.size)

        // Invoking the stored completion callback stands for finishing levelling: TENNIS is then
        // reported and the selector is dismissed a second time.
        levellingAskedFor.single().second!!.invoke()
        assertEquals(listOf(SportId.PADEL, SportId.TENNIS), picked)
        assertTrue(navigation.dismissed.size == 2)
    }

    /** The selector screen, as GenericCoordinator builds it, lists both sports; a levelled pick is reported on Continue. */
    @Test
    fun theSelectorScreenReportsTheLevelledSportPickedOnIt() {
        env.signIn()
        env.levels.fetchUserLevels().await().getOrThrow()
        val navigation = RecordingNavigation(env.context)
        // These objects override only the members the screen is expected to use, and delegate
        // everything else to unused().
        val managers = object : com.gardator.general.manager.IManagerProvider by unused() { override val tabBarNavigationManager = navigation }
        val services = object : com.dalsatia.service.IServiceProvider by unused() { override val levelService = env.levels }
        val picked = mutableListOf<SportId>()
        // The screen preselects TENNIS. Picking PADEL, which has a level, must report PADEL on
        // Continue.
        val intent = GenericCoordinator(unused(), managers, services).sportLevelingSelectorIntent(SportId.TENNIS, false, { picked += it })
        val root = openScreen(env.context as android.app.Application, intent).window.decorView

        // Waits until the list has rendered, shown by the preselected sport's row, before tapping
        // anything.
        awaitText(root, "Sport tennis")
        tapText(root, "Sport padel")
        tapText(root, "Continue cta")
        assertEquals(listOf(SportId.PADEL), picked)
    }
}
