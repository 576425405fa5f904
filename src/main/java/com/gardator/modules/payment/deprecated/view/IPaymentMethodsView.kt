package com.gardator.modules.payment.deprecated.view

import com.gardator.modules.payment.deprecated.general.model.PaymentMethodItem
import com.synedor.core.IView

interface IPaymentMethodsView : IView {
    fun isLoading(): Boolean
    fun setLoading(isLoading: Boolean)
    fun setCreditCards(cards: List<PaymentMethodItem>)
    /**
     * Wallet items arrive as two separate lists, Gardator items and merchant items.
     */
    fun setWallets(gardatorItems: List<PaymentMethodItem>, merchantItems: List<PaymentMethodItem>)
}
