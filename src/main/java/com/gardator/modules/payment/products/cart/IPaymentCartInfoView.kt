/*
 * Contract for a view that renders a PaymentCartInfoState.
 */
package com.gardator.modules.payment.products.cart

import com.synedor.core.IView

interface IPaymentCartInfoView: IView {
    fun showState(state: PaymentCartInfoState)
}
