/*
 * Builds an alert from the icon and colors resolved for the given type, empty by default, and
 * passes them with the text and optional title to baseAlertView at a fixed space4 elevation.
 */
package com.synedor.compose.components.alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.space4

@Composable
fun GardatorAlert(
    modifier: Modifier = Modifier,
    text: String,
    title: String? = null,
    type: GardatorAlertType = GardatorAlertType.empty,
) {
    baseAlertView(
        modifier = modifier,
        title = text,
        message = title,
        icon = type.resolveIcon(),
        titleColor = type.resolveBackground(),
        messageColor = type.resolveBorder(),
        elevation = space4,
    )
}
