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
import org.json.JSONArray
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
        // Ana's own booking: the seed's court at Riverside, booked by her alone (not an open match).
        val booking = fetch("/v1/matches/m1").put("match_id", "b1").put("owner_id", "u1")
            .put("is_gardator_managed", false).put("visibility", "HIDDEN")
        val teamA = booking.getJSONArray("teams").getJSONObject(0)
        teamA.put("players", JSONArray().put(teamA.getJSONArray("players").getJSONObject(0)
            .put("user_id", "u1").put("level_value", 2.8).put("gender", "FEMALE")))
        booking.getJSONArray("teams").getJSONObject(1).put("players", JSONArray())
        store("/v1/matches/b1", booking.toString())
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val detail = openLink(application, "gardator://reservations/b1", ReservationDetailMVIFragment::class.java)

        awaitText(detail.requireView(), "Riverside Padel Club")
        tapText(detail.requireView(), getString(R.string.reservation_cancel_match_button_label))
        tapDialogButton(getString(R.string.action_yes))

        val canceled = nextScreen(application).showing(ReservationCanceledFragment::class.java)
        assertTrue(viewTexts(canceled.requireView()).toString(), "Riverside Padel Club" in viewTexts(canceled.requireView()))
        assertEquals("CANCELED", fetch("/v1/matches/b1").getString("game_status"))
    }
}
