package com.gardator.modules.payment

import com.dalsatia.general.json.JSONObject
import com.dalsatia.model.academy.course.CourseBill
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.LeagueEnrollmentType
import com.dalsatia.model.payment.Cart
import com.dalsatia.model.tenant.PurchasableTimeSlot
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.tournament.TournamentRegistrationType
import com.gardator.foundation.await
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.openScreen
import com.gardator.modules.payment.pendingPayments.PaymentsPendingViewState
import com.gardator.modules.payment.view.PaymentSummaryFragment
import com.gardator.modules.tapText
import com.gardator.mozart.architecture.mvi.MVINavigationIntent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.wallet.button.PayButton
import org.robolectric.RuntimeEnvironment
import com.gardator.modules.payment.products.wallet.IWalletRechargeView
import com.gardator.modules.payment.products.wallet.WalletRechargePresenter
import com.gardator.mozart.architecture.presenter.PresenterFragment
import java.math.BigDecimal
import com.gardator.modules.payment.manager.stripe.StripePaymentFragment
import com.gardator.modules.waitFor
import com.synedor.components.textfield.GardatorTextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each purchase opens its checkout through PaymentCoordinator; on showing, the checkout asks the
 * server for a payment intent for that item.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentCheckoutsTest {

    private val world = PaymentStandIn()
    private val services = world.services

    @After
    fun tearDown() = world.stop()

    private fun json(text: String) = JSONObject(org.json.JSONObject(text))

    private fun assertItem(type: String, key: String, value: String, item: org.json.JSONObject) {
        assertEquals(type, item.getString("cart_item_type"))
        assertEquals(value, item.getJSONObject("cart_item_data").get(key).toString())
    }

    /** J-pay-1 from the pending payments screen: its pay button opens the checkout sheet for the debt, with its Google Pay button. */
    @Test
    fun thePendingPaymentsPayButtonOpensTheCheckoutForTheDebt() {
        val app = RuntimeEnvironment.getApplication()
        val pending = world.coordinator.openPaymentResult() as MVINavigationIntent<*, *, *>
        val screen = openScreen(app, pending)
        until { (pending.fragment.presenter!!.viewState.value as PaymentsPendingViewState?)?.debts?.isNotEmpty() == true }

        tapText(screen.window.decorView, "Pending payments pay button")
        val checkout = openScreen(app, world.navigation.shown.last()) as FragmentActivity

        val summary = checkout.supportFragmentManager.fragments.filterIsInstance<PaymentSummaryFragment>().single()
        assertTrue(summary.requireView().findViewById<android.view.View>(com.gardator.R.id.buttonGPay) is PayButton)
        until { world.requestedIntents().isNotEmpty() }
        assertTrue(world.requestedIntents().toString().contains("d1"))
    }

    /** J-pay-2: a padel double-court cart asks for a four-player reservation of that court, the user paying now. */
    @Test
    fun cartCheckoutAsksForTheReservation() {
        val tenant = services.tenantServiceCache.fetchTenant(TenantId("t1")).await().getOrThrow()
        val sport = com.dalsatia.model.config.Sport(SportId("PADEL"), "Padel", emptyList(), emptyList())
        val slot = PurchasableTimeSlot(json("""{"resource_id": "r1", "duration": 90, "price": "24 EUR", "start": "2030-05-01T09:00:00"}"""))
        val item = world.requestedItem(world.coordinator.openCart(Cart(sport, tenant, tenant.resources.first { it.id.value == "r1" }, slot)))
        assertItem("CUSTOMER_MATCH", "resource_id", "r1", item)
        assertEquals(4, item.getJSONObject("cart_item_data").getInt("number_of_players"))
        assertEquals("1001", item.getJSONObject("cart_item_data").getJSONArray("match_registrations").getJSONObject(0).getString("user_id"))
    }

    /** J-pay-3: paying my spot in a match asks for that match and team. */
    @Test
    fun matchTeamCheckoutAsksForTheSpot() {
        val match = services.matchService.fetchMatch(com.dalsatia.model.match.MatchId("m1")).await().getOrThrow()
        val item = world.requestedItem(world.coordinator.openMatchTeamPayment(match, match.teams[1]))
        assertItem("MATCH_REGISTRATION", "match_id", "m1", item)
        assertEquals(match.teams[1].id.value, item.getJSONObject("cart_item_data").get("team_id").toString())
    }

    /** J-pay-4: a league enrolment asks for the league. */
    @Test
    fun leagueCheckoutAsksForTheLeague() {
        val league = services.activityService.fetchLeague(com.dalsatia.model.league.LeagueId("lg1")).await().getOrThrow()
        assertItem("LEAGUE_REGISTRATION", "league_id", "lg1",
            world.requestedItem(world.coordinator.openLeagueEnrollmentPayment(league, LeagueEnrollmentType.single, null) { _, _ -> }))
    }

    /** J-pay-4: a tournament registration asks for the tournament, paid by me. */
    @Test
    fun tournamentCheckoutAsksForTheTournament() {
        val tournament = services.activityService.fetchTournament(com.dalsatia.model.tournament.TournamentId("to1")).await().getOrThrow()
        val item = world.requestedItem(world.coordinator.openTournamentRegistrationPayment(tournament, TournamentRegistrationType.single, null) { _, _ -> })
        assertItem("TOURNAMENT_REGISTRATION", "tournament_id", "to1", item)
        assertEquals("1001", item.getJSONObject("cart_item_data").getString("payer_id"))
    }

    /** J-pay-5: an activity lesson asks for the lesson. */
    @Test
    fun lessonCheckoutAsksForTheLesson() {
        val lesson = services.activityService.fetchLesson(Id("le1")).await().getOrThrow()
        assertItem("TOURNAMENT_REGISTRATION", "tournament_id", "le1", world.requestedItem(world.coordinator.openActivityLessonPayment(lesson)))
    }

    /** J-pay-6: paying one course bill asks for the course and that bill. */
    @Test
    fun courseBillCheckoutAsksForTheBill() {
        val course = services.academyClassService.fetchCourse(Id("co1")).await().getOrThrow()
        val bill = CourseBill(json("""{"course_bill_id": "b2", "due_date": "2030-05-01T00:00:00", "amount": "40 EUR", "custom_price": "40 EUR"}"""))
        val item = world.requestedItem(world.coordinator.openCourseBillPayment(course, bill))
        assertItem("COURSE_REGISTRATION", "course_bill_id", "b2", item)
        assertEquals("co1", item.getJSONObject("cart_item_data").getString("course_id"))
    }

    /** J-pay-7: buying a club offer asks for the offer. */
    @Test
    fun offerCheckoutAsksForTheOffer() {
        val offer = services.offerService.fetchOffers(TenantId("t1"), null).await().getOrThrow().single()
        assertItem("OFFER", "offer_id", "of1", world.requestedItem(world.coordinator.openOfferPurchase(offer)))
    }

    /**
     * J-pay-7 by card, through the screens: the server prices the offer, the checkout picks a new card, and paying
     * opens the card form (number, name, expiry, CVC, save box, pay button). The filled form (4242..., 12/30, 123)
     * hands the card to Stripe's SDK, whose servers can't be had here: the failure is reported as on a device, the
     * form stays and the payment stays unpaid.
     */
    @Test
    fun payingAnOfferByCardHandsTheFilledCardFormToStripe() {
        val app = RuntimeEnvironment.getApplication()
        services.configurationService.loadConfiguration().await().getOrThrow()
        val offer = services.offerService.fetchOffers(TenantId("t1"), null).await().getOrThrow().single()
        val checkout = openScreen(app, world.coordinator.openOfferPurchase(offer))
        val pay = checkout.findViewById<android.view.View>(com.gardator.R.id.confirm_button)
        waitFor { world.requestedIntents().firstOrNull()?.optString("status") == "REQUIRES_CONFIRMATION" && pay.isEnabled }
        assertEquals("150 EUR", world.requestedIntents().first().getString("price"))

        pay.performClick()
        waitFor { world.navigation.shown.lastOrNull()?.fragment is StripePaymentFragment }
        val form = openScreen(app, world.navigation.shown.last())
        for (field in listOf(R.id.T1, R.id.S1, R.id.R1, R.id.Q1)) assertTrue(form.findViewById<android.view.View>(field) is GardatorTextField)
        // The pay button the validators enable is the one that pays: off while the form is empty, on once it is filled.
        val submit = form.findViewById<android.view.View>(R.id.buttonSubmit)
        assertFalse(submit.isEnabled)

        mapOf(R.id.T1 to "4242424242424242", R.id.S1 to "Ana Ruiz", R.id.R1 to "1230", R.id.Q1 to "123")
            .forEach { (field, text) -> form.findViewById<GardatorTextField>(field).editText.setText(text) }
        assertTrue(submit.isEnabled)
        submit.performClick()
        waitFor { world.messages.shown.isNotEmpty() }
        assertTrue(world.messages.shown.toString(), world.messages.shown.single().startsWith("failed: "))
        assertTrue((world.navigation.shown.last().fragment as StripePaymentFragment).isResumed)
        assertEquals("REQUIRES_PAYMENT_METHOD_ACTION", world.requestedIntents().single().getString("status"))
    }

    /** J-pay-7 by card, changing my mind: the card form, closed by its back button before I pay, closes. */
    @Test
    fun theCardFormClosedBeforePayingCloses() {
        val app = RuntimeEnvironment.getApplication()
        services.configurationService.loadConfiguration().await().getOrThrow()
        val offer = services.offerService.fetchOffers(TenantId("t1"), null).await().getOrThrow().single()
        val checkout = openScreen(app, world.coordinator.openOfferPurchase(offer))
        val pay = checkout.findViewById<android.view.View>(com.gardator.R.id.confirm_button)
        waitFor { world.requestedIntents().firstOrNull()?.optString("status") == "REQUIRES_CONFIRMATION" && pay.isEnabled }

        pay.performClick()
        waitFor { world.navigation.shown.lastOrNull()?.fragment is StripePaymentFragment }
        val card = world.navigation.shown.last()
        val form = openScreen(app, card)
        form.findViewById<android.view.View>(R.id.toolbar_back_button).performClick()
        until { world.navigation.calls.named("dismiss").any { it.firstOrNull() === card.fragment } }
    }

    /** J-pay-7 by card, changing my mind: the card form, closed by its cancel button before I pay, closes. */
    @Test
    fun theCardFormCancelledBeforePayingCloses() {
        val app = RuntimeEnvironment.getApplication()
        services.configurationService.loadConfiguration().await().getOrThrow()
        val offer = services.offerService.fetchOffers(TenantId("t1"), null).await().getOrThrow().single()
        val checkout = openScreen(app, world.coordinator.openOfferPurchase(offer))
        val pay = checkout.findViewById<android.view.View>(com.gardator.R.id.confirm_button)
        waitFor { world.requestedIntents().firstOrNull()?.optString("status") == "REQUIRES_CONFIRMATION" && pay.isEnabled }

        pay.performClick()
        waitFor { world.navigation.shown.lastOrNull()?.fragment is StripePaymentFragment }
        val card = world.navigation.shown.last()
        val form = openScreen(app, card)
        form.findViewById<android.view.View>(R.id.buttonCancel).performClick()
        until { world.navigation.calls.named("dismiss").any { it.firstOrNull() === card.fragment } }
    }

    /** J-acad-5's checkout: a private class with Carla is priced by her rule for the court (€30 an hour), asked for once. */
    @Test
    fun privateClassCheckoutShowsTheCoachsPriceAndAsksOnce() {
        val app = RuntimeEnvironment.getApplication()
        val tenant = services.tenantServiceCache.fetchTenant(TenantId("t1")).await().getOrThrow()
        val carla = services.userServiceCache.fetchUser(Id("1003")).await().getOrThrow()
        val cart = com.dalsatia.service.request.PrivateClassCart(SportId.PADEL, tenant, java.util.TimeZone.getTimeZone("Europe/Madrid"),
            Id("r2"), carla, java.util.Date(System.currentTimeMillis() + 86_400_000L), 60, 1, com.dalsatia.model.generic.Price("30 EUR"))
        val checkout = openScreen(app, world.coordinator.openPrivateClassCart(cart)).window.decorView
        waitFor { "z €30" in com.gardator.modules.viewTexts(checkout) }

        assertTrue(com.gardator.modules.viewTexts(checkout).toString(), "z €30" in com.gardator.modules.viewTexts(checkout))
        assertEquals("30 EUR", world.requestedIntents().single().getString("price"))
    }

    /** J-pay-8: the checkout of a 20 EUR top-up of the Riverside wallet shows the 20 EUR the server priced it at. */
    @Test
    fun walletTopUpCheckoutShowsTheAmountToPay() {
        val app = RuntimeEnvironment.getApplication()
        services.configurationService.loadConfiguration().await().getOrThrow()
        @Suppress("UNCHECKED_CAST")
        val presenter = (world.coordinator.openWalletPaymentById(Id("w1"), null, null, null).fragment as PresenterFragment<WalletRechargePresenter>).presenter
        val view = Calls()
        presenter.attachView(fake<IWalletRechargeView>(view))
        presenter.onViewAttached()
        until { view.named("showPromotions").isNotEmpty() }
        presenter.setRechargeAmount(BigDecimal(20))
        presenter.startRecharge(BigDecimal(20))
        val checkout = openScreen(app, world.navigation.shown.last()).window.decorView
        waitFor { "€20" in com.gardator.modules.viewTexts(checkout) }

        assertTrue(com.gardator.modules.viewTexts(checkout).toString(), "€20" in com.gardator.modules.viewTexts(checkout))
        assertEquals("20 EUR", world.requestedIntents().single().getString("price"))
    }

    /** J-pay-10: Ana's voucher (10% off) put on the intent of a €24 court takes €2.40 off the price to pay; the cart keeps the court's €24. */
    @Test
    fun aVoucherOnTheIntentTakesItsDiscountOffThePrice() {
        val tenant = services.tenantServiceCache.fetchTenant(TenantId("t1")).await().getOrThrow()
        val sport = com.dalsatia.model.config.Sport(SportId("PADEL"), "Padel", emptyList(), emptyList())
        val seeded = world.stored("availability").getJSONObject(0).getJSONArray("slots").getJSONObject(0).put("resource_id", "r1")
        val cart = Cart(sport, tenant, tenant.resources.first { it.id.value == "r1" }, PurchasableTimeSlot(json(seeded.toString())))
        val intent = services.paymentIntentService.createPaymentIntent(com.dalsatia.service.request.PaymentIntentRequest.reservation(cart, 4)).await().getOrThrow()

        val discounted = services.paymentIntentService.applyVoucher(intent.id, Id("v1")).await().getOrThrow()
        assertEquals(21.6 to 24.0, discounted.price.amount.toDouble() to discounted.cart.price.amount.toDouble())
    }

    /** J-pay-8: topping up 100 picks the wallet's promotion for that amount and asks for the recharge with it. */
    @Test
    fun walletTopUpAsksForTheRechargeWithItsPromotion() {
        val view = Calls()
        val intent = world.coordinator.openWalletPaymentById(Id("w1"), null, null, null)
        @Suppress("UNCHECKED_CAST")
        val presenter = (intent.fragment as PresenterFragment<WalletRechargePresenter>).presenter
        val screen = fake<IWalletRechargeView>(view)
        presenter.attachView(screen)
        presenter.onViewAttached()
        until { view.named("showPromotions").any { (it[0] as List<*>).isNotEmpty() } }
        presenter.setRechargeAmount(BigDecimal(100))
        presenter.startRecharge(BigDecimal(100))
        val data = world.requestedItem(world.navigation.shown.last()).getJSONObject("cart_item_data")
        assertEquals("wp1", data.getString("wallet_promotion_id"))
        assertEquals("w1", data.getString("wallet_id"))
    }
}
