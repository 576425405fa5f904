/*
 * Two render states with identical payloads; the fragment uses the case only to show or hide the
 * options container.
 */
package com.gardator.modules.payment.view

sealed class PaymentMethodsViewState {
    data class loading(val storedMethods: List<PaymentMethodItem>, val otherMethods: List<PaymentMethodItem>) :
        PaymentMethodsViewState()

    data class loaded(val storedMethods: List<PaymentMethodItem>, val otherMethods: List<PaymentMethodItem>) :
        PaymentMethodsViewState()
}
