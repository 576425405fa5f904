/*
 * Renders the price section of the event-creation form: a title above an optional price input
 * whose prefix includes the given currency. Info taps and price edits go straight to the caller's
 * callbacks, and the two previews show the field with and without a price.
 */
package com.gardator.modules.player_activity.view.create.components

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.gardator.modules.player_activity.R
import com.synedor.compose.components.community.CommunityPropertyOptionalPriceView
import com.synedor.compose.theme.gardator

@Composable
fun PriceView(
    price: String?,
    currency: String,
    onInfoCallback: () -> Unit,
    onPriceChangeCallback: (String) -> Unit,
    disabled: Boolean = false
) {
    Column(horizontalAlignment = Alignment.Start) {
        Text(
            text = stringResource(id = R.string.create_event_price_title),
            style = TextStyle.gardator.bodyLinkM
        )
        CommunityPropertyOptionalPriceView(
            prefix = String.format(stringResource(R.string.create_event_price_per_person), currency),
            hint = stringResource(R.string.create_event_optional_hint),
            value = price,
            onInfoCallback = onInfoCallback,
            valueCallback = onPriceChangeCallback,
            disabled = disabled
        )
    }
}

@Preview
@Composable
private fun PrivacyToggleView_Filled_Preview() {
    PriceView("3", "€", {}, {})
}

@Preview
@Composable
private fun PrivacyToggleView_Empty_Preview() {
    // A null price previews the empty state of the optional field.
    PriceView(null, "€", {}, {})
}
