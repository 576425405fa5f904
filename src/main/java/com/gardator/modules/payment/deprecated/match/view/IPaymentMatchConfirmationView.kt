/*
 * Declares the single call that fills the info card of a payment match confirmation screen.
 */
package com.gardator.modules.payment.deprecated.match.view

import com.gardator.modules.payment.deprecated.match.model.PaymentMatchInfoItem
import com.synedor.core.IView

interface IPaymentMatchConfirmationView : IView {
    /**
     * Sets the info card item
     */
    fun setInfo(item: PaymentMatchInfoItem)
}
