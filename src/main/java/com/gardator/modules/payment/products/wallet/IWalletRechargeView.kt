/*
 * Contract the wallet recharge presenter uses to drive its screen: the input mode, progress,
 * promotion list, description text and amount.
 */
package com.gardator.modules.payment.products.wallet

import com.synedor.core.IView

internal interface IWalletRechargeView : IView {
    fun setInput(input: WalletRechargeViewInput)
    fun setProgressHidden(newValue : Boolean)

    fun showPromotions(items: List<WalletPromotionItem>)
    fun showDescription(description: String)
    fun setAmount(amount: String)
}
