package com.gardator.modules.offer

import com.dalsatia.general.client.OkHttpClient
import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.service.OfferService
import com.gardator.modules.MessageBarRecorder
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.RecordingNavigation
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.offer.coordinator.IOfferCoordinator
import com.gardator.modules.offer.model.OfferPurchaseListItem
import com.gardator.modules.offer.model.OfferPurchaseListState
import com.gardator.modules.offer.presenter.OfferPurchaseListPresenter
import com.gardator.modules.offer.view.IOfferPurchaseListView
import com.gardator.modules.useTestContext
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfferPurchasesTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        useTestContext()
        server.start()
    }

    @After
    fun tearDown() = server.shutdown()

    /** J-offer-1: my purchased offers are listed; a tap opens that purchase's detail. */
    @Test
    fun purchasesAreListedAndATapOpensTheirDetail() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.startsWith("/v1/offer_purchases")) MockResponse().setBody("""[
                    {"offer_purchase_id": "op1", "name": "10 classes", "balance": {"type": "units", "units": 7}, "expiration_date": "2030-12-31T00:00:00"},
                    {"offer_purchase_id": "op2", "name": "Club bonus", "balance": {"type": "money", "money": "20 EUR"}, "expiration_date": "2030-12-31T00:00:00"}]""")
                else MockResponse().setResponseCode(404)
        }
        val coordinatorCalls = Calls()
        val viewCalls = Calls()
        val navigation = RecordingNavigation()
        val presenter = OfferPurchaseListPresenter(
            fake<IOfferCoordinator>(coordinatorCalls), MessageBarRecorder(), navigation.manager,
            OfferService(OkHttpClient(server.url("/").toString(), 5))
        )
        // The presenter holds its view weakly: the test keeps it, so it isn't collected mid-load.
        val view = fake<IOfferPurchaseListView>(viewCalls)
        presenter.attachView(view)
        presenter.onResume()
        until { viewCalls.named("setState").lastOrNull()?.get(0) == OfferPurchaseListState.RESULTS }

        @Suppress("UNCHECKED_CAST")
        val items = viewCalls.named("setItems").last()[0] as List<OfferPurchaseListItem>
        assertEquals(listOf("10 classes", "Club bonus"), items.map { it.name })
        presenter.openDetail(items[1])
        assertEquals("op2", (coordinatorCalls.named("offerPurchaseDetail").single()[0] as OfferPurchase).offerPurchaseId.value)
        assertEquals(listOf("offerPurchaseDetail"), navigation.shownNames)
    }
}
