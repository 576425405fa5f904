/*
 * Tests OfferPurchaseListPresenter against a StandInSession that is made fresh for each test and
 * stopped after it. The first test drives the presenter through recording fakes of its view and
 * coordinator. It waits for the recorded setState call and then checks the items, the detail call
 * and the navigation. The second test stores an extra purchase, shows the real fragment and reads
 * the texts on screen.
 */
package com.gardator.modules.offer

import com.dalsatia.model.payment.OfferPurchase
import com.dalsatia.service.OfferService
import com.gardator.community.StandInSession
import com.gardator.foundation.await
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
import com.gardator.modules.offer.view.OfferPurchaseListFragment
import com.gardator.modules.showScreen
import com.gardator.modules.shownTexts
import com.gardator.modules.useTestContext
import com.gardator.mozart.architecture.presenter.PresenterNavigationIntent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfferPurchasesTest {

    /**
     * lateinit because setUp builds it only after useTestContext has run.
     */
    private lateinit var session: StandInSession

    @Before
    fun setUp() {
        useTestContext()
        session = StandInSession()
    }

    /**
     * Stops the session after every test, passing or failing.
     */
    @After
    fun tearDown() = session.stop()

    /** J-offer-1: my purchased offers are listed from the server stand-in; a tap opens that purchase's detail. */
    @Test
    fun purchasesAreListedAndATapOpensTheirDetail() {
        // Calls records each call made on a fake. named(name) gives that method's argument lists
        // in call order.
        val coordinatorCalls = Calls()
        val viewCalls = Calls()
        val navigation = RecordingNavigation()
        val presenter = OfferPurchaseListPresenter(
            fake<IOfferCoordinator>(coordinatorCalls), MessageBarRecorder(), navigation.manager, OfferService(session.client)
        )
        // The presenter holds its view weakly: the test keeps it, so it isn't collected mid-load.
        val view = fake<IOfferPurchaseListView>(viewCalls)
        presenter.attachView(view)
        presenter.onResume()
        // Polls until the last recorded setState carries RESULTS. Taking the last call skips any
        // earlier states.
        until { viewCalls.named("setState").lastOrNull()?.get(0) == OfferPurchaseListState.RESULTS }

        // Recorded arguments are untyped, so the list is cast back.
        @Suppress("UNCHECKED_CAST")
        val items = viewCalls.named("setItems").last()[0] as List<OfferPurchaseListItem>
        assertEquals(listOf("10-hour bonus"), items.map { it.name })
        presenter.openDetail(items[0])
        // single() fails the test unless offerPurchaseDetail was called exactly once. Its argument
        // is the purchase behind the tapped item, op1.
        assertEquals("op1", (coordinatorCalls.named("offerPurchaseDetail").single()[0] as OfferPurchase).offerPurchaseId.value)
        // Exactly one screen was shown through navigation, and it was the detail.
        assertEquals(listOf("offerPurchaseDetail"), navigation.shownNames)
    }

    /** J-offer-1 on screen: a purchase that never expires (no expiration date) is listed with the others. */
    @Test
    fun aPurchaseWithoutAnExpirationDateIsListed() {
        // Stores a purchase for user 1001 with a units balance and no expiration date. Awaiting it
        // means it is on the server before the presenter loads.
        session.client.post("/v1/offer_purchases", mapOf("offer_purchase_id" to "op2", "user_id" to "1001", "name" to "Club credit",
            "balance" to mapOf("type" to "units", "units" to 5))).await().getOrThrow()
        // The coordinator fake has no Calls, because this test checks only what is shown.
        val presenter = OfferPurchaseListPresenter(fake(), MessageBarRecorder(), RecordingNavigation().manager, OfferService(session.client))
        val screen = showScreen(RuntimeEnvironment.getApplication(), PresenterNavigationIntent(presenter, OfferPurchaseListFragment()))

        // Waits for the seeded purchase first, so the list has loaded before the new one is looked
        // for. The assertion message prints all shown texts.
        until { "10-hour bonus" in shownTexts(screen) }
        assertTrue(shownTexts(screen).toString(), "Club credit" in shownTexts(screen))
    }
}
