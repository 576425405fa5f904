/*
 * View contract that takes a display mode and two already formatted strings, a price and a
 * remaining amount.
 */
package com.gardator.modules.payment.deprecated.cart.view

import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSplitPaymentInfoMode
import com.synedor.core.IView

interface IPaymentSelectorCartSplitPaymentInfoView : IView {
    fun setMode(mode: PaymentCartSplitPaymentInfoMode)

    fun setPrice(price: String, remainingAmount: String)
}
