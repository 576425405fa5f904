/*
 * View contract that receives an info item and three already formatted strings: price, remaining
 * amount and commission.
 */
package com.gardator.modules.payment.deprecated.cart.view

import com.gardator.modules.payment.deprecated.cart.model.PaymentSelectorCartInfoItem
import com.synedor.core.IView

interface IPaymentSelectorCartInfoView : IView {

    fun setInfoItem(infoItem: PaymentSelectorCartInfoItem)

    fun setPrice(price: String, remainingAmount: String, commision: String)
}
