/*
 * Tests `VoucherListPresenter` with the real `OfferService` and `VoucherService` talking to a
 * `MockWebServer`. Each test installs a dispatcher that answers the voucher and offer-purchase
 * requests by path prefix and answers anything else with 404. The test then attaches a fake view,
 * calls `onResume`, waits for the first `setItems` call and inspects its two arguments: the
 * voucher rows and the offer rows. The server is started in `setUp` after `useTestContext` and
 * shut down after each test.
 */
package com.gardator.modules.voucher

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.service.OfferService
import com.dalsatia.service.VoucherService
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.useTestContext
import com.gardator.modules.voucher.coordinator.IVoucherCoordinator
import com.gardator.modules.voucher.model.VoucherListItem
import com.gardator.modules.voucher.model.VoucherListOfferItem
import com.gardator.modules.voucher.presenter.VoucherListPresenter
import com.gardator.modules.voucher.view.IVoucherListView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoucherListTest {

    /**
     * JUnit creates a new instance for each test, so each test starts its own server.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        useTestContext()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /** J-vouch-1: my usable vouchers and my offers are listed; a used-up disabled voucher is not. */
    @Test
    fun usableVouchersAndOffersAreListed() {
        // Matching on the path prefix lets requests with query strings still match; any other path
        // gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                // The second voucher is disabled and has as many redemptions as its
                // `max_redemptions` of 1, so it should not appear in the list.
                request.path!!.startsWith("/v1/vouchers") -> MockResponse().setBody("""[
                    {"voucher_id": "v1", "name": "Welcome", "campaign_id": "c1", "discount": {"type": "percentage", "percentage_off": 20}, "enabled": true, "max_redemptions": 1},
                    {"voucher_id": "v2", "name": "Used", "campaign_id": "c1", "discount": {"type": "percentage", "percentage_off": 50}, "enabled": false, "max_redemptions": 1, "redemptions": [{}]}]""")
                request.path!!.startsWith("/v1/offer_purchases") -> MockResponse().setBody("""[
                    {"offer_purchase_id": "op1", "name": "10 classes", "balance": {"type": "units", "units": 7}, "expiration_date": "2030-12-31T00:00:00"}]""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The client's base URL is the mock server's root, so both services send their requests to
        // the dispatcher above.
        val client = OkHttpClient(server.url("/").toString(), 5)
        val viewCalls = Calls()
        val messages = MessageBarRecorder()
        // The coordinator is a fake with no recorder; the messages recorder is checked at the end
        // for errors that were shown.
        val presenter = VoucherListPresenter(
            fake<IVoucherCoordinator>(), messages, RecordingNavigation().manager, OfferService(client), VoucherService(client)
        )
        // The presenter holds its view weakly: the test keeps it, so it isn't collected mid-load.
        val view = fake<IVoucherListView>(viewCalls)
        presenter.attachView(view)
        // `onResume` starts both loads; the results arrive asynchronously through `setItems`.
        presenter.onResume()
        // Polls until the view has received its items, because the HTTP calls do not finish on the
        // test thread.
        until { viewCalls.named("setItems").isNotEmpty() }

        // Destructures the two arguments of the single `setItems` call, vouchers first and offers
        // second.
        val (vouchers, offers) = viewCalls.named("setItems").single()
        assertEquals(listOf("Welcome"), (vouchers as List<*>).map { (it as VoucherListItem).title })
        // The one voucher left is enabled and has no redemptions, and it is expected to show as
        // active.
        assertTrue((vouchers.single() as VoucherListItem).active)
        assertEquals(listOf("10 classes"), (offers as List<*>).map { (it as VoucherListOfferItem).title })
        // An empty message list means neither load reported an error.
        assertTrue(messages.shown.toString(), messages.shown.isEmpty())
    }

    /** J-vouch-1: a voucher that starts later tells its start date. */
    @Test
    fun aVoucherStartingLaterShowsItsStartDate() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                // The start date is far in the future, so this voucher has not started yet.
                request.path!!.startsWith("/v1/vouchers") -> MockResponse().setBody("""[
                    {"voucher_id": "v1", "name": "Spring", "campaign_id": "c1", "discount": {"type": "percentage", "percentage_off": 20}, "enabled": true, "max_redemptions": 1, "start_date": "2030-03-05T12:00:00"}]""")
                // No offers, so the voucher list is the only thing this test checks.
                request.path!!.startsWith("/v1/offer_purchases") -> MockResponse().setBody("[]")
                else -> MockResponse().setResponseCode(404)
            }
        }
        val client = OkHttpClient(server.url("/").toString(), 5)
        val viewCalls = Calls()
        val presenter = VoucherListPresenter(
            fake<IVoucherCoordinator>(), MessageBarRecorder(), RecordingNavigation().manager, OfferService(client), VoucherService(client)
        )
        val view = fake<IVoucherListView>(viewCalls)
        presenter.attachView(view)
        presenter.onResume()
        until { viewCalls.named("setItems").isNotEmpty() }

        val vouchers = viewCalls.named("setItems").single().first() as List<*>
        // Worked example: the start date 2030-03-05 is shown as day/month, "05/03", after the
        // label text.
        assertEquals("Voucher item start date label 05/03", (vouchers.single() as VoucherListItem).warningMessage)
    }
}
