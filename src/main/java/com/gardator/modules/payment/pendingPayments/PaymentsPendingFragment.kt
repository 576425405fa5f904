/*
 * Hosts the pending-payments screen by passing the base fragment's live state and dispatcher
 * unchanged to PaymentsPendingView; the fragment keeps no state of its own.
 */
package com.gardator.modules.payment.pendingPayments

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class PaymentsPendingFragment : ComposeFragment<PaymentsPendingViewState, PaymentsPendingViewAction>() {
  @Composable
  override fun setupContent(viewState: LiveData<PaymentsPendingViewState>, dispatcher: (PaymentsPendingViewAction) -> Unit) {
    PaymentsPendingView(viewState = viewState, dispatch = dispatcher)
  }
}
