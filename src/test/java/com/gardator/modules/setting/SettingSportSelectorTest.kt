package com.gardator.modules.setting

import com.dalsatia.model.config.Sport
import com.gardator.modules.profile.RecordingMessageBar
import com.gardator.modules.profile.RecordingNavigation
import com.gardator.modules.profile.StandInEnvironment
import com.gardator.modules.profile.eventually
import com.gardator.modules.profile.RecordingEvents
import com.gardator.modules.profile.unused
import com.gardator.foundation.await
import com.gardator.modules.awaitText
import com.gardator.modules.openScreen
import com.gardator.modules.tapText
import com.gardator.modules.setting.coordinator.SettingCoordinator
import com.gardator.modules.setting.middleware.SettingSportSelectorNavigator
import com.gardator.modules.setting.presenter.SettingSportSelectorPresenter
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewAction
import com.gardator.mozart.architecture.mvi.addMiddleware
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J-set-1: the sports of the configuration are offered and a pick is handed back and closes. */
@RunWith(RobolectricTestRunner::class)
class SettingSportSelectorTest {

    private val env = StandInEnvironment()

    @After
    fun tearDown() = env.stop()

    @Test
    fun theConfiguredSportsAreOfferedAndAPickIsHandedBack() {
        val navigation = RecordingNavigation(env.context)
        val picked = mutableListOf<Sport>()
        // The navigator middleware receives the recording navigation and the callback. Both are
        // what the assertions below check after a selection.
        val selector = SettingSportSelectorPresenter(null, true, RecordingMessageBar(), env.configuration)
            .addMiddleware(SettingSportSelectorNavigator(navigation) { picked += it })

        selector.dispatch(SettingSportSelectorViewAction.loadSports)
        // Loading runs asynchronously, so the test waits for a non-empty list and a finished load
        // before it picks anything.
        eventually { selector.requireValue.sports?.isNotEmpty() == true && !selector.requireValue.isLoading }
        // The configuration must hold a sport whose name contains Tennis, in any case. Otherwise
        // first throws and the test fails here.
        val tennis = selector.requireValue.sports!!.first { it.name.contains("Tennis", ignoreCase = true) }

        selector.dispatch(SettingSportSelectorViewAction.selectSport(tennis))

        // The callback receives the sport's data, not the list item, so the test compares the
        // item's data.
        assertEquals(listOf(tennis.data), picked)
        assertEquals(1, navigation.dismissed.size)
    }

    /** The screen SettingCoordinator builds lists the configuration's sports; tapping one hands it back and closes. */
    @Test
    fun theSelectorScreenHandsBackTheTappedSport() {
        val navigation = RecordingNavigation(env.context)
        // Every provider member that is not overridden delegates to unused(). Only the three
        // listed managers are supplied for real.
        val managers = object : com.gardator.general.manager.IManagerProvider by unused() {
            override val tabBarNavigationManager = navigation
            override val messageBarManager = RecordingMessageBar()
            override val appEventManager = RecordingEvents()
        }
        val services = object : com.dalsatia.service.IServiceProvider by unused() { override val configurationService = env.configuration }
        val picked = mutableListOf<Sport>()
        // openSportSelector returns an intent rather than a screen. openScreen launches that
        // intent on the test application.
        val intent = SettingCoordinator(managers, unused(), services).openSportSelector(null, true) { picked += it }
        val root = openScreen(env.context as android.app.Application, intent).window.decorView

        awaitText(root, "Text change your sports")
        // The expected sport is read from the same configuration the screen uses, so its name is
        // not hardcoded.
        val tennis = env.configuration.loadConfiguration().await().getOrThrow().sports.first { it.name.contains("Tennis", ignoreCase = true) }
        awaitText(root, tennis.name)
        tapText(root, tennis.name)
        // The picks are compared by name, not by object.
        assertEquals(listOf(tennis.name), picked.map { it.name })
        assertEquals(1, navigation.dismissed.size)
    }
}
