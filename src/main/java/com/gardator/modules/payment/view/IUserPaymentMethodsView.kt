package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IUserPaymentMethodsView : IView {
    fun setCreditCards(creditCards: List<UserPaymentMethodItem>)
    /**
     * Wallets come in two separate lists, one for gardator and one for the merchant.
     */
    fun setWallets(gardator: List<UserPaymentMethodItem>, merchant: List<UserPaymentMethodItem>)
    var isLoading: Boolean
}
