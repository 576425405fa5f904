/*
 * View contract for the debt list screen, adding setMode on top of IView.
 */
package com.gardator.modules.payment.products.debt

import com.synedor.core.IView

internal interface IPaymentDebtListView: IView {
    fun setMode(mode: PaymentDebtListMode)
}
