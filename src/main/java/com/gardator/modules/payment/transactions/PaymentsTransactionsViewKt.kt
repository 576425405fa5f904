/*
 * Renders the payments transactions screen from a LiveData of view state and sends every user
 * action and lifecycle event through one dispatch callback. The top-level composable draws nothing
 * until the state has a value. It then shows a debt banner when debt is not "0", and after that
 * either an empty-state card or the grouped transaction list. A reload is requested on each
 * resume, and the next page is requested when the last group scrolls into view.
 */
package com.gardator.modules.payment.transactions

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.payment.R
import com.gardator.modules.profile.profile.view.onVisibilityOnScreenChange
import com.synedor.compose.components.card
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.figma.Figma
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createCompoundEnder
import com.synedor.figma.listItem.createLabelContent
import com.synedor.figma.listItem.createLabelEnder
import com.synedor.utils.OnResume
import com.synedor.utils.getString

/**
 * Screen view.
 */
@Composable
fun TransactionsScreen(
    data: LiveData<PaymentsTransactionsViewState>,
    dispatch: (PaymentsTransactionsViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData first emits, so until then neither the screen
    // nor the OnResume reload hook is composed.
    data.observeAsState().value?.let {
        GardatorNavigationBar(
            titleText = getString(R.string.U1),
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp
        ) {
            Column(
                Modifier.verticalScroll(rememberScrollState())
            ) {

                // Debt banner
                if (it.debt != "0") {
                    // The check is an exact text comparison, so any other debt text, such as a
                    // formatted "0.00", still shows the banner.
                    DebtBanner(it.debt, dispatch)
                }

                // Transactions
                if (it.transactions.isEmpty()) {
                    // Choosing the empty card here also keeps the list below from calling last()
                    // on an empty list.
                    EmptyStateCard()
                } else {
                    TransactionGroupsList(it.transactions, dispatch)
                }
            }
        }
        // Fires loadData on every resume while state exists, not only on the first composition, so
        // the receiver sees repeated loads.
        OnResume { dispatch(PaymentsTransactionsViewAction.loadData) }
    }
}

/**
 * Shows pending payment debt banner.
 */
@Composable
private fun DebtBanner(
    debtPrice: String,
    dispatch: (PaymentsTransactionsViewAction) -> Unit
) {

    card(Modifier.padding(horizontal = space16)) {

        with(Figma.ListItem) {
            // The label and chevron enders carry no action, so a tap anywhere on the row runs the
            // row action, which dispatches clickPendingPayments before openPendingPayments.
            showListItem(
                content = Figma.ListItem.Model.Content.createLabelContent(
                    labelText = getString(R.string.Q1)
                ),
                ender = Figma.ListItem.Model.Ender.createCompoundEnder(
                    Figma.ListItem.Model.Ender.createLabelEnder(
                        text = debtPrice,
                        color = solidColorsLocal.current.semantic.warning,
                        action = null
                    ),
                    Figma.ListItem.Model.Ender.createChevronEnder(tintColor = null, action = null)
                ),
                action = {
                    dispatch(PaymentsTransactionsViewAction.clickPendingPayments)
                    dispatch(PaymentsTransactionsViewAction.openPendingPayments)
                }
            )
        }
    }

    // The warning alert sits under the card and appears whenever the banner does; its bottom
    // padding separates it from the transactions below.
    GardatorAlert(
        text = getString(R.string.O1),
        title = getString(R.string.P1),
        type = GardatorAlertType.warning,
        modifier = Modifier
            .padding(horizontal = space16)
            .padding(top = space16)
            .padding(bottom = space32)
    )
}

/**
 * Shows empty state view.
 */
@Composable
private fun EmptyStateCard() {

    // A borderless card, with a small top gap, that holds the empty-state content.
    card(Modifier.padding(horizontal = space16).padding(top = space4), border = null) {
        TransactionsEmptyStateContent()
    }
}

/**
 * Shows transaction groups.
 */
@Composable
private fun TransactionGroupsList(
    transactions: List<TransactionGroup>,
    dispatch: (PaymentsTransactionsViewAction) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.spacedBy(space16)
    ) {

        // Each group gets its own visibility tracker, but only the last group's tracker has any
        // effect.
        transactions.forEach { group ->

            TransactionGroupView(
                modifier = Modifier
                    .onVisibilityOnScreenChange(0) { isVisible ->
                        // Load the next page once the last group becomes visible
                        if (group == transactions.last() && isVisible) {
                            // The last-group test uses data-class equality, so a group equal to
                            // the last one also triggers it. Every change to visible dispatches
                            // again, so loadNext can arrive more than once.
                            dispatch(PaymentsTransactionsViewAction.loadNext)
                        }
                    },
                item = group
            ) { transaction ->

                dispatch(PaymentsTransactionsViewAction.openTransaction(transaction))

                // After the open action, the tap also sends the transaction's product-type
                // description and id as a separate click action.
                dispatch(
                    PaymentsTransactionsViewAction.clickOnTransaction(
                        transactionType = transaction.productType.description,
                        transactionId = transaction.id
                    )
                )
            }
        }
    }
}
