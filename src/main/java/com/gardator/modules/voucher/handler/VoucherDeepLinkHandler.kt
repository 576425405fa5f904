/*
 * Routes voucher-related app links to their screens by matching the URL path against three known
 * path prefixes. The deep-link framework calls canHandle to decide on ownership, then handle,
 * which runs the first matching branch. Create-voucher links redeem the last path segment as a
 * code through the code service, then open either the voucher list or the first wallet, depending
 * on what the redemption returned. Screens and message bars appear only when withUserInteraction
 * is true. Every handled link demands login and the tab bar.
 */
package com.gardator.modules.voucher.handler

import android.net.Uri
import com.dalsatia.service.ICodeService
import com.dalsatia.service.IWalletService
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.createVoucherFullPath
import com.gardator.common_utils.deeplink.inviteFriendsCampaignFullPath
import com.gardator.common_utils.deeplink.listVouchersFullPath
import com.gardator.modules.voucher.R
import com.gardator.modules.voucher.coordinator.IVoucherCoordinator
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class VoucherDeepLinkHandler(
    private val voucherCoordinator: IVoucherCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val codeService: ICodeService,
    private val walletService: IWalletService,
) : IDeepLinkHandler {

    /**
     * A null path falls back to false for each prefix, so URLs without a path are never claimed.
     */
    override fun canHandle(url: Uri): Boolean =
        url.path?.startsWith(AppLink.Module.Voucher.CreateVoucher.createVoucherFullPath()) ?: false ||
                url.path?.startsWith(AppLink.Module.Voucher.InviteFriendsCampaign.inviteFriendsCampaignFullPath()) ?: false ||
                url.path?.startsWith(AppLink.Module.Voucher.ListVouchers.listVouchersFullPath()) ?: false

    /**
     * Prefixes are tested in the same order as canHandle, so if a path matched several,
     * create-voucher would win; false means no prefix matched.
     */
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        if (url.path?.startsWith(AppLink.Module.Voucher.CreateVoucher.createVoucherFullPath()) == true)
            return handleCreateVoucher(url, appRelaunched, withUserInteraction)
        if (url.path?.startsWith(AppLink.Module.Voucher.InviteFriendsCampaign.inviteFriendsCampaignFullPath()) == true)
            return handleInviteFriendsCampaign(url, appRelaunched, withUserInteraction)
        if (url.path?.startsWith(AppLink.Module.Voucher.ListVouchers.listVouchersFullPath()) == true)
            return handleListVouchers(url, appRelaunched, withUserInteraction)
        return false
    }

    override fun requiresTabBar(url: Uri): Boolean =
        true

    override fun requiresLogin(url: Uri) =
        true

    /**
     * Returns true as soon as a redemption request is started, before its outcome is known;
     * returns false only when the URL has no path segments.
     */
    private fun handleCreateVoucher(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean,
    ): Boolean =
        url.pathSegments.lastOrNull()
            ?.let {
                // With path segments ["x", "ABC"], the code sent for redemption is "ABC".
                codeService.redeemCode(it)
                    .onFulfilled { codeRedemption ->
                        when {
                            // Vouchers take priority: a redemption returning both vouchers and
                            // wallet recharges opens only the voucher list.
                            codeRedemption.vouchers.isNotEmpty() ->
                                handleListVouchers(url, appRelaunched, withUserInteraction)
                            codeRedemption.walletRecharges.isNotEmpty() ->
                                navigateToWalletVoucher(withUserInteraction)
                        }

                        // The success message appears even when the redemption returned neither
                        // vouchers nor recharges.
                        if (withUserInteraction) {
                            messageBarManager.showSuccess(R.string.voucher_successfully_added)
                        }
                    }
                    .fail {
                        if (withUserInteraction) {
                            messageBarManager.reportError(it)
                        }
                    }

                // The link counts as handled whether the redemption later succeeds or fails.
                true
            }
            ?: false

    /**
     * Fetches wallets only when the user can see the result, and presents the wallet screen
     * modally.
     */
    private fun navigateToWalletVoucher(withUserInteraction: Boolean) {
        if (withUserInteraction) {
            walletService.fetchWallets()
                .onFulfilled {
                    // Only the first wallet is used; with no wallets, or a null intent from the
                    // coordinator, nothing is shown.
                    it.firstOrNull()
                        ?.also { wallet ->
                            voucherCoordinator.walletIntent(wallet)
                                ?.also { intent ->
                                    navigationManager.show(intent, NavigationAnimation.present)
                                }
                        }
                }
        }
    }

    private fun handleInviteFriendsCampaign(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean,
    ): Boolean {
        // Pushes the invite screen, unlike the list and wallet screens, which are presented.
        if (withUserInteraction) {
            navigationManager.show(voucherCoordinator.inviteFriendsIntent(), NavigationAnimation.push)
        }

        return true
    }

    /**
     * Also reached from handleCreateVoucher when a redemption yields vouchers.
     */
    private fun handleListVouchers(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean,
    ): Boolean {
        if (withUserInteraction) {
            navigationManager.show(voucherCoordinator.voucherListIntent(), NavigationAnimation.present)
        }

        return true
    }
}
