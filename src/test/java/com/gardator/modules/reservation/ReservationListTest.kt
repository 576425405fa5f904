package com.gardator.modules.reservation

import com.dalsatia.service.MatchSearchService
import com.dalsatia.service.MatchService
import com.dalsatia.service.MatchSummaryService
import com.dalsatia.service.MatchUpdateService
import com.gardator.modules.profile.RecordingMessageBar
import com.gardator.modules.profile.RecordingNavigation
import com.gardator.modules.profile.StandInEnvironment
import com.gardator.modules.profile.eventually
import com.gardator.modules.profile.unused
import com.gardator.modules.reservation.model.ReservationListState
import com.gardator.modules.reservation.model.ReservationListStateItem
import com.gardator.modules.reservation.presenter.ReservationListPresenter
import com.gardator.modules.reservation.view.IReservationListView
import com.synedor.core.IPresentationListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * J-res-1: the signed-in user's court bookings, fetched by owner from the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ReservationListTest {

    private val env = StandInEnvironment()

    /** The presenter holds its view weakly: the test keeps it. */
    private var listView: IReservationListView? = null

    @After
    fun tearDown() = env.stop()

    @Test
    fun myPlayedBookingIsListedInHistory() {
        // Sign-in comes first, since the list is fetched by owner and needs a current user.
        env.signIn()
        val presenter = ReservationListPresenter(
            unused(), RecordingMessageBar(), RecordingNavigation(env.context),
            MatchService(MatchSearchService(env.client), MatchUpdateService(env.client), MatchSummaryService(env.client)),
            env.users
        )
        presenter.attachView(object : IReservationListView {
            override fun addPresentationListener(listener: IPresentationListener?) {}
            override fun showState(state: ReservationListState) { shown = state }
        }.also { listView = it })
        // The test relies on onResume to start the load, so it only starts polling after this
        // call.
        presenter.onResume()

        // The fetch completes asynchronously, so the count is polled. Until a results state
        // arrives, booked gives zero bookings.
        eventually { booked(shown).size == 3 }
        // 1001's bookings, all at Riverside: m3 and m12 (played three days ago and yesterday) and m13 (in two days).
        assertEquals(setOf("m3", "m12", "m13"), booked(shown).map { (it.data as com.dalsatia.model.match.Match).matchId.value }.toSet())
        assertEquals(setOf("Riverside Padel Club"), booked(shown).map { it.name }.toSet())
    }

    /**
     * Set by the view's showState on each state the presenter pushes. Only the latest state is
     * kept.
     */
    private var shown: ReservationListState? = null

    private fun booked(state: ReservationListState?) =
        (state as? ReservationListState.results)?.sections.orEmpty()
            .flatMap { it.items }
            .filterIsInstance<ReservationListStateItem.reservation>()
            .map { it.item }
}
