package com.gardator.modules.payment

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.gardator.modules.competition.until
import com.gardator.modules.payment.userPaymentMethods.PaymentUserPaymentMethodsViewAction
import com.gardator.modules.payment.userPaymentMethods.PaymentUserPaymentMethodsViewState
import com.gardator.modules.payment.waiver.WaiverViewAction
import com.gardator.mozart.architecture.mvi.MVIFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentAccountTest {

    private val world = PaymentStandIn()

    @After
    fun tearDown() = world.stop()

    /** J-pay-12: my saved card and club wallet are listed; deleting the card after confirming removes it. */
    @Test
    fun savedMethodsListTheCardAndWalletAndACardCanBeDeleted() {
        val presenter = (world.coordinator.openPaymentConfirmation().fragment as MVIFragment<*, *>).presenter!!
        val state = { presenter.viewState.value as PaymentUserPaymentMethodsViewState }
        presenter.dispatch(PaymentUserPaymentMethodsViewAction.loadSections)
        until { state().sections != null }
        // Sections come in order, wallet first and card second, so the expected ids are w1, then
        // c1.
        assertEquals(listOf(listOf("w1"), listOf("c1")), state().sections!!.map { section -> section.items.map { it.id } })

        presenter.dispatch(PaymentUserPaymentMethodsViewAction.deleteCard(com.dalsatia.model.generic.Id("c1")))
        // Deleting only asks through a dialog; running its positive action's handler confirms it,
        // and without this the card would stay stored.
        world.navigation.lastDialog.positiveAction!!.handler!!.invoke()
        // The cards section is the last one; an empty list there means the deletion has reached
        // the view state.
        until { state().sections?.last()?.items?.isEmpty() == true }
        assertEquals(0, world.stored("payment_cards").length())
    }

    /** J-pay-14: accepting a club's waiver from its dialog saves the acceptance for me and completes the registration. */
    @Test
    fun acceptingTheWaiverSavesItAndCompletes() {
        val tenant = Tenant(JSONObject(org.json.JSONObject("""{"tenant_id": "t1", "tenant_name": "Riverside", "address": {},
            "waiver_url": "https://example.com/waiver"}""")))
        val completed = mutableListOf<Boolean>()
        // Each completion result is appended to this list, so the later check proves the callback
        // ran exactly once, with true.
        val intent = world.coordinator.openTenantUserRegistration(tenant, world.services.userServiceCache.user.value!!) { completed += it }
        val presenter = (intent.fragment as MVIFragment<*, *>).presenter!!
        presenter.dispatch(WaiverViewAction.onAppear)
        // Nothing is saved for t1 and this URL yet, so the true checked at the end comes from
        // accepting.
        assertFalse(world.waivers.isWaiverAccepted(TenantId("t1"), "https://example.com/waiver"))

        presenter.dispatch(WaiverViewAction.onAcceptPressed("https://example.com/waiver"))
        world.navigation.lastDialog.negativeAction!!.handler!!.invoke()
        assertEquals(listOf(true), completed)
        assertTrue(world.waivers.isWaiverAccepted(TenantId("t1"), "https://example.com/waiver"))
    }
}
