/*
 * Tests redeeming voucher codes and the invite-friends campaign in two ways. One way drives a
 * presenter directly: the presenter is built from the services of `world` and given a `fake` view
 * whose calls a `Calls` recorder logs. The test then triggers an action, polls with `until`, and
 * asserts on the recorded calls and on the JSON that `world.stored` returns. The other way signs
 * in through `StartedApp`, opens an app link with `openLink` and waits with `waitFor` on the texts
 * the screens show.
 */
package com.gardator.modules.voucher

import com.dalsatia.model.payment.CodeRedemption
import com.gardator.modules.competition.Calls
import com.gardator.modules.competition.fake
import com.gardator.modules.competition.until
import com.gardator.modules.payment.PaymentStandIn
import com.gardator.modules.voucher.model.CodeRedemptionViewStatus
import com.gardator.modules.voucher.model.VoucherInviteFriendsMode
import com.gardator.modules.voucher.presenter.CodeRedemptionPresenter
import com.gardator.modules.voucher.presenter.VoucherInviteFriendsPresenter
import com.gardator.modules.voucher.view.ICodeRedemptionView
import com.gardator.modules.voucher.view.IVoucherInviteFriendsView
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gardator.general.TestGardatorApplication
import com.gardator.modules.home.view.newHome.HomeTabFragment
import com.gardator.modules.match.StartedApp
import com.gardator.modules.openLink
import com.gardator.foundation.idleMain
import com.gardator.modules.assertShownApart
import com.gardator.modules.nextScreen
import com.gardator.modules.showing
import com.gardator.modules.tapShownText
import com.gardator.modules.touchView
import com.gardator.modules.voucher.view.CodeRedemptionFragment
import com.gardator.modules.voucher.view.VoucherInviteFriendsFragment
import com.gardator.modules.voucher.view.VoucherListFragment
import com.gardator.modules.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class VoucherCodesTest : StartedApp() {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own `world`;
     * `tearDown` stops it after every test.
     */
    private val world = PaymentStandIn()

    @After
    fun tearDown() = world.stop()

    /** J-vouch-2: a wallet-credit code is redeemed for me, its credit shown and added to my wallet; an unknown code shows the error. */
    @Test
    fun redeemingACodeCreditsTheWalletAndAnUnknownCodeFails() {
        // Collects each redemption the presenter passes to its first constructor argument; its
        // size is what tells a successful redeem from a failed one below.
        val redeemed = mutableListOf<CodeRedemption>()
        val view = Calls()
        val presenter = CodeRedemptionPresenter({ redeemed += it }, world.messages, world.navigation.manager, world.services.codeService)
        val screen = fake<ICodeRedemptionView>(view)
        // The view is attached before `redeem`, so the status calls made while redeeming reach the
        // `view` recorder.
        presenter.attachView(screen)

        presenter.redeem("CREDIT5")
        // Redeeming completes asynchronously, so the test polls until the callback has fired
        // before asserting.
        until { redeemed.isNotEmpty() }
        // `stripTrailingZeros().toPlainString()` makes the comparison ignore scale: an amount of
        // 5.00 becomes "5" and matches.
        assertEquals("5", redeemed.single().walletRecharges.single().amount.amount.stripTrailingZeros().toPlainString())
        assertTrue(world.messages.shown.toString(), world.messages.shown.single().contains("5"))
        // Reads the code at index 1 of the stored codes and checks that its first redemption was
        // recorded under user "1001".
        assertEquals("1001", world.stored("codes").getJSONObject(1).getJSONArray("redemptions").getJSONObject(0).getString("user_id"))
        assertEquals("30 EUR", world.stored("wallets").getJSONObject(0).getString("balance"))

        presenter.redeem("NOPE")
        // Uses `last()` so that statuses left over from the first, successful redeem cannot
        // satisfy the wait.
        until { view.named("setViewStatus").last()[0] == CodeRedemptionViewStatus.error }
        // The failed redeem must not invoke the callback, so the list still holds only the first
        // redemption.
        assertEquals(1, redeemed.size)
    }

    /** J-vouch-2 by link: a voucher code opens my voucher list with the success message and the new voucher; an unknown code shows only the error. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aCodeLinkOpensMyVouchersAndAnUnknownCodeShowsTheError() {
        signInOnboarded()
        // Initialised with the same tab-bar navigation manager whose context list `shown` reads
        // below.
        com.synedor.SyneDor.init(app.managerProvider.tabBarNavigationManager)
        val application = RuntimeEnvironment.getApplication()
        // Walks the view tree depth-first and collects the text of every TextView; a view that is
        // neither a TextView nor a ViewGroup contributes nothing.
        fun texts(view: View): List<String> = listOfNotNull((view as? TextView)?.text?.toString()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())
        // Gathers the texts of every context in the navigation manager's list, casting each one to
        // Activity to reach its decor view.
        fun shown() = app.managerProvider.tabBarNavigationManager.getContextList().flatMap { texts((it as Activity).window.decorView) }
        // `laidOut` is searched with `in` for the message texts below, and its `toString()` serves
        // as the failure message.
        val laidOut = com.gardator.modules.barsLaidOut(application)

        openLink(application, "gardator://vouchers/create/WELCOME10", VoucherListFragment::class.java)
        // Waits for both the success message and two list rows titled "Welcome 10%", the new
        // voucher plus the one the user already had.
        waitFor { "Voucher successfully added" in laidOut && shown().count { it == "Welcome 10%" } == 2 }
        assertTrue(laidOut.toString(), "Voucher successfully added" in laidOut)
        // The list holds the voucher the code gave, beside the one I had.
        assertEquals(shown().toString(), 2, shown().count { it == "Welcome 10%" })

        // With an unknown code, the link is expected to land on the home tab rather than the
        // voucher list.
        openLink(application, "gardator://vouchers/create/NOPE99", HomeTabFragment::class.java)
        // The error text carries the path of the redemption request that failed.
        waitFor { "Not found: codes/NOPE99/redemptions" in laidOut }
        assertTrue(laidOut.toString(), "Not found: codes/NOPE99/redemptions" in laidOut)
    }

    /** J-vouch-2 by finger: "Add voucher" opens the code form drawn whole, and a finger on REDEEM redeems the typed code. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun aCodeTypedInTheFormIsRedeemedByAFingerOnRedeem() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        // Counts the code's redemptions by fetching its JSON, so the check compares against the
        // count before the tap and does not rely on a fixed number.
        fun redemptions() = JSONObject(fetchText("/v1/codes/CREDIT5")).getJSONArray("redemptions").length()
        val before = redemptions()
        tapShownText(openLink(application, "gardator://vouchers/all", VoucherListFragment::class.java).requireView(), "Add voucher")
        val form = nextScreen(application).showing(CodeRedemptionFragment::class.java)
        form.voucherCustomTextField.editText.setText("CREDIT5")
        // Flushes the main looper so the typed text is applied before the layout check and the
        // tap.
        idleMain()
        val redeem = form.validateButton
        // Runs the spacing check on the field's label, the field's edit text and the REDEEM
        // button.
        assertShownApart(form.voucherCustomTextField.titleTextView, form.voucherCustomTextField.editText, redeem)
        touchView(redeem)
        // The redemption completes asynchronously; the wait ends as soon as the count rises, and
        // the next line checks it rose by exactly one.
        waitFor { redemptions() > before }
        assertEquals(before + 1, redemptions())
    }

    /** J-vouch-3: the invite-friends campaign shows my personal code, which can be copied. */
    @Test
    fun inviteFriendsShowsMyCodeToCopy() {
        // `view` records the calls made on the screen; `share` records the calls made on the third
        // constructor argument, which is faked from it.
        val view = Calls()
        val share = Calls()
        val presenter = VoucherInviteFriendsPresenter(world.messages, world.navigation.manager, fake(share),
            world.services.userServiceCache, world.services.voucherService)
        val screen = fake<IVoucherInviteFriendsView>(view)
        presenter.attachView(screen)
        // Attaching alone does not load the campaign; `onViewAttached` starts the load whose
        // result arrives as `showMode`.
        presenter.onViewAttached()
        until { view.named("showMode").isNotEmpty() }
        // The cast throws, and so fails the test, if the mode shown is anything other than
        // `enabled`.
        assertEquals("ANA-FRIENDS", (view.named("showMode").single()[0] as VoucherInviteFriendsMode.enabled).voucher)

        presenter.copyCode()
        // Each recorded call is the list of its arguments, so exactly one `copyToClipboard` call
        // with the code as its only argument is expected.
        assertEquals(listOf(listOf<Any?>("ANA-FRIENDS")), share.named("copyToClipboard"))
    }

    /** J-vouch-3 by link: the invite screen shows my code, its copy button copies it, and its share button shares it. */
    @Test
    @Config(application = TestGardatorApplication::class)
    fun theInviteLinkShowsMyCodeToCopyAndShare() {
        signInOnboarded()
        val application = RuntimeEnvironment.getApplication()
        val invite = openLink(application, "gardator://vouchers/campaigns/INVITE_FRIENDS", VoucherInviteFriendsFragment::class.java).requireView()
        // Waits until the loaded code appears among the invite screen's texts before tapping
        // anything.
        waitFor { "ANA-FRIENDS" in com.gardator.modules.viewTexts(invite) }

        com.gardator.modules.tapShownText(invite, "Copy code")
        val clipboard = application.getSystemService(android.content.ClipboardManager::class.java)
        // Reads the clipboard back through the system service to check what the copy button
        // actually put there.
        assertEquals("ANA-FRIENDS", clipboard.primaryClip!!.getItemAt(0).text.toString())
        com.gardator.modules.tapShownText(invite, "Voucher invite cta button")
        // Drains Robolectric's queue of started activities until it returns null, and passes if
        // any of them is a share chooser.
        assertTrue(generateSequence { org.robolectric.Shadows.shadowOf(application).nextStartedActivity }.any { it.action == android.content.Intent.ACTION_CHOOSER })
    }
}
