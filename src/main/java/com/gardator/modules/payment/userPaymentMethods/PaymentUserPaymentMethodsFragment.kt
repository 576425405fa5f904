/*
 * Hosts the payment methods Compose screen, passing the observable view state and the action
 * dispatcher straight to PaymentUserPaymentMethodsView without transforming either.
 */
package com.gardator.modules.payment.userPaymentMethods

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

/**
 * Payment User Payment Methods page
 *
 */
class PaymentUserPaymentMethodsFragment: ComposeFragment<PaymentUserPaymentMethodsViewState, PaymentUserPaymentMethodsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PaymentUserPaymentMethodsViewState>,
        dispatcher: (PaymentUserPaymentMethodsViewAction) -> Unit
    ) {
        PaymentUserPaymentMethodsView(viewState, dispatcher)
    }
}
