/*
 * Renders the pending-payments screen from a LiveData state and turns taps into actions sent
 * through dispatch. The state picks one of three bodies, checked in order: a shimmer while
 * isLoading is true, an empty card when there are no transaction groups, or a debt card with a pay
 * button above a scrollable list of groups. User input leaves only as PaymentsPendingViewAction
 * values. A loadData action is dispatched through OnResume whether or not any state has arrived.
 */
package com.gardator.modules.payment.pendingPayments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.payment.R
import com.gardator.modules.payment.transactions.TransactionGroup
import com.gardator.modules.payment.transactions.TransactionGroupView
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnResume
import com.synedor.utils.getString

@Composable
fun PaymentsPendingView(
    viewState: LiveData<PaymentsPendingViewState>,
    dispatch: (PaymentsPendingViewAction) -> Unit
) {
    // Nothing inside the navigation bar is drawn until the LiveData holds a value. observeAsState
    // starts from the current value, so a null state leaves the screen blank while loadData below
    // still fires.
    viewState.observeAsState().value?.let {
        GardatorNavigationBar(
            titleText = getString(R.string.pending_payments_title),
            navBarTopPadding = 0.dp,
            contentTopPadding = 0.dp,
            content = {
                Column(
                    verticalArrangement = Arrangement.spacedBy(
                        space = space32
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // isLoading is checked before the list, so a reload that sets it hides the
                    // debt card and any existing groups behind the shimmer. With isLoading false
                    // and no groups, the debt card is not shown even if debt holds text.
                    if (it.isLoading) {
                        Loading()
                    } else {
                        if (it.transactions.isEmpty()) {
                            EmptyState()
                        } else {
                            card(
                                modifier = Modifier
                                    .padding(horizontal = space16)
                                    .fillMaxWidth(),
                                color = solidColorsLocal.current.background.background2,
                                border = null,
                                onClick = null
                            ) {
                                Row(
                                    modifier = Modifier
                                        .padding(vertical = space12)
                                        .padding(horizontal = space16),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // Weights 1 and 0.5 split the row's width 2:1. For example,
                                    // 270 dp left after padding gives the labels 180 dp and the
                                    // button 90 dp.
                                    Column(
                                        modifier = Modifier.weight(1f),
                                        horizontalAlignment = Alignment.Start
                                    ) {
                                        Text(
                                            text = getString(R.string.pending_payments_debt_label),
                                            style = fontsLocal.current.body.bodyM.toTextStyle(
                                                color = solidColorsLocal.current.content.content1
                                            )
                                        )
                                        // debt is shown exactly as given, so any number or
                                        // currency formatting must already be in the state string.
                                        Text(
                                            text = it.debt,
                                            style = fontsLocal.current.header.headerL.toTextStyle(
                                                color = solidColorsLocal.current.semantic.accent
                                            )
                                        )
                                    }
                                    // Each tap sends payDebts and then clickOnPayDebts, in that
                                    // order, through the same dispatch.
                                    GardatorButton(
                                        text = getString(R.string.pending_payments_pay_button),
                                        style = ButtonStyle.EnergyPrimaryXS,
                                        modifier = Modifier.weight(weight = 0.5f),
                                        onClick = {
                                            dispatch(PaymentsPendingViewAction.payDebts)
                                            dispatch(PaymentsPendingViewAction.clickOnPayDebts)
                                        }
                                    )
                                }
                            }
                            // Only this inner column scrolls, so the debt card above stays in
                            // place. rememberScrollState keeps the offset across recompositions.
                            Column(
                                modifier = Modifier.run {
                                    verticalScroll(rememberScrollState())
                                },
                                verticalArrangement = Arrangement.spacedBy(space = space16),
                                horizontalAlignment = Alignment.Start
                            ) {
                                TransactionGroupList(
                                    list = it.transactions,
                                    dispatch = dispatch
                                )
                            }
                        }
                    }
                }
            }
        )
    }

    // This sits outside the state check, so the load request is set up even when no state has been
    // emitted yet.
    OnResume {
        dispatch(PaymentsPendingViewAction.loadData)
    }
}

@Composable
private fun EmptyState() {
    // Stands in for the list with a borderless card padded by space16 on the sides and space4 on
    // top. Its content lambda is empty, so only the card surface shows.
    card(
        modifier = Modifier
            .padding(horizontal = space16)
            .padding(top = space4),
        border = null,
        content = {}
    )
}

@Composable
private fun TransactionGroupList(
    list: List<TransactionGroup>,
    dispatch: (PaymentsPendingViewAction) -> Unit
) {
    // Draws one TransactionGroupView per group in list order, composing all of them at once rather
    // than lazily. A tapped item is wrapped in clickOnPendingPayment and sent through dispatch.
    list.forEach {
        TransactionGroupView(
            modifier = Modifier.fillMaxWidth(),
            item = it,
            itemSelected = { item -> dispatch(PaymentsPendingViewAction.clickOnPendingPayment(item)) }
        )
    }
}

@Composable
private fun Loading() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A single 72 dp shimmer bar. Padding comes after height, so the 72 dp has no vertical
        // inset and the space16 horizontal inset narrows the bar itself.
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .padding(horizontal = space16)
        )
    }
}
