/*
 * Renders a payment-options section with a header, one pay-at-club checkbox and, while that box is
 * checked, an alert. The view keeps no state of its own. It reads the flag from the given state
 * and reports each checkbox change through the dispatcher, so the box and alert change only once a
 * new state arrives.
 */
package com.gardator.modules.payment.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import com.gardator.modules.payment.R
import com.synedor.compose.components.alerts.GardatorAlertView
import com.synedor.compose.components.checkbox.CheckableOption
import com.synedor.compose.theme.medium
import com.synedor.compose.theme.small
import com.synedor.compose.theme.smallMedium
import com.synedor.compose.theme.gardator

@Composable
fun PaymentOptionsView(state: PaymentOptionsViewState, dispatcher: (PaymentOptionsViewAction) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = medium)
            .padding(bottom = medium),
        verticalArrangement = Arrangement.spacedBy(smallMedium),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.payments_methods_payment_options),
            modifier = Modifier.padding(bottom = small),
            style = TextStyle.gardator.headerXS
        )
        CheckableOption(
            title = stringResource(R.string.payment_methods_pay_later_at_club),
            isChecked = state.payAtClubChecked,
            onCheckChanged = { dispatcher(PaymentOptionsViewAction.payAtClubCheckboxChanged(it)) }
        )
        if (state.payAtClubChecked) {
            GardatorAlertView(text = stringResource(R.string.payment_methods_pay_later_alert))
        }
    }
}

@Composable
fun PaymentOptionsViewPreview() {
    // The empty dispatcher drops every action, so tapping here leaves the box unchecked and the
    // alert hidden.
    PaymentOptionsView(
        state = PaymentOptionsViewState(payAtClubChecked = false),
        dispatcher = {}
    )
}
