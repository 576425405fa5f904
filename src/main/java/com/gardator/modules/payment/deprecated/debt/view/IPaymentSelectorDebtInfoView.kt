/*
 * View contract for the presenter: it replaces the shown debt rows and sets one price string.
 */
package com.gardator.modules.payment.deprecated.debt.view

import com.gardator.modules.payment.deprecated.debt.model.PaymentSelectorDebtInfoItem
import com.synedor.core.IView

interface IPaymentSelectorDebtInfoView : IView {

    fun setDebtsItems(debts: List<PaymentSelectorDebtInfoItem>)

    fun setPrice(price : String)

}
