/*
 * Declares what callers can set on, or read from, the recharge screen: promotion loading state,
 * promotions and description, the recharge amount and the input.
 */
package com.gardator.modules.wallet.view

import com.gardator.modules.wallet.model.WalletPromotionItem
import com.synedor.core.IView

interface IWalletRechargeView : IView {

    fun setPromotionLoading(loading: Boolean)

    fun isPromotionLoading() : Boolean

    fun setPromotionDescription(description: String)

    fun setRecharge(amount: String)

    fun setPromotions(items: List<WalletPromotionItem>)

    fun setRechargeInput(input: WalletRechargeViewInput)
}
