/*
 * Declares the contract for the payment configuration view, which renders one state and hosts
 * child views, and turns a price state into display text.
 */
package com.gardator.modules.payment.view

import com.synedor.core.IView

interface IPaymentConfigurationView : IView {
    fun renderState(state: PaymentConfigurationState)
    fun addChildView(view: IView)
    fun removeChildView(view: IView)
}

/**
 * An updating state may carry no price yet, so it yields empty text.
 */
fun PaymentConfigurationPriceState.priceText(): String {
    return when (this) {
        is PaymentConfigurationPriceState.loaded -> price
        is PaymentConfigurationPriceState.updating -> price.orEmpty()
    }
}
