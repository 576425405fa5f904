/*
 * Hosts the transactions screen in a Compose-based fragment. setupContent gets the view state as
 * LiveData, plus a dispatcher for view actions, and passes both unchanged to TransactionsScreen.
 */
package com.gardator.modules.payment.transactions

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class PaymentsTransactionsFragment :
    ComposeFragment<PaymentsTransactionsViewState, PaymentsTransactionsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PaymentsTransactionsViewState>,
        dispatcher: (PaymentsTransactionsViewAction) -> Unit,
    ) {
        TransactionsScreen(viewState, dispatcher)
    }

}
