/*
 * Checks the advanced statistics path: ProfileStatsInteractor loads one player's stats and then
 * the best partners' users and levels, and ProfileStatsPresenter turns the loaded stats into the
 * playing-time and streak sections. A MockWebServer answers the statistics, levels and users
 * requests by path, with stat windows built by window(), while StandInEnvironment supplies the
 * file storage, authentication and configuration the services need. The interactor's load is
 * awaited directly; partner data and presenter state arrive after it and are polled with
 * eventually.
 */
package com.gardator.modules.profile

import androidx.lifecycle.MutableLiveData
import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.service.LevelService
import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.dalsatia.service.PlayerService
import com.dalsatia.service.UserService
import com.gardator.foundation.await
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.stats.interactor.ProfileStatsInteractor
import com.gardator.modules.profile.stats.model.ProfileStatsAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeState
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksState
import com.gardator.modules.profile.stats.presenter.ProfileStatsPresenter
import java.lang.reflect.Proxy
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-prof-3: advanced statistics, from answers made here (partners, levels and a year of matches that the
 * stand-in's seed has not).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileStatsTest {

    private val env = StandInEnvironment()
    /**
     * A second server, separate from env's, so the test controls every statistics answer; it is
     * shut down before env stops.
     */
    private val backend = MockWebServer()

    @After
    fun tearDown() {
        backend.shutdown()
        env.stop()
    }

    /**
     * Every derived field follows from matches and wins, so window(8, 5) gives 720 minutes, 10
     * sets won, 3 sets lost and 3 losses, while the tight wins and streaks are the same in every
     * window.
     */
    private fun window(matches: Int, wins: Int) =
        """{"n_matches": $matches, "n_minutes": ${matches * 90}, "sets_won": ${wins * 2}, "sets_lost": ${matches - wins}, "n_wins": $wins,
            "n_losses": ${matches - wins}, "n_tight_wins": 1, "current_streak": 2, "longest_streak": 3}"""

    @Test
    fun statsLoadWithTheBestPartnersAndTheirLevels() {
        backend.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                return when {
                    path.startsWith("/v1/statistics/players/u1/PADEL") -> MockResponse().setBody(
                        """{"user_id": "u1", "sport_id": "PADEL", "level": 2.8, "last_7_days_stats": ${window(2, 1)},
                            "last_30_days_stats": ${window(8, 5)}, "last_365_days_stats": ${window(40, 22)},
                            "best_partners": [{"user_id": "u2", "n_matches": 6}], "toughest_partners": []}""")
                    // This branch must stay above the general levels one: a levels request naming
                    // u2 would otherwise get u1's level of 2.8 instead of 3.4.
                    path.startsWith("/v1/levels") && "u2" in path -> MockResponse().setBody(
                        """[{"level_id": "l2", "user_id": "u2", "sport_id": "PADEL", "level_value": 3.4, "status": "CONFIRMED"}]""")
                    path.startsWith("/v1/levels") -> MockResponse().setBody(
                        """[{"level_id": "l1", "user_id": "u1", "sport_id": "PADEL", "level_value": 2.8, "status": "CONFIRMED"}]""")
                    // Any users request gets the single partner, which is enough because u2 is the
                    // only best partner listed.
                    path.startsWith("/v1/users") -> MockResponse().setBody("""[{"user_id": "u2", "full_name": "Ben Ortega"}]""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        backend.start()
        // backend.url("/") ends in a slash; the client is given the base without it.
        val client = OkHttpClient(backend.url("/").toString().trimEnd('/'), 5)
        val stats = ProfileStatsInteractor(
            Id("u1"), LevelService(client, env.files, MutableLiveData(true), env.configuration), PlayerService(client),
            UserService(client, env.auth, env.files), MatchService(MatchSearchService(client), MatchUpdateService(client), MatchSummaryService(client)),
            SportId.PADEL
        )

        // load resolves with the player's stats and an average, which these answers leave null.
        val (playerStats, average) = stats.load().await().getOrThrow()

        // The 30-day window was built as window(8, 5), so its wins are 5.
        assertEquals(5, playerStats.last30DaysGameStats.numberOfWins)
        assertEquals(null, average)
        // Partner users and levels are published after load's result, so they are polled for.
        eventually { stats.getPartnerUsers().value != null }
        assertEquals(listOf("Ben Ortega"), stats.getPartnerUsers().value?.map { it.fullName })
        assertEquals(3.4, stats.getPartnerLevels().value!!.single().levelValue.toDouble(), 0.001)

        // The screen's sections, as the presenter builds them: 40 matches of 90 minutes a year are
        // 2 days and 12 hours.
        val intents = Proxy.newProxyInstance(javaClass.classLoader,
            arrayOf(ProfileIntentProvider.Internal::class.java, ProfileIntentProvider.External::class.java)) { _, _, _ -> null }
        // One proxy implements both intent interfaces and answers every call with null; the same
        // object is cast to each interface for the constructor.
        val presenter = ProfileStatsPresenter(stats, intents as ProfileIntentProvider.Internal, intents as ProfileIntentProvider.External,
            RecordingNavigation(env.context), env.configuration)
        // The presenter loads asynchronously, so the test waits for the streaks section before
        // reading both sections.
        presenter.dispatch(ProfileStatsAction.loadStats)
        eventually { presenter.requireValue.globalStreaksState is ProfileStatsGlobalStreaksState.loaded }
        val time = (presenter.requireValue.globalPlayingTimeState as ProfileStatsGlobalPlayingTimeState.loaded).item
        // Days, hours and minutes come as strings; the 365-day window's 3600 minutes give 2, 12
        // and 0, whereas the 30-day window's 720 would give 0 days and 12 hours.
        assertEquals(listOf("2", "12", "0"), listOf(time.days, time.hours, time.minutes))
        val streaks = (presenter.requireValue.globalStreaksState as ProfileStatsGlobalStreaksState.loaded).item
        // Current and longest streak are the 2 and 3 written into every window.
        assertEquals(2 to 3, streaks.current to streaks.longest)
    }
}
