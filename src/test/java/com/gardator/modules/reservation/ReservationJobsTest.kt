package com.gardator.modules.reservation

import com.gardator.general.TestGardatorApplication
import com.gardator.modules.awaitText
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.openLink
import com.gardator.modules.reservation.view.ReservationCanceledFragment
import com.gardator.modules.showing
import com.gardator.modules.tapDialogButton
import com.gardator.modules.tapText
import com.gardator.modules.viewTexts
import com.synedor.utils.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Booking screens as the app opens them, against the server stand-in: J-res-2 (a booking's detail
 * by its link, and its cancellation), which ends on J-res-3 (the cancelled confirmation).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class ReservationJobsTest : StartedApp() {

    @Test
    fun myBookingOpensByItsLinkAndCancelsToTheCancelledScreen() {
        // Ana's own booking m13 (the seed's court at Riverside, booked by her alone, not an open match).
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://reservations/m13", ReservationDetailMVIFragment::class.java)

        awaitText(detail.requireView(), "Riverside Padel Club")
        tapText(detail.requireView(), getString(R.string.reservation_cancel_match_button_label))
        tapDialogButton(getString(R.string.action_yes))

        val canceled = nextScreen(application).showing(ReservationCanceledFragment::class.java)
        assertTrue(viewTexts(canceled.requireView()).toString(), "Riverside Padel Club" in viewTexts(canceled.requireView()))
        assertEquals("CANCELED", fetch("/v1/matches/m13").getString("game_status"))
    }
}
