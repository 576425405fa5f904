package com.gardator.modules.match

import com.synedor.extensions.formatTimeOfDay
import com.synedor.extensions.formatTime
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.await
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.storage.FileStorage
import com.gardator.general.TestGardatorApplication
import com.gardator.general.remoteconfig.providers.MatchRemoteConfigurationProvider
import com.gardator.modules.match.interactor.MatchUserInteractor
import com.gardator.modules.match.wizard.interactor.MatchWizardFilterInteractor
import com.gardator.modules.match.wizard.interactor.MatchWizardOrderRead
import com.gardator.modules.match.wizard.interactor.MatchWizardResultsInteractor
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.modules.match.wizard.presenter.mvi.MatchWizardConfiguratorPresenter
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIStep
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIViewState
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorViewAction
import com.gardator.modules.descendants
import com.gardator.modules.nextScreen
import com.gardator.modules.openScreen
import com.gardator.modules.showing
import com.gardator.modules.tenant.view.TenantDetailFragment
import com.gardator.modules.waitFor
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.math.BigDecimal
import java.util.Date

/**
 * The match search wizard against the server stand-in: J-match-1 (open matches for a complete
 * search) and J-match-3 (search preferences step by step).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class MatchWizardJobsTest : StartedApp() {

    private fun searchFilters() = MatchWizardFilterInteractor(
        services.configurationService, services.tenantServiceCache, FileStorage(RuntimeEnvironment.getApplication().filesDir.path),
        null, null, app.storage, MatchRemoteConfigurationProvider(app.remoteConfiguration)
    )

    @Test
    fun aCompleteSearchFindsTheOpenMatchAtMyClub() {
        signIn()
        val padel = services.configurationService.loadConfiguration().await().getOrThrow().configurationForSport(SportId.PADEL)!!
        val club = services.tenantServiceCache.fetchTenant(TenantId("t1")).await().getOrThrow()
        val search = searchFilters()
        search.setFilters(MatchWizardFilter(padel, BigDecimal("2.8"), MatchWizardFilterLocationType.aroundMe(Coordinate(40.4, -3.7)),
            null, listOf(club), listOf(Date(System.currentTimeMillis() + 86_400_000)), listOf(TimeRange(Time(8, 0, 0), Time(22, 0, 0))), emptyMap(), emptyList(),
            MatchWizardFilterOrder.byDate, false, false, emptyList()))
        val results = MatchWizardResultsInteractor(
            search, services.matchService, services.levelService,
            MatchUserInteractor(services.authenticationService, services.configurationService, services.levelService, services.userServiceCache),
            services.configurationService, app.managerProvider.geoLocationManager, FileStorage(RuntimeEnvironment.getApplication().filesDir.path),
            MatchRemoteConfigurationProvider(app.remoteConfiguration), MatchWizardOrderRead(search)
        )

        results.refreshFilters()
        results.reloadYourLevelMatches(true).await().getOrThrow()

        assertTrue(results.yourLevelMatches().map { it.matchId.value }.toString(), results.yourLevelMatches().any { it.matchId.value == "m1" })
    }

    /** The slot proposals at Riverside tomorrow, as the match search shows them. */
    private fun proposalsAtRiverside(clubs: List<String> = listOf("t1"), days: Int = 1): View {
        signInOnboarded()
        val padel = services.configurationService.loadConfiguration().await().getOrThrow().configurationForSport(SportId.PADEL)!!
        val search = searchFilters()
        search.setFilters(MatchWizardFilter(padel, BigDecimal("2.8"), MatchWizardFilterLocationType.aroundMe(Coordinate(40.4, -3.7)),
            null, clubs.map { services.tenantServiceCache.fetchTenant(TenantId(it)).await().getOrThrow() }, listOf(Date(System.currentTimeMillis() + days * 86_400_000L)),
            listOf(TimeRange(Time(8, 0, 0), Time(22, 0, 0))), emptyMap(), emptyList(), MatchWizardFilterOrder.byDate, false, false, emptyList()))
        return openScreen(RuntimeEnvironment.getApplication(), matches.matchProposalsIntent(search, false)).window.decorView
    }

    /** J-match-4: the slot proposals listed under a searched day are that day's: Riverside's slot of the day before is not among them. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h1200dp")
    fun theProposalsOfTheSearchedDayAreThatDaysOnly() {
        val root = proposalsAtRiverside(listOf("t1", "t2"), days = 2)
        // Hilltop's slot that day starts at 11:00 (Madrid); Riverside's, the day before, at 19:00. The app writes them in
        // HourFormat.default, which the process reads once: "11:00 am", or "11:00" after a test whose device keeps 24 hours.
        fun at(hour: Int) = java.util.Calendar.getInstance().apply { set(2030, 0, 1, hour, 0, 0) }.time.formatTimeOfDay()
        waitFor { at(11) in com.gardator.modules.viewTexts(root) }
        org.junit.Assert.assertTrue(com.gardator.modules.viewTexts(root).toString(), at(11) in com.gardator.modules.viewTexts(root))
        org.junit.Assert.assertFalse(com.gardator.modules.viewTexts(root).toString(), at(19) in com.gardator.modules.viewTexts(root))
    }

    /** J-match-4: a tap on a slot proposal's club name (through the cell's card, as a finger would) opens that club. */
    @Test
    fun aProposalsClubNameOpensTheClub() {
        val root = proposalsAtRiverside()
        fun name() = root.descendants().firstOrNull { it is TextView && it.isShown && it.text.toString() == "Riverside Padel Club" }
        waitFor { name() != null }
        generateSequence(name()) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        nextScreen(RuntimeEnvironment.getApplication()).showing(TenantDetailFragment::class.java)
    }

    /**
     * J-match-4: a proposal's slot, tapped in its card, opens the configure step; confirmed, the match is made
     * from the slot with me registered and the gender I picked, and its detail goes on to the checkout of my spot.
     */
    @Test
    fun aProposalsSlotIsConfiguredAndBookedAndMySpotGoesToTheCheckout() {
        val root = proposalsAtRiverside()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val application = RuntimeEnvironment.getApplication()
        // What the app started before (onboarding's screen the sign-in asked for) is not this job's.
        while (org.robolectric.Shadows.shadowOf(application).nextStartedActivity != null) Unit
        fun slot() = root.descendants().filterIsInstance<com.gardator.modules.match.wizard.view.MatchWizardProposalRow>().firstOrNull { it.isShown }
            ?.descendants()?.firstOrNull { it.isShown && it.hasOnClickListeners() }
        waitFor { slot() != null }
        slot()!!.performClick()

        val configure = nextScreen(application).also { it.showing(com.gardator.modules.match.view.configure.MatchConfigureMVIFragment::class.java) }.window.decorView
        fun matches() = org.json.JSONArray(fetchText("/v1/matches")).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        val before = matches().map { it.getString("match_id") }
        // Ana's gender is known, so she can keep the match to women.
        com.gardator.modules.tapText(configure, com.synedor.utils.getString(com.gardator.modules.match.R.string.mpp_matchs_configure_gender_female_short))
        com.gardator.modules.tapText(configure, "c2")
        nextScreen(application).showing(com.gardator.modules.match.view.detail.MatchDetailFragment::class.java)
        val made = matches().single { it.getString("match_id") !in before }
        assertEquals("1001", made.getJSONObject("registration_info").getJSONArray("registrations").getJSONObject(0).getString("user_id"))
        assertEquals("FEMALE", made.getString("gender"))
        nextScreen(application).showing(com.gardator.modules.payment.view.PaymentConfigurationFragment::class.java)
    }

    @Test
    fun theWizardSkipsTheLevelItKnowsAndAsksForClubs() {
        signIn()
        services.configurationService.loadConfiguration().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val presenter = presenterOf<MatchWizardConfiguratorPresenter>(matches.matchWizardStep(null, searchFilters()))

        presenter.dispatch(MatchWizardConfiguratorViewAction.loadStep)
        presenter.stateWhen<MatchWizardConfiguratorMVIViewState> { it.step is MatchWizardConfiguratorMVIStep.sport }
        presenter.dispatch(MatchWizardConfiguratorViewAction.selectSport(MatchWizardConfiguratorOptionItem("PADEL", "Padel", null, true)))
        presenter.dispatch(MatchWizardConfiguratorViewAction.nextStep)

        presenter.stateWhen<MatchWizardConfiguratorMVIViewState> { it.step is MatchWizardConfiguratorMVIStep.tenantSelector }
        assertEquals(0, BigDecimal("2.8").compareTo(presenter.getSelectedValues().level))
        assertEquals(SportId.PADEL, presenter.getSelectedValues().sport?.id)
    }

    /** J-match-3: for a sport whose level the app doesn't know (Ana has none in tennis), › waits on the level step until one is picked. */
    @Test
    fun theLevelStepGoesOnOnlyOnceALevelIsPicked() {
        signIn()
        services.configurationService.loadConfiguration().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val presenter = presenterOf<MatchWizardConfiguratorPresenter>(matches.matchWizardStep(null, searchFilters()))

        presenter.dispatch(MatchWizardConfiguratorViewAction.loadStep)
        presenter.stateWhen<MatchWizardConfiguratorMVIViewState> { it.step is MatchWizardConfiguratorMVIStep.sport }
        presenter.dispatch(MatchWizardConfiguratorViewAction.selectSport(MatchWizardConfiguratorOptionItem("TENNIS", "Tennis", null, true)))
        presenter.dispatch(MatchWizardConfiguratorViewAction.nextStep)

        val levelStep = presenter.stateWhen<MatchWizardConfiguratorMVIViewState> { it.step is MatchWizardConfiguratorMVIStep.level }
        assertEquals(false, levelStep.nextEnabled)
        presenter.dispatch(MatchWizardConfiguratorViewAction.selectLevelItem(MatchWizardConfiguratorOptionItem("3.0", "Club player", null, true)))
        presenter.stateWhen<MatchWizardConfiguratorMVIViewState> { it.step is MatchWizardConfiguratorMVIStep.level && it.nextEnabled == true }
    }

    /** A finger on the Compose node showing [text] in the window [root], first dragging the content up until it shows whole. */
    private fun touch(root: View, text: String) {
        fun shown() = com.gardator.modules.shownNode(root, text).let { it.boundsInWindow.height > 0 && it.boundsInWindow.height >= it.size.height }
        fun finger(action: Int, down: Long, after: Long, x: Float, y: Float) =
            android.view.MotionEvent.obtain(down, down + after, action, x, y, 0).also { root.dispatchTouchEvent(it) }.recycle()
        repeat(10) {
            if (shown()) return@repeat
            // Down at three quarters of the window, up in five moves to a quarter, held still there before lifting.
            val time = android.os.SystemClock.uptimeMillis()
            val x = 24 * root.resources.displayMetrics.density
            (0..5).forEach { finger(if (it == 0) android.view.MotionEvent.ACTION_DOWN else android.view.MotionEvent.ACTION_MOVE, time, 16L * it, x, root.height * (0.75f - 0.1f * it)) }
            finger(android.view.MotionEvent.ACTION_UP, time, 300, x, root.height * 0.25f)
            com.gardator.foundation.idleMain()
        }
        val box = com.gardator.modules.shownNode(root, text).boundsInWindow
        assertTrue("'$text' shows at $box", shown())
        val time = android.os.SystemClock.uptimeMillis()
        finger(android.view.MotionEvent.ACTION_DOWN, time, 0, box.center.x, box.center.y)
        finger(android.view.MotionEvent.ACTION_UP, time, 50, box.center.x, box.center.y)
        com.gardator.foundation.idleMain()
    }

    /**
     * J-match-3: the search configurator, opened as the home's search does, goes step by step to the days and times; there a
     * finger picks a day, scrolls to an evening hour below them, picks it and goes on with ›: the search keeps that hour.
     */
    @Test
    fun aFingerPicksAnEveningHourOnTheDatesStepAndGoesOn() {
        signInOnboarded()
        services.configurationService.loadConfiguration().await().getOrThrow()
        services.levelService.fetchUserLevels().await().getOrThrow()
        val application = RuntimeEnvironment.getApplication()
        openScreen(application, matches.configurator())
        val root = nextScreen(application).also { it.showing(com.gardator.modules.match.wizard.view.MatchWizardConfiguratorFragment::class.java) }.window.decorView
        touch(root, com.synedor.utils.getString(R.string.x8))
        touch(root, "›")
        com.gardator.modules.awaitText(root, "Riverside Padel Club")
        touch(root, "›")
        touch(root, java.text.DateFormat.getDateInstance().format(com.gardator.foundation.extension.Dates.today()))
        val evening = TimeRange(Time.of(19), Time.of(19, 59))
        touch(root, evening.from.formatTime())
        touch(root, "›")
        val saved = searchFilters()
        waitFor { saved.filters != null }
        assertTrue(saved.filters?.timeRanges.toString(), evening in saved.filters!!.timeRanges)
    }
}
