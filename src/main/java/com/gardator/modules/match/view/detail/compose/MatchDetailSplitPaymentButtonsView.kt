/*
 * Draws a full-width row of two navy primary buttons, reject first and accept second, and reports
 * each tap by passing the matching action to the caller-supplied dispatcher. The row holds no
 * state and does not handle the actions itself, so what a tap does depends entirely on the
 * dispatcher. A preview renders the row on its own.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview

import com.gardator.modules.match.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16

@Composable
fun MatchDetailSplitPaymentButtonsView(dispatcher: (action: MatchDetailSplitPaymentButtonsViewAction) -> Unit) {

    // spacedBy(space16) puts a fixed gap between the two buttons, and CenterVertically lines them
    // up on their centres if their heights differ.
    Row(modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) on both buttons splits the width left after the space16 gap evenly between
        // them.
        GardatorButton(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            style = ButtonStyle.NavyPrimary,
            text = stringResource(R.string.match_detail_payment_splitted_refuse_button),
            onClick = { dispatcher(MatchDetailSplitPaymentButtonsViewAction.onReject) },

            )
        // As the second child of the Row, the accept button sits at the end side, to the right in
        // left-to-right layouts.
        GardatorButton(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            style = ButtonStyle.NavyPrimary,
            text = stringResource(R.string.match_detail_payment_splitted_accept_button),
            onClick = { dispatcher(MatchDetailSplitPaymentButtonsViewAction.onAccept) },

            )
    }


}

/**
 * showSystemUi draws the row inside a full device frame instead of at its own size.
 */
@Preview(showBackground = true, device = Devices.DEFAULT, showSystemUi = true)
@Composable
fun MatchDetailSplitPaymentButtonsViewPreview() {

    // The empty lambda discards every action, so taps in the preview do nothing.
    MatchDetailSplitPaymentButtonsView { }
}
