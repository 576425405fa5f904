/*
 * Declares a view that redraws its extras from one whole state object.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentExtrasView : IView {
    fun renderExtras(state: PaymentExtrasState)
}
