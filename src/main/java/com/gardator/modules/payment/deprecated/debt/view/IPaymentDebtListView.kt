/*
 * View contract for the debt list, whose whole screen state the presenter sets through setMode.
 */
package com.gardator.modules.payment.deprecated.debt.view

import com.gardator.modules.payment.deprecated.debt.model.PaymentDebtListMode
import com.synedor.core.IView

interface IPaymentDebtListView : IView {

    fun setMode(mode: PaymentDebtListMode)

}
