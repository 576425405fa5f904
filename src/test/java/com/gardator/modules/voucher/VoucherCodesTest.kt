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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VoucherCodesTest {

    private val world = PaymentStandIn()

    @After
    fun tearDown() = world.stop()

    /** J-vouch-2: a wallet-credit code is redeemed for me and its credit shown; an unknown code shows the error. */
    @Test
    fun redeemingACodeCreditsTheWalletAndAnUnknownCodeFails() {
        val redeemed = mutableListOf<CodeRedemption>()
        val view = Calls()
        val presenter = CodeRedemptionPresenter({ redeemed += it }, world.messages, world.navigation.manager, world.services.codeService)
        val screen = fake<ICodeRedemptionView>(view)
        presenter.attachView(screen)

        presenter.redeem("CREDIT5")
        until { redeemed.isNotEmpty() }
        assertEquals("5", redeemed.single().walletRecharges.single().amount.amount.stripTrailingZeros().toPlainString())
        assertTrue(world.messages.shown.toString(), world.messages.shown.single().contains("5"))
        assertEquals("u1", world.stored("codes").getJSONObject(1).getJSONArray("redemptions").getJSONObject(0).getString("user_id"))

        presenter.redeem("NOPE")
        until { view.named("setViewStatus").last()[0] == CodeRedemptionViewStatus.error }
        assertEquals(1, redeemed.size)
    }

    /** J-vouch-3: the invite-friends campaign shows my personal code, which can be copied. */
    @Test
    fun inviteFriendsShowsMyCodeToCopy() {
        val view = Calls()
        val share = Calls()
        val presenter = VoucherInviteFriendsPresenter(world.messages, world.navigation.manager, fake(share),
            world.services.userServiceCache, world.services.voucherService)
        val screen = fake<IVoucherInviteFriendsView>(view)
        presenter.attachView(screen)
        presenter.onViewAttached()
        until { view.named("showMode").isNotEmpty() }
        assertEquals("ANA-FRIENDS", (view.named("showMode").single()[0] as VoucherInviteFriendsMode.enabled).voucher)

        presenter.copyCode()
        assertEquals(listOf(listOf<Any?>("ANA-FRIENDS")), share.named("copyToClipboard"))
    }
}
