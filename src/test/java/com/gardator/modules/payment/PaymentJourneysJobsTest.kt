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
import com.gardator.modules.payment.addCard.addCardProcessing.PaymentAddCardProcessingFragment
import com.gardator.modules.nextScreen
import com.gardator.modules.openScreen
import com.gardator.modules.tapText
import com.gardator.modules.waitFor
import com.gardator.modules.viewTexts
import com.gardator.modules.showing
import com.gardator.modules.shownNode
import com.gardator.modules.shownRect
import com.gardator.modules.shownWhole
import com.gardator.modules.tenant.view.TenantDetailPlayFragment
import com.gardator.modules.tournament.view.TournamentDetailComposeFragment
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.dalsatia.model.tenant.TenantId
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Payment jobs as Ana reaches them in the app its start wires, against the server stand-in: from the
 * profile menu's payments entry (J-pay-11, 12, 13), and
 * a match I was invited to (J-pay-3), a club's Play tab (J-pay-2, J-pay-14) and a tournament (J-pay-4); the Play tab's
 * free-court alert (J-tenant-6).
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
        .mapNotNull { it.getJSONObject("cart").optJSONObject("requested_item") }.lastOrNull { it.getString("cart_item_type") == type }

    /**
     * J-pay-2 and J-tenant-3: on the club's Play tab tomorrow at ten (the link's time is the club's), the chosen day is
     * highlighted, the available-courts switch stands beside its label, each court slot shows its price above its
     * duration, and Court 1's 90-minute slot opens the checkout of its reservation. With no Riverside account, a finger on
     * my club wallet among its payment methods opens the club's login.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
    fun aCourtSlotOnTheClubsPlayTabOpensItsReservationCheckout() {
        signInOnboarded()
        val tomorrow = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)
        val play = playTab("gardator://tenant/t1/play?sport_id=PADEL&from_date=${tomorrow}T10:00:00")
        fun price() = play.descendants().firstOrNull { it is android.widget.TextView && it.isShown && it.text.toString() == "€24" }
        fun switch() = play.descendants().firstOrNull { it is android.widget.Switch && it.id == com.gardator.R.id.g2 && it.isShown }
        waitFor { price() != null && switch() != null }
        val duration = (price()!!.parent as android.view.ViewGroup).getChildAt(1)
        assertTrue("the slot's price and duration overlap", duration.shownWhole() && !android.graphics.Rect.intersects(price()!!.shownRect(), duration.shownRect()))
        val label = (switch()!!.parent as android.view.View).findViewById<android.view.View>(com.gardator.R.id.f2)
        assertTrue("the switch covers its label", label.shownWhole() && !android.graphics.Rect.intersects(label.shownRect(), switch()!!.shownRect()))
        // The day strip, at the top of the tab (which scrolled down to the courts).
        val list = play.descendants().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        list.scrollToPosition(0)
        fun highlight() = play.descendants().firstOrNull { it.id == com.synedor.R.id.selected_view && it.isShown }
        waitFor { highlight() != null }
        assertTrue("the chosen day's highlight doesn't span its cell", highlight()!!.shownWhole() && highlight()!!.height == (highlight()!!.parent as android.view.View).height)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        tapShown(play, "€24")

        val configuration = screenShowing("PaymentConfigurationFragment")
        waitFor { requested("CUSTOMER_MATCH") != null }
        assertEquals("r1", requested("CUSTOMER_MATCH")!!.getJSONObject("cart_item_data").getString("resource_id"))

        tapShown(configuration, "z €24")
        val summary = screenShowing("PaymentSummaryFragment")
        waitFor { "Card" in viewTexts(summary) }
        com.gardator.modules.touchView(summary.findViewById(com.gardator.R.id.price_mini_cp)) // the payment method's row
        val methods = screenShowing("PaymentMethodsFragment")
        waitFor { "Riverside wallet" in viewTexts(methods) }
        com.gardator.modules.touchView(methods.descendants().first { it is android.widget.TextView && it.isShown && it.text.toString() == "Riverside wallet" })
        screenShowing("LinkedTenantLoginFragment")
    }

    /** J-pay-1: on the court's checkout, once the payment intent has come and nothing is loading, the payment method's row still shows my card. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
    fun theCheckoutStillShowsThePaymentMethodOnceLoaded() {
        signInOnboarded()
        val tomorrow = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)
        tapShown(playTab("gardator://tenant/t1/play?sport_id=PADEL&from_date=${tomorrow}T10:00:00"), "€24")
        tapShown(screenShowing("PaymentConfigurationFragment"), "z €24")
        val summary = screenShowing("PaymentSummaryFragment")
        val fragment = androidx.fragment.app.FragmentManager.findFragment<com.gardator.modules.payment.view.PaymentSummaryFragment>(
            summary.findViewById(com.gardator.R.id.price_mini_cp) // the payment method's row
        )
        fun cardBound() = summary.descendants().any { it is android.widget.TextView && it.text.toString() == "Card" }
        // Loaded: the intent was asked for, the method is bound (shown or not) and the summary is no longer busy.
        waitFor { requested("CUSTOMER_MATCH") != null && cardBound() && !fragment.isBusy }
        idleMain()

        // The payment method's row (the binding's paymentMethodContainer) is shown.
        assertTrue(summary.findViewById<android.view.View>(com.gardator.modules.payment.R.id.subscriptions_credits_summary).isShown)
    }

    /**
     * J-pay-2 (J-tenant-3's booking) paid to the end: my Riverside account linked, I pay Court 2's hour tomorrow at 11:30
     * (the club's) with my club wallet: the booking's match opens, and the Play tab offers that court then no more.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
    fun aCourtPaidWithTheClubWalletOpensItsMatchAndIsNoLongerOffered() {
        val wallet = fetch("/v1/wallets/w1")
        store("/v1/users/me", """{"linked_accounts": [{"tenant_id": "t1", "email": "ana.club@example.com"}]}""")
        signInOnboarded()
        val link = "gardator://tenant/t1/play?sport_id=PADEL&from_date=${java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)}T11:30:00"
        tapShown(playTab(link), "€18")
        tapShown(screenShowing("PaymentConfigurationFragment"), "z €18")
        val summary = screenShowing("PaymentSummaryFragment")
        waitFor { "Card" in viewTexts(summary) }
        summary.findViewById<android.view.View>(com.gardator.R.id.price_mini_cp).performClick() // the payment method's row
        tapShown(screenShowing("PaymentMethodsFragment"), "Riverside wallet")
        waitFor { "Riverside wallet" in viewTexts(summary) }
        summary.findViewById<android.view.View>(com.gardator.R.id.confirm_button).performClick()

        screenShowing("MatchDetailFragment")
        val play = playTab(link)
        waitFor { "Court 2" in viewTexts(play) }
        assertTrue(viewTexts(play).toString(), "€18" !in viewTexts(play))
        store("/v1/wallets/w1", wallet.toString())
        store("/v1/users/me", """{"linked_accounts": []}""")
    }

    /**
     * J-pay-5: the course's class, which I joined without paying, opens its checkout from its link; paid with my club
     * wallet, the checkout closes on the class with no error shown.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
    fun aClassPaidWithTheClubWalletClosesItsCheckoutWithoutAnError() {
        val wallet = fetch("/v1/wallets/w1")
        store("/v1/users/me", """{"linked_accounts": [{"tenant_id": "t1", "email": "ana.club@example.com"}]}""")
        signInOnboarded()
        val configuration = com.gardator.modules.openLink(context, "gardator://lesson_class/ac1", com.gardator.modules.payment.view.PaymentConfigurationFragment::class.java)
        tapShown(configuration.requireView(), "z €12")
        val summary = screenShowing("PaymentSummaryFragment")
        waitFor { "Card" in viewTexts(summary) }
        summary.findViewById<android.view.View>(com.gardator.R.id.price_mini_cp).performClick() // the payment method's row
        tapShown(screenShowing("PaymentMethodsFragment"), "Riverside wallet")
        waitFor { "Riverside wallet" in viewTexts(summary) }
        summary.findViewById<android.view.View>(com.gardator.R.id.confirm_button).performClick()

        waitFor { configuration.requireActivity().isFinishing }
        idleMain()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        assertTrue("an error shows after paying", dialog == null || context.getString(com.gardator.modules.payment.R.string.payment_lesson_error_title) !in viewTexts(dialog.window!!.decorView))
        store("/v1/wallets/w1", wallet.toString())
        store("/v1/users/me", """{"linked_accounts": []}""")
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

    /** The free-court alert sheet of the club's Play tab on the day (the club's), picked in its day strip and opened by the day's bell. */
    private fun alertSheet(day: java.time.LocalDate): com.gardator.modules.tenant.databinding.TenantAvailabilityNotificationFragmentBinding {
        val play = playTab("gardator://tenant/t1/play?sport_id=PADEL")
        tapShown(play, "%02d".format(day.dayOfMonth))
        fun bell() = play.descendants().firstOrNull { it.id == com.gardator.R.id.H0 && it.isShown && it.hasOnClickListeners() }
        // The bell shows once the day's alerts have arrived (the sheet reads them when it opens), in the rows laid out since the tap.
        val rows = play.descendants().filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        assertTrue("the day's bell never showed", com.gardator.foundation.idleUntil { !rows.hasPendingAdapterUpdates() && bell() != null })
        bell()!!.performClick()
        return com.gardator.modules.tenant.databinding.TenantAvailabilityNotificationFragmentBinding.bind(
            nextScreen(context).showing(com.gardator.modules.tenant.view.TenantAvailabilityNotificationFragment::class.java).requireView())
    }

    /**
     * J-tenant-6, on a device whose clock is not the club's: the alert sheet of a day two days ahead is dated that day;
     * its morning and evening, saved, show again on that day's sheet, and the next day's sheet starts with none on.
     */
    @Test
    @Config(qualifiers = "w411dp-h1200dp")
    fun aFreeCourtAlertIsDatedAndKeptForTheClubsDay() {
        val zone = java.util.TimeZone.getDefault()
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("America/New_York"))
        try {
            signInOnboarded()
            org.robolectric.Shadows.shadowOf(context).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
            val day = java.time.LocalDate.now(java.time.ZoneId.of("Europe/Madrid")).plusDays(2)
            val sheet = alertSheet(day)
            assertEquals(java.time.format.DateTimeFormatter.ofPattern("EEEE dd MMM yyyy", java.util.Locale.getDefault()).format(day), sheet.firstRowText.text.toString())
            sheet.fifthRowSwitch.performClick()
            sheet.thirdRowSwitch.performClick()
            sheet.actionButton.performClick()
            waitFor { fetchText("/v1/notifications/settings?user_id=1001&tenant_id=t1").contains("\"${day}T") }

            val again = alertSheet(day)
            waitFor { again.fifthRowSwitch.isChecked }
            assertEquals(listOf(true, false, true), listOf(again.fifthRowSwitch, again.titleSwitch, again.thirdRowSwitch).map { it.isChecked })
            val next = alertSheet(day.plusDays(1))
            assertEquals(listOf(false, false, false), listOf(next.fifthRowSwitch, next.titleSwitch, next.thirdRowSwitch).map { it.isChecked })
        } finally {
            java.util.TimeZone.setDefault(zone)
        }
    }

    /** J-tenant-3: the Play tab's day strip puts a blank cell only where the month changes, not between every two days. */
    @Test
    fun thePlayTabsDayStripSeparatesOnlyMonths() {
        signInOnboarded()
        val play = playTab("gardator://tenant/t1/play?sport_id=PADEL")
        fun row() = play.descendants().filterIsInstance<com.synedor.components.time.GardatorDaySelector>().firstOrNull()?.getChildAt(0) as? android.view.ViewGroup
        waitFor { (row()?.childCount ?: 0) > 1 }
        val cells = row()!!.let { row -> (0 until row.childCount).map(row::getChildAt) }
        fun month(cell: android.view.View) = cell.findViewById<android.widget.TextView>(com.synedor.R.id.month_label).text.toString()
        cells.indices.filter { cells[it].findViewById<android.view.View>(com.synedor.R.id.separator_view).visibility == android.view.View.VISIBLE }
            .forEach { org.junit.Assert.assertNotEquals(cells.map(::month).toString(), month(cells[it - 1]), month(cells[it + 1])) }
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
     * J-pay-3: Ben booked m14 and registered me in his team (a spot I pay); I accept the split payment: its checkout
     * asks to pay that spot of the match. My Riverside account linked, I pay it with my club wallet, and my spot is paid.
     */
    @Test
    fun anInvitedPlayerAcceptsAndItsCheckoutAsksToPayTheSpot() {
        val match = fetch("/v1/matches/m14")
        val wallet = fetch("/v1/wallets/w1")
        store("/v1/users/1001", """{"linked_accounts": [{"tenant_id": "t1", "email": "ana.club@example.com"}]}""")
        signInOnboarded()
        val detail = openLink("gardator://matches/m14") { it.javaClass.simpleName == "MatchDetailFragment" }!!.requireView()
        // Ben registered me: the sheet naming him shows over the match first.
        nextScreen(context).showing(com.gardator.modules.match.view.detail.compose.MatchDetailPartnerAddedFragment::class.java)
        tapText(detail, "Match detail accept split payment")

        val checkout = nextScreen(context).window.decorView
        waitFor { requested("MATCH_REGISTRATION") != null }
        val data = requested("MATCH_REGISTRATION")!!.getJSONObject("cart_item_data")
        assertEquals(listOf("m14", "0"), listOf(data.getString("match_id"), data.get("team_id").toString()))

        tapShown(checkout, "z €8")
        val summary = screenShowing("PaymentSummaryFragment")
        waitFor { "Card" in viewTexts(summary) }
        summary.findViewById<android.view.View>(com.gardator.R.id.price_mini_cp).performClick() // the payment method's row
        tapShown(screenShowing("PaymentMethodsFragment"), "Riverside wallet")
        waitFor { "Riverside wallet" in viewTexts(summary) }
        summary.findViewById<android.view.View>(com.gardator.R.id.confirm_button).performClick()
        // My registration, after Ben's.
        fun mine() = fetch("/v1/matches/m14").getJSONObject("registration_info").getJSONArray("registrations").getJSONObject(1)
        waitFor { !mine().getBoolean("payable_by_player") }
        assertTrue(mine().toString(), mine().has("payment_id"))
        store("/v1/matches/m14", match.toString())
        store("/v1/wallets/w1", wallet.toString())
        store("/v1/users/1001", """{"linked_accounts": []}""")
    }

    /**
     * J-match-12: joining m1 (its players pay their spots) at an empty spot registers me to pay it: the detail then
     * offers the split payment, whose checkout asks to pay my spot in that team.
     */
    @Test
    fun joiningAMatchWhosePlayersPayTheirSpotsLeadsToItsCheckout() {
        val match = fetch("/v1/matches/m1")
        signInOnboarded()
        val detail = openLink("gardator://matches/m1") { it.javaClass.simpleName == "MatchDetailFragment" }!!.requireView()
        tapText(detail, "w3 €8")
        val players = nextScreen(context)
        tapText(players.window.decorView, "v5")
        players.finish() // closed, it uncovers the detail
        idleMain()
        tapText(detail, "Match detail accept split payment")

        nextScreen(context)
        waitFor { requested("MATCH_REGISTRATION")?.getJSONObject("cart_item_data")?.getString("match_id") == "m1" }
        assertEquals("m1", requested("MATCH_REGISTRATION")?.getJSONObject("cart_item_data")?.getString("match_id"))
        store("/v1/matches/m1", match.toString())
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
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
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

    /**
     * J-pay-12 then J-pay-11: my card and club wallet are listed; adding a card (its expiry shown whole) asks for a setup
     * intent in my country and hands the card to Stripe, whose failure here the form reports.
     */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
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
        listOf("4242424242424242", "Ana Ruiz", "", "123").forEachIndexed { i, text ->
            fields()[i].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)); idleMain()
        }
        // The expiry typed key by key, each added to the shown text, as a keyboard does (the field puts the slash after the month).
        "1230".forEach { key ->
            fields()[2].config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(fields()[2].config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text + key)); idleMain()
        }
        // The expiry, shown in its half of the row under a label that takes two lines there, has the height of its value.
        waitFor { fields()[2].boundsInRoot.height > 0 }
        val expiry = fields()[2]
        val line = mutableListOf<androidx.compose.ui.text.TextLayoutResult>().also { expiry.config[SemanticsActions.GetTextLayoutResult].action!!.invoke(it) }.single()
        assertEquals("12/30", expiry.config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text)
        assertTrue("${expiry.boundsInRoot} for ${line.multiParagraph.height}", expiry.boundsInRoot.height >= line.multiParagraph.height)
        val add = generateSequence(shownNode(form, "Payment add card button")) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertFalse("the filled form's add button is off", androidx.compose.ui.semantics.SemanticsProperties.Disabled in add.config)
        // The processing screen spins for ever: the host's frames are paused while it shows.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        try {
            val before = shadowOf(context).peekNextStartedActivity()
            tapText(form, "Payment add card button")
            // The setup intent made for me in my country opens the processing screen, which hands the card to Stripe's SDK.
            waitFor { shadowOf(context).peekNextStartedActivity() !== before }
            val processing = nextScreen(context).also { it.showing(PaymentAddCardProcessingFragment::class.java) }
            val stripe = "com.stripe.android.payments.paymentlauncher.PaymentLauncherConfirmationActivity"
            waitFor { shadowOf(processing).peekNextStartedActivityForResult()?.intent?.component?.className == stripe }
            val sent = JSONArray(fetchText("/v1/setup_intents")).getJSONObject(0)
            assertEquals(listOf("1001", "ES"), listOf(sent.getString("user_id"), sent.getString("country_code")))

            // Stripe's servers can't be reached here: its SDK reports the failure, the processing screen closes and the
            // form, left as I filled it, tells me the card wasn't added.
            val asked = shadowOf(processing).nextStartedActivityForResult
            @Suppress("UNCHECKED_CAST")
            val confirmation = Robolectric.buildActivity(Class.forName(stripe) as Class<android.app.Activity>, asked.intent).setup().get()
            waitFor { confirmation.isFinishing }
            shadowOf(processing).receiveResult(asked.intent, shadowOf(confirmation).resultCode, shadowOf(confirmation).resultIntent)
            waitFor { processing.isFinishing && context.getString(com.gardator.R.string.payment_add_card_error) in viewTexts(form) }
            assertTrue(processing.isFinishing)
            processing.window.decorView.descendants().filterIsInstance<androidx.compose.ui.platform.AbstractComposeView>().forEach { it.disposeComposition() }
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        }
        assertTrue(viewTexts(form).toString(), context.getString(com.gardator.R.string.payment_add_card_error) in viewTexts(form))
        assertEquals("12/30", fields()[2].config[androidx.compose.ui.semantics.SemanticsProperties.EditableText].text)
    }

    /** J-pay-8: my club wallet, opened from my payment methods, lists its movements under its top-up button, which opens the top-up. */
    @Test
    fun theWalletShowsItsMovementsAndTopsUp() {
        val methods = paymentsEntry("Profile menu pay methods item")
        tapText(methods, "Payment methods club wallet description Riverside Padel Club")
        val wallet = nextScreen(context).window.decorView
        waitFor { "Top-up" in viewTexts(wallet) }
        assertTrue(viewTexts(wallet).toString(), viewTexts(wallet).containsAll(listOf("€25", "Top-up", "+€50")))

        tapShown(wallet, context.getString(com.gardator.R.string.your_subs_detail_recharge))
        screenShowing("WalletRechargeFragment")
    }

    /** J-pay-10: the court's checkout shows its promotions row; a tap on it opens the promotions, where my 10% voucher is listed with a tenth of the €24 off. */
    @Test
    @Config(application = TestGardatorApplication::class, qualifiers = "w360dp-h800dp")
    fun theCheckoutsPromotionsRowOpensMyPromotions() {
        signInOnboarded()
        val tomorrow = java.time.LocalDate.now(java.time.ZoneOffset.UTC).plusDays(1)
        tapShown(playTab("gardator://tenant/t1/play?sport_id=PADEL&from_date=${tomorrow}T10:00:00"), "€24")
        val configuration = screenShowing("PaymentConfigurationFragment")
        tapShown(configuration, "z €24")

        val checkout = screenShowing("PaymentSummaryFragment")
        tapShown(checkout, context.getString(com.gardator.R.string.promotion_code_hint))
        val promotions = screenShowing("PaymentPromotionsFragment")
        waitFor { "Welcome 10%" in viewTexts(promotions) }
        assertTrue(viewTexts(promotions).toString(), viewTexts(promotions).containsAll(listOf("Welcome 10%", "€2.40")))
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
