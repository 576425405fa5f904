/*
 * Declares a summary view that renders a state and can detach child views.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentSummaryView : IView {
    fun renderSummary(state: PaymentSummaryState)
    fun removeChildView(view: IView)
}
