/*
 * Extends IView with a single loading-state setter for adding a credit card.
 */
package com.gardator.modules.payment.deprecated.view

import com.synedor.core.IView

interface IPaymentAddCreditCardView : IView {
    fun setLoading(isLoading: Boolean)
}
