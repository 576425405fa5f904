package com.gardator.modules.payment

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.gardator.foundation.idleMain
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.awaitText
import com.gardator.modules.composeRoots
import com.gardator.modules.descendants
import com.gardator.modules.match.StartedApp
import com.gardator.modules.nextScreen
import com.gardator.modules.openScreen
import com.gardator.modules.tapText
import com.gardator.modules.waitFor
import com.gardator.modules.viewTexts
import com.gardator.modules.tenant.view.TenantDetailPlayFragment
import com.gardator.modules.tournament.view.TournamentDetailComposeFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.dalsatia.model.tenant.TenantId
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Payment jobs as Ana reaches them in the app its start wires, against the server stand-in: from the
 * profile menu's payments entry (J-pay-11, 12, 13), and
 * a match I was invited to (J-pay-3), a club's Play tab (J-pay-2, J-pay-14) and a tournament (J-pay-4).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestGardatorApplication::class)
class PaymentJourneysJobsTest : StartedApp() {

    private val context get() = RuntimeEnvironment.getApplication()

    /** Ana's profile menu > payments, opened as the menu opens it; then the entry that reads [item]. */
    private fun paymentsEntry(item: String): android.view.View {
        signIn()
        val menu = openScreen(context, coordinators.profileCoordinator!!.openProfileMenu())
        tapText(menu.window.decorView, "L2")
        val payments = nextScreen(context).window.decorView
        tapText(payments, item)
        return nextScreen(context).window.decorView
    }

    /** Taps the shown text view that reads [text] (once it shows) through its first clickable parent, as a finger would. */
    private fun tapShown(root: android.view.View, text: String) {
        fun found() = root.descendants().filterIsInstance<android.widget.TextView>().firstOrNull { it !is android.widget.EditText && it.isShown && it.text.toString() == text }
        waitFor { found() != null }
        generateSequence<android.view.View>(found() ?: error("No '$text' shown")) { it.parent as? android.view.View }.first { it.isClickable }.performClick()
        idleMain()
    }

    /** The club's Play tab, opened by its link over the launched app. */
    private fun playTab(link: String) = com.gardator.modules.openLink(context, link, TenantDetailPlayFragment::class.java).requireView()

    /** Builds the screens the app starts, in turn, until one shows a fragment named [type]. */
    private fun screenShowing(type: String): android.view.View {
        fun tree(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::tree)
        repeat(5) {
            val screen = nextScreen(context)
            if (screen.supportFragmentManager.fragments.flatMap(::tree).any { it.javaClass.simpleName == type }) return screen.window.decorView
        }
        error("No $type shown")
    }

    /** The item of the last payment intent the app asked the stand-in for, of the type; null if none. */
    private fun requested(type: String) = JSONArray(fetchText("/v1/payment_intents")).let { all -> (0 until all.length()).map { all.getJSONObject(it) } }
        .map { it.getJSONObject("cart").getJSONObject("requested_item") }.lastOrNull { it.getString("cart_item_type") == type }

    /** J-pay-2: on the club's Play tab tomorrow at ten (the link's time is the club's), Court 1's 90-minute slot opens the checkout of its reservation. */
    @Test
    fun aCourtSlotOnTheClubsPlayTabOpensItsReservationCheckout() {
        signInOnboarded()
        val tomorrow = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)
        tapShown(playTab("gardator://tenant/t1/play?sport_id=PADEL&from_date=${tomorrow}T10:00:00"), "€24")

