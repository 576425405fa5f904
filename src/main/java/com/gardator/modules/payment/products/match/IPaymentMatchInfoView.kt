/*
 * View contract that renders one complete PaymentMatchInfoState at a time.
 */
package com.gardator.modules.payment.products.match

import com.synedor.core.IView

internal interface IPaymentMatchInfoView : IView {
    fun renderState(state: PaymentMatchInfoState)
}
