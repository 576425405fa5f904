/*
 * Declares a view that renders promotions from a single state object.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentPromotionsView : IView {
    fun renderPromotions(state: PaymentPromotionsState)
}
