/*
 * Renders the split-payment section of a match detail screen: a title, a divider, a price row and
 * a warning alert. The only dynamic input is the amount string from
 * MatchDetailPaymentSplitViewState, which is shown without further formatting; every other text
 * comes from string resources. A preview composable wraps the view in a white, padded box with a
 * sample amount.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.gardator.modules.match.R
import com.gardator.modules.match.view.detail.viewState.MatchDetailPaymentSplitViewState
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.gardator
import com.synedor.compose.theme.space8

@Composable
fun MatchDetailPaymentSplitView(
    state: MatchDetailPaymentSplitViewState
) {
    // Spacing of space16 goes between every child, including around the divider and above the
    // alert.
    Column(
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.match_detail_payment_splitted_invitation_title),
            style = TextStyle.gardator.headerS
        )
        Divider()
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(R.string.payment_selector_price_title),
                    style = TextStyle.gardator.headerXS
                )
                Text(
                    text = stringResource(R.string.general_vat_included),
                    style = TextStyle.gardator.bodyS70
                )
            }
            // Weight 1f makes this spacer take all free width in the Row, which pushes the support
            // label and amount to the trailing edge; without it both groups would sit side by side
            // at the start.
            Spacer(Modifier.weight(1f))
            // This row centres its two texts vertically against each other, while the outer Row
            // keeps Top alignment against the two-line title column on the left.
            Row(
                horizontalArrangement = Arrangement.spacedBy(space8),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.match_detail_payment_splitted_price_support),
                    style = TextStyle.gardator.bodyS70
                )
                // The amount is displayed exactly as given, so any currency symbol or decimal
                // formatting must already be in the string, as in the preview's "1.76€".
                Text(
                    text = state.amount,
                    style = TextStyle.gardator.headerXS
                )
            }
        }
        GardatorAlert(
            text = stringResource(R.string.match_detail_payment_splitted_warning_message)
        )
    }
}

@Preview(showBackground = true)
@Composable
fun MatchDetailPaymentSplitViewPreview() {
    val state = MatchDetailPaymentSplitViewState("1.76€")
    // The white background and space16 padding give the preview a visible surface and a margin
    // around the view.
    Box(
        modifier = Modifier
            .background(Color.White)
            .padding(space16),
        contentAlignment = Alignment.TopStart
    ) {
        MatchDetailPaymentSplitView(state)
    }
}
