/*
 * Renders the full-width confirm button for the booking type screen in the NavyPrimary loading
 * style with caption g8. The caller supplies isLoading and onSubmit, which become the button's
 * loading flag and click handler.
 */
package com.gardator.modules.match.view.configure.bookingTypeConfigure

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.gardator.modules.match.R
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.theme.LoadingButtonStyle

@Composable
fun MatchBookingTypeConfigureFooterView(
    modifier: Modifier = Modifier,
    isLoading: Boolean,
    onSubmit: () -> Unit,
) {
    GardatorLoadingButton(
        modifier = modifier.fillMaxWidth(),
        text = stringResource(R.string.g8),
        style = LoadingButtonStyle.NavyPrimary,
        isLoading = isLoading,
        onClick = onSubmit,
    )
}
