/*
 * These tests post payment and match-result events to the app's event manager and count the
 * launches of the Play review flow. The shadow swaps ReviewManagerFactory.create, so every manager
 * the app gets is a FakeReviewManager wrapped to record the activity of each launch in a shared
 * list. Before each test the list is cleared and a TabBarActivity is set up. After each batch of
 * events the main looper is idled past the delay before the count is checked.
 */
package com.gardator.modules.tip

import android.app.Activity
import android.content.Context
import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.match.Match
import com.dalsatia.model.payment.PaymentIntent
import com.gardator.community.recorder
import com.gardator.foundation.idleMain
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.match.StartedApp
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.products.debt.PaymentDebtDelegate
import com.gardator.mozart.managers.navigation.tabbar.TabBarActivity
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.review.testing.FakeReviewManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * J-app-14: the tip coordinator's event handler, as the app registers it, asks for a store review
 * five seconds after the third payment (the remote config's default minimum) and after every
 * result added to a match. The Play review library's own FakeReviewManager stands in for the Play
 * Store, which the real manager looks for and Robolectric has not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class, shadows = [TipStoreReviewTest.ReviewManagerFactoryWithFake::class])
class TipStoreReviewTest : StartedApp() {

    /**
     * Registered through the class's Config shadows, so Robolectric calls this create in place of
     * the library's.
     */
    @Implements(ReviewManagerFactory::class)
    class ReviewManagerFactoryWithFake {
        companion object {
            /**
             * The list lives in a companion, so it outlives each test instance and must be cleared
             * before every test.
             */
            val launched = mutableListOf<Activity>()

            @JvmStatic @Implementation
            fun create(context: Context): ReviewManager {
                val fake = FakeReviewManager(context)
                // Delegation forwards every other call to the fake. Only launchReviewFlow is
                // overridden: it asks the fake first, then records the activity.
                return object : ReviewManager by fake {
                    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
                        fake.launchReviewFlow(activity, reviewInfo).also { launched += activity }
                }
            }
        }
    }

    /**
     * A getter, so the event manager is read from app on each use rather than once.
     */
    private val events get() = app.managerProvider.appEventManager

    @Before
    fun showTheTabs() {
        // Cleared first, because the list is static and would otherwise carry launches over from
        // an earlier test.
        ReviewManagerFactoryWithFake.launched.clear()
        Robolectric.buildActivity(TabBarActivity::class.java).setup()
    }

    /**
     * Each call builds a new complete-payment event for a succeeded payment intent whose cart
     * holds one match-registration item.
     */
    private fun paid() = PaymentEvent.paymentComplete(PaymentDebtDelegate(emptyList(), recorder(), recorder()), PaymentIntent(JSONObject("""{"payment_intent_id": "pi1",
        "price": "8 EUR", "status": "SUCCEEDED", "available_payment_methods": [], "user_id": "1001",
        "cart": {"price": "8 EUR", "item": {"cart_item_id": "ci1", "cart_item_type": "MATCH_REGISTRATION", "price": "8 EUR", "cart_item_data": {}}}}""")), null)

    /** Past the handler's five-second delay, with the review flow's answers delivered. */
    private fun afterTheDelay() = repeat(3) { idleMain(5_100) }

    @Test
    fun theThirdPaymentAndEachAddedResultAskForAReview() {
        events.post(paid())
        events.post(paid())
        afterTheDelay()
        // Two payments are below the minimum of three, so no review has been launched yet.
        assertEquals(0, ReviewManagerFactoryWithFake.launched.size)

        events.post(paid())
        afterTheDelay()
        // The third payment reaches the minimum, so one review is launched.
        assertEquals(1, ReviewManagerFactoryWithFake.launched.size)

        events.post(MatchEvent.matchDetailAddResult(Match(JSONObject(MATCH))))
        afterTheDelay()
        // A result added to a match asks again on its own, which brings the count to two.
        assertEquals(2, ReviewManagerFactoryWithFake.launched.size)
    }

    private companion object {
        /**
         * A played padel match with one set won 6 to 4 and results still WAITING_FOR; it only
         * needs to parse into a Match for the event.
         */
        const val MATCH = """{"match_id": "m1", "sport_id": "PADEL", "owner_id": "1002",
        "start_date": "2020-05-01T18:00:00", "end_date": "2020-05-01T19:30:00", "gender": "MIXED",
        "game_status": "PLAYED", "results_status": "WAITING_FOR", "price": "8 EUR",
        "registration_type": "ANY", "registration_status": "CLOSED",
        "registration_info": {"payment_type": "SPLIT", "registrations": []},
        "location_info": {"id": "t1", "type": "TENANT", "name": "Riverside", "images": [],
            "address": {"street": "Paseo del Rio 5", "city": "Madrid", "timezone": "Europe/Madrid", "coordinate": {"lat": 40.4, "lon": -3.7}}},
        "resource_properties": {}, "results": [{"name": "set1", "scores": [{"team_id": "0", "score": 6}, {"team_id": "1", "score": 4}]}],
        "teams": [{"team_id": "0", "min_players": 1, "max_players": 1, "players": [{"user_id": "1002", "level_value": 3.4}]},
                  {"team_id": "1", "min_players": 1, "max_players": 1, "players": [{"user_id": "1003", "level_value": 2.0}]}]}"""
    }
}
