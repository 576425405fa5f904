/*
 * Lets a presenter set the label text of a split-payment button and a plain payment button.
 */
package com.gardator.modules.payment.deprecated.cart.view

import com.synedor.core.IView

interface IPaymentCartSuggestSplitPaymentView : IView {
    fun setSplitPaymentButton(title: String)
    fun setPaymentButton(title: String)
}