        screenShowing("PaymentConfigurationFragment")
        waitFor { requested("CUSTOMER_MATCH") != null }
        assertEquals("r1", requested("CUSTOMER_MATCH")!!.getJSONObject("cart_item_data").getString("resource_id"))
    }

    /** J-pay-2's way to a slot, picking a time on the Play tab: binding the "available courts only" switch keeps my choice; only a tap flips it. */
    @Test
    fun theAvailableCourtsSwitchFlipsOnlyOnATap() {
        val view = android.view.LayoutInflater.from(context).inflate(com.gardator.modules.tenant.R.layout.tenant_detail_toggle_cell, null)
        var flips = 0
        val cell = com.gardator.modules.tenant.view.cells.TenantDetailToggleCell(view).apply { setToggleCallback { flips++ } }
        cell.setItem(com.gardator.modules.tenant.view.cells.TenantDetailToggleViewItem("a0", true, true))
        assertEquals(0, flips)
        view.descendants().filterIsInstance<android.widget.CompoundButton>().first().performClick()
        assertEquals(1, flips)
    }

    /** J-tenant-3's Play tab, matches collapsed: a tap on the players strip's count (as a finger would) expands them. */
    @Test
    fun thePlayersStripsCountTakesATap() {
        val view = android.view.LayoutInflater.from(context).inflate(com.gardator.modules.tenant.R.layout.tenant_detail_play_matches_players_cell, null)
        var taps = 0
        com.gardator.modules.tenant.view.cells.TenantDetailPlayMatchesPlayersCell(view).apply { onPlayersClick = { taps++ }; setItem(emptyList()) }
        val count = view.descendants().first { it is android.widget.TextView && it.text.isNotEmpty() }
        generateSequence(count) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        assertEquals(1, taps)
    }

    /**
     * J-pay-3: Ben booked m1 and invited me (a registration I pay); I accept the split payment and pick my spot in a
     * team: its checkout asks to pay that spot of the match.
     */
    @Test
    fun anInvitedPlayerPicksASpotAndItsCheckoutAsksToPayIt() {
        signInOnboarded()
        store("/v1/matches/m9", fetch("/v1/matches/m1").put("match_id", "m9").put("registration_info",
            org.json.JSONObject("""{"payment_type": "SPLIT", "registrations": [{"user_id": "u1", "payable_by_player": true}]}""")).toString())
        val detail = openLink("gardator://matches/m9") { it.javaClass.simpleName == "MatchDetailFragment" }!!.requireView()
        tapText(detail, "Match detail accept split payment")
        tapText(nextScreen(context).window.decorView, "v5")

        nextScreen(context)
        waitFor { requested("MATCH_REGISTRATION") != null }
        val data = requested("MATCH_REGISTRATION")!!.getJSONObject("cart_item_data")
        assertEquals(listOf("m9", "0"), listOf(data.getString("match_id"), data.get("team_id").toString()))
    }

    /** J-pay-4: registering for the Winter Padel Open with a partner (the sheet's doubles price, then Ben in the picker) opens its checkout at that price. */
    @Test
    fun aTournamentRegistrationWithAPartnerOpensItsCheckout() {
        signInOnboarded()
        val detail = com.gardator.modules.openLink(context, "gardator://tournaments/to1", TournamentDetailComposeFragment::class.java)
        tapText(detail.requireView(), "N - €20")
        tapShown(nextScreen(context).window.decorView, "€36")
        tapShown(screenShowing("ContactSelectorFragment"), "Ben Ortega")

        val checkout = screenShowing("PaymentTournamentInfoFragment")
        waitFor { "€36" in viewTexts(checkout) }
        assertTrue(viewTexts(checkout).containsAll(listOf("Payment tournament registration with mate Ben Ortega", "€36")))
    }

    /**
     * J-pay-14 and J-app-20's waivers: a court at Hilltop Tennis, whose waiver I haven't accepted, asks me to accept it
     * before paying, once its page has loaded; accepting it is kept, and the next booking there asks no more.
     */
    @Test
    fun bookingAtAClubWithAWaiverAsksToAcceptItFirst() {
        signInOnboarded()
        val day = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(2)
        val play = playTab("gardator://tenant/t2/play?sport_id=TENNIS&from_date=${day}T09:00:00")
        tapShown(play, "€15")

        val waiver = screenShowing("WaiverFragment")
        // The page ends loading as the device's web engine reports it (Robolectric's WebView loads none): accept is enabled.
        val page = waiver.descendants().filterIsInstance<android.webkit.WebView>().single()
        org.robolectric.Shadows.shadowOf(page).webViewClient.onPageFinished(page, page.url)
        idleMain()
        fun accept() = composeRoots(waiver).flatMap { root -> generateSequence(listOf(root.semanticsOwner.unmergedRootSemanticsNode)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten() }
            .first { it.config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Text)?.joinToString() == "k2" }.parent!!
        assertTrue(accept().config.getOrNull(androidx.compose.ui.semantics.SemanticsProperties.Disabled) == null)
        tapText(waiver, "k2")
        com.gardator.modules.tapDialogButton("Waiver dialog accept")
        val accepted = { app.managerProvider.waiverManager.isWaiverAccepted(TenantId("t2"), "${standInServer.baseUrl()}/waivers/t2.html") }
        waitFor(accepted)
        assertTrue(accepted())

        tapShown(play, "€15")
        val shown = listOf(nextScreen(context)) + generateSequence {
            idleMain(1000)
            if (org.robolectric.Shadows.shadowOf(context).peekNextStartedActivity() != null) nextScreen(context) else null
        }.take(3).toList()
        fun tree(f: androidx.fragment.app.Fragment): List<androidx.fragment.app.Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::tree)
        val names = shown.flatMap { it.supportFragmentManager.fragments.flatMap(::tree) }.map { it.javaClass.simpleName }
        assertTrue(names.toString(), "PaymentPermissionCheckerFragment" in names && "WaiverFragment" !in names)
    }

    /** J-pay-12 then J-pay-11: my card and club wallet are listed; adding a card asks for a setup intent in my country. */
    @Test
    fun savedMethodsListMyCardAndWalletAndACardIsAdded() {
        val methods = paymentsEntry("Profile menu pay methods item")
        awaitText(methods, "**** **** **** 4242")
        awaitText(methods, "Payment methods club wallet description Riverside Padel Club")

        tapText(methods, "User payment methods add card")
        val form = nextScreen(context).window.decorView
        // My address gives the country's code without its name: I pick it in the country list.
        tapText(form, "Payment add card country label")
        val countries = nextScreen(context).window.decorView
        countries.descendants().filterIsInstance<android.widget.EditText>().first().setText("Spain")
        tapShown(countries, "Spain")
        awaitText(form, "Spain")
        fun fields() = composeRoots(form).flatMap { root -> root.semanticsOwner.unmergedRootSemanticsNode.let { n ->
            generateSequence(listOf(n)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }.flatten().toList() } }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }
        listOf("4242424242424242", "Ana Ruiz", "1230", "123").forEachIndexed { i, text ->
            fields()[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)); idleMain()
        }
        tapText(form, "Payment add card button")

        waitFor { JSONArray(fetchText("/v1/setup_intents")).length() > 0 }
        val sent = JSONArray(fetchText("/v1/setup_intents")).getJSONObject(0)
        assertEquals(listOf("u1", "ES"), listOf(sent.getString("user_id"), sent.getString("country_code")))
    }

    /** J-pay-13: the transactions list shows what I owe and my court booking's charge under its day. */
    @Test
    fun transactionsShowMyDebtAndMyCharges() {
        val history = paymentsEntry("Profile menu transactions item")
        awaitText(history, "Court 2 booking")
        awaitText(history, "- €25")
        awaitText(history, "€4")
    }
}
