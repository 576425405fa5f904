package com.gardator.modules.reservation

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.match.MatchId
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.MatchTestData
import com.gardator.modules.match.StartedApp
import com.gardator.modules.profile.eventually
import com.gardator.modules.reservation.model.ReservationCanceledItem
import com.gardator.modules.reservation.presenter.ReservationCanceledPresenter
import com.gardator.modules.reservation.view.IReservationCanceledView
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.core.IPresentationListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Booking screens as ReservationCoordinator builds them, against the server stand-in: J-res-2
 * (a booking's detail and its cancellation) and J-res-3 (the cancelled confirmation).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class ReservationJobsTest : StartedApp() {

    /** The presenter holds its view weakly: the test keeps it. */
    private var canceledView: IReservationCanceledView? = null

    @Test
    fun myUpcomingBookingShowsItsClubAndCancels() {
        signIn("ben@example.com", "tennis-456")
        val presenter = presenterOf<ReservationDetailMVIPresenter>(coordinators.reservationCoordinator.createReservationIntent(MatchId("m1")))
        val results = mutableListOf<ReservationDetailMVIActionResult>()
        presenter.middlewares += object : MVIMiddleware<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>() {
            override fun onActionResult(result: ReservationDetailMVIActionResult, presenter: MVIPresenter<ReservationDetailMVIViewState, ReservationDetailMVIViewAction, ReservationDetailMVIActionResult>) {
                results += result
            }
        }

        presenter.dispatch(ReservationDetailMVIViewAction.onAppear)
        val loaded = presenter.stateWhen<ReservationDetailMVIViewState> { it.matchData is Match }
        assertEquals("Riverside Padel Club", loaded.club?.clubName)
        assertTrue(loaded.cancelButtonState.visible && loaded.cancelButtonState.enabled)

        presenter.dispatch(ReservationDetailMVIViewAction.cancelMatch(loaded.matchData as Match, null, null))
        eventually { results.any { it is ReservationDetailMVIActionResult.matchCancelled } }
        assertEquals(MatchGameStatus.Canceled, results.filterIsInstance<ReservationDetailMVIActionResult.matchCancelled>().single().updatedMatch.gameStatus)
    }

    @Test
    fun theCancelledScreenNamesTheClubAndTime() {
        val shown = mutableListOf<ReservationCanceledItem>()
        val presenter = presenterOf<ReservationCanceledPresenter>(coordinators.reservationCoordinator.createCanceledIntent(MatchTestData.match()))

        presenter.attachView(object : IReservationCanceledView {
            override fun showCanceledReservation(reservationItem: ReservationCanceledItem) { shown += reservationItem }
            override fun addPresentationListener(listener: IPresentationListener?) {}
        }.also { canceledView = it })
        presenter.onViewAttached()

        val item = shown.last()
        assertEquals("Riverside", item.name)
        assertTrue(item.date, item.date.contains(" - "))
        assertFalse(item.isPreauthorized)
    }
}
