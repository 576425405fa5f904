package com.gardator.modules.payment

import android.net.Uri
import com.gardator.foundation.await
import com.gardator.modules.competition.until
import com.gardator.modules.payment.addCard.CardCountry
import com.gardator.modules.payment.addCard.PaymentAddCardViewAction
import com.gardator.modules.payment.addCard.PaymentAddCardViewState
import com.gardator.mozart.architecture.mvi.MVIFragment
import com.synedor.utils.getString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentCardAndReturnTest {

    private val world = PaymentStandIn()

    @After
    fun tearDown() = world.stop()

    /** J-pay-11: only a complete card form can be added; adding asks the server for a setup intent for me in the card's country. */
    @Test
    fun aCompleteCardFormAsksForASetupIntent() {
        val presenter = (world.coordinator.openAddPaymentCard().fragment as MVIFragment<*, *>).presenter!!
        val state = { presenter.viewState.value as PaymentAddCardViewState }
        val form = PaymentAddCardViewState.empty().copy(cardNumber = "4242424242424242", cardOwner = "Ana Ruiz",
            cardExpirationDate = "12/30", cardCVC = "123", cardCountry = CardCountry("Spain", "ES"))
        presenter.dispatch(PaymentAddCardViewAction.onChanged(form.copy(cardCVC = "1")))
        until { state().cardCVC == "1" }
        assertFalse(state().addCardEnabled)
        presenter.dispatch(PaymentAddCardViewAction.onChanged(form))
        until { state().addCardEnabled }

        presenter.dispatch(PaymentAddCardViewAction.addCard(state()))
        until { world.stored("setup_intents").length() > 0 }
        val sent = world.stored("setup_intents").getJSONObject(0)
        assertEquals("1001", sent.getString("user_id"))
        assertEquals("ES", sent.getString("country_code"))
    }

    /** J-pay-15: back from the bank by the web_direct link, my iDEAL payment (the seed's piw1, paid) is followed to its success and left as it is. */
    @Test
    fun theReturnLinkFollowsThePaymentToItsSuccess() {
        val link = Uri.parse("${world.server.baseUrl()}/new-payments/web_direct?anemone_payment_intent_id=piw1")

        assertTrue(world.paymentManager.canHandle(link))
        assertTrue(world.paymentManager.handle(link, false, true))
        until { world.messages.shown.isNotEmpty() }
        assertEquals(listOf(getString(R.string.payment_succeeded)), world.messages.shown)
        assertEquals("SUCCEEDED", world.stored("payment_intents").getJSONObject(0).getString("status"))
    }
}
