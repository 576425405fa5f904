/*
 * Declares a view that renders payment methods from a single state value.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentMethodsView : IView {
    fun renderMethods(state: PaymentMethodsViewState)
}
