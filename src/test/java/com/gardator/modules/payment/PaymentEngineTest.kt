package com.gardator.modules.payment

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.generic.Id
import com.gardator.foundation.await
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.NamedIntent
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.view.PaymentPromotionsState
import com.gardator.modules.payment.presenter.PaymentConfigurationPresenter
import com.gardator.modules.payment.presenter.PaymentPromotionsPresenter
import com.gardator.modules.payment.presenter.PaymentSummaryPresenter
import com.gardator.modules.payment.view.IPaymentPromotionsView
import com.gardator.modules.payment.view.IPaymentSummaryView
import com.gardator.modules.payment.view.PaymentSummaryInfoState
import com.gardator.modules.payment.view.PaymentSummaryState
import com.gardator.mozart.architecture.presenter.PresenterFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import com.gardator.modules.openScreen
import com.synedor.components.textfield.GardatorTextField
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The checkout engine on a course bill: the test plays the server's payment intent (price, status)
 * the way the app's calls ask it to change.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentEngineTest {

    private val intent = org.json.JSONObject("""{"payment_intent_id": "pi1", "price": "40 EUR", "status": "REQUIRES_PAYMENT_METHOD", "user_id": "1001",
        "available_payment_methods": [{"payment_method_id": "cash", "name": "At the club", "method_type": "CASH"},
            {"payment_method_id": "card", "name": "Card", "method_type": "DIRECT"}],
        "cart": {"price": "40 EUR", "item": {"cart_item_id": "ci1", "cart_item_type": "COURSE_REGISTRATION", "price": "40 EUR", "cart_item_data": {"course_id": "co1"}}}}""")
    private val sent = mutableListOf<String>()

    private fun play(request: RecordedRequest, body: String): MockResponse? {
        vouchers?.takeIf { request.path!!.startsWith("/v1/vouchers") }?.let { return MockResponse().setBody(it) }
        if (!request.path!!.startsWith("/v1/payment_intents")) return null
        synchronized(intent) {
            sent += "${request.method} ${request.path!!.substringBefore('?')} $body"
            val update = if (request.method == "PATCH") org.json.JSONObject(body) else org.json.JSONObject()
            when {
                declined && request.path!!.endsWith("/confirmation") ->
                    return MockResponse().setResponseCode(402).setBody("""{"status": "CARD_DECLINED", "localized_message": "Your card was declined."}""")
                request.path!!.endsWith("/confirmation") -> intent.put("status", "SUCCEEDED")
                update.has("selected_payment_method_id") ->
                    intent.put("selected_payment_method_id", update.get("selected_payment_method_id")).put("status", "REQUIRES_CONFIRMATION")
                update.has("cart") -> intent.getJSONObject("cart").getJSONObject("item")
                    .put("cart_item_voucher_id", update.getJSONObject("cart").getJSONObject("item").get("cart_item_voucher_id"))
            }
            return MockResponse().setBody(intent.toString())
        }
    }

    private val world = PaymentStandIn(::play)

    @After
    fun tearDown() = world.stop()

    /** Opens a course bill's checkout as the course screen does and goes on to its summary once the intent is loaded. */
    private fun summary(): PaymentSummaryPresenter {
        val course = world.services.academyClassService.fetchCourse(Id("co1")).await().getOrThrow()
        val bill = CourseBill(JSONObject(org.json.JSONObject("""{"course_bill_id": "b2", "due_date": "2030-05-01T00:00:00", "amount": "40 EUR", "custom_price": "40 EUR"}""")))
        val configuration = (world.coordinator.openCourseBillPayment(course, bill).fragment as PresenterFragment<*>).presenter as PaymentConfigurationPresenter
        configuration.onResume()
        until { world.events.named("post").any { it[0] is PaymentEvent.paymentReload } }
        configuration.configurePayment()
        return ((world.navigation.shown.last().fragment as PresenterFragment<*>).presenter as PaymentSummaryPresenter).also { it.onResume() }
    }

    /** J-pay-1: the checkout picks the card over cash, confirms it on pay, and on success the course opens. */
    @Test
    fun checkoutPicksTheDefaultMethodAndPays() {
        val summary = summary()
        assertEquals("card", intent.getString("selected_payment_method_id"))
        summary.onPayClick()
        until { world.events.named("post").any { it[0] is PaymentEvent.paymentComplete } }

        assertTrue(sent.toString(), sent.any { it.startsWith("POST /v1/payment_intents/pi1/confirmation") })
        assertEquals("SUCCEEDED", intent.getString("status"))
        until { world.navigation.shown.any { (it as? NamedIntent)?.name == "openCourseDetailsPayment" } }
    }

    /** Set when the bank declines the card: the payment's confirmation then answers an error. */
    private var declined = false

    /** J-pay-1, the card declined on pay: the checkout reads the payment again, to show it as it now is. */
    @Test
    fun aDeclinedPaymentIsReadAgain() {
        declined = true
        summary().onPayClick()

        fun afterDecline() = synchronized(intent) { sent.dropWhile { !it.startsWith("POST /v1/payment_intents/pi1/confirmation") } }
        until { afterDecline().any { it.startsWith("GET /v1/payment_intents/pi1") } }
    }

    /** J-pay-10: the promotions screen lists my voucher; choosing it applies it to the payment. */
    @Test
    fun choosingAVoucherAppliesItToThePayment() {
        summary().onAddPromoCodeClick()
        val promotions = (world.navigation.shown.last().fragment as PresenterFragment<*>).presenter as PaymentPromotionsPresenter
        val view = Calls()
        val screen = fake<IPaymentPromotionsView>(view)
        promotions.attachView(screen)
        promotions.onResume()
        val rendered = { view.named("renderPromotions").lastOrNull()?.get(0) as PaymentPromotionsState? }
        until { rendered()?.promotions?.isNotEmpty() == true }

        promotions.selectPromotion(rendered()!!.promotions.single())
        until { rendered()?.promotions?.single()?.selected == true }
        // The choice shows at once; the payment intent takes the voucher when its update arrives.
        until { synchronized(intent) { intent.getJSONObject("cart").getJSONObject("item").optString("cart_item_voucher_id") } == "v1" }
    }

    /** The vouchers the server lists, when a test sets them; else the stand-in's. */
    private var vouchers: String? = null

    /** J-pay-10 with a €5 voucher, my €40 spot in the cart: chosen, the checkout shows my spot at €35. */
    @Test
    fun anAmountVoucherLowersMySpotsPrice() {
        synchronized(intent) {
            intent.getJSONObject("cart").getJSONObject("item").getJSONObject("cart_item_data")
                .put("match_registrations", org.json.JSONArray("""[{"user_id": "1001", "price": "40 EUR", "pay_now": true}]"""))
        }
        vouchers = """[{"voucher_id": "v5", "user_id": "1001", "campaign_id": "vc5", "name": "Five off", "enabled": true, "applicable": true,
            "max_redemptions": 1, "redemptions": [], "discount": {"type": "AMOUNT", "amount_off": "5 EUR"}}]"""
        val summary = summary()
        val shown = Calls()
        val checkout = fake<IPaymentSummaryView>(shown)
        summary.attachView(checkout)
        summary.onAddPromoCodeClick()
        val promotions = (world.navigation.shown.last().fragment as PresenterFragment<*>).presenter as PaymentPromotionsPresenter
        val view = Calls()
        val screen = fake<IPaymentPromotionsView>(view)
        promotions.attachView(screen)
        promotions.onResume()
        val rendered = { view.named("renderPromotions").lastOrNull()?.get(0) as PaymentPromotionsState? }
        until { rendered()?.promotions?.isNotEmpty() == true }
        promotions.selectPromotion(rendered()!!.promotions.single())

        fun itemPrice() = ((shown.named("renderSummary").lastOrNull()?.get(0) as? PaymentSummaryState.loaded)?.infoState
            as? PaymentSummaryInfoState.loaded)?.item?.itemPrice
        until { itemPrice() == "€35" }
    }

    /** J-pay-10 by code, through the screen: a code typed in the promotions sheet is redeemed for me. */
    @Test
    fun aCodeTypedInThePromotionsSheetIsRedeemed() {
        summary().onAddPromoCodeClick()
        val sheet = openScreen(RuntimeEnvironment.getApplication(), world.navigation.shown.last())
        sheet.findViewById<GardatorTextField>(R.id.promotion_code_field).text = "WELCOME10"
        sheet.findViewById<android.view.View>(R.id.A1).performClick()

        until { world.stored("codes").getJSONObject(0).getJSONArray("redemptions").length() > 0 }
        assertEquals("1001", world.stored("codes").getJSONObject(0).getJSONArray("redemptions").getJSONObject(0).getString("user_id"))
    }
}
