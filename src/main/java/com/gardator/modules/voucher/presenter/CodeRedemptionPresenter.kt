package com.gardator.modules.voucher.presenter

import com.dalsatia.model.generic.plus
import com.dalsatia.model.payment.CodeRedemption
import com.dalsatia.service.ICodeService
import com.gardator.modules.voucher.model.CodeRedemptionViewStatus
import com.gardator.modules.voucher.view.ICodeRedemptionView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

/**
 * Presents the code redemption view, with success and error managed.
 * @param messageBarManager Mozart [IMessageBarManager] to show message errors and the success view.
 * @param navigationManager Mozart [INavigationManager] to dismiss the view on successful redemption.
 * @param codeService Anemone [ICodeService] to manage the code redemption.
 */
class CodeRedemptionPresenter(
    private val callback: ((CodeRedemption) -> Unit)?,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val codeService: ICodeService
) : Presenter<ICodeRedemptionView>() {

    /**
     * The wallet message sums every recharge amount; with recharges of 10 and 5 the message shows
     * the formatted total of 15.
     */
    private fun onRedemptionSuccess(codeRedemption: CodeRedemption) {
        // reduce throws on an empty list, so this guard keeps redemptions without wallet recharges
        // from failing.
        if (codeRedemption.walletRecharges.isNotEmpty()) {
            // Message for wallet recharges
            val totalAmount =
                codeRedemption.walletRecharges
                    .map { it.amount }
                    .reduce { acc, price -> acc + price }
            val totalString = totalAmount.formatCurrency()
            messageBarManager.showSuccess(Context.getFormattedString(R.string.voucher_claim_redemption_success_subtitle, totalString))
        }
        // Status is reset and the callback runs before the view is dismissed. Without an attached
        // view, nothing is dismissed.
        view?.setViewStatus(CodeRedemptionViewStatus.normal)
        callback?.invoke(codeRedemption)
        view?.let { navigationManager.dismiss(it, true) }
    }

    private fun onRedemptionError(error: Exception) {
        view?.setViewStatus(CodeRedemptionViewStatus.error)
        messageBarManager.reportError(error)
    }

    /** Tries to redeem a code. Reports if it is valid or not to the user. */
    fun redeem(code: String) {
        // Set before the request so the view shows progress until either handler replaces the
        // status.
        view?.setViewStatus(CodeRedemptionViewStatus.loading)
        codeService
            .redeemCode(code)
            .onFulfilled { onRedemptionSuccess(it) }
            .fail { onRedemptionError(it) }
    }
}
