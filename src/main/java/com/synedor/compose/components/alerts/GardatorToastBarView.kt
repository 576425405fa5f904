/*
 * Shows a toast by passing the text, subtitle, resolved icon and close callback to baseAlertView,
 * adding a medium drop shadow and the theme's highlight color for the button.
 */
package com.synedor.compose.components.alerts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.stylesLocal
import com.synedor.foundation.shadowCompat

@Composable
fun toastBar(
    modifier: Modifier = Modifier,
    text: String,
    subtitle: String? = null,
    type: GardatorAlertType = GardatorAlertType.empty,
    onClose: () -> Unit
) {
    // Whatever resolveIcon returns for the type becomes the alert icon.
    val alertType = type.resolveIcon()
    val solidBrand = solidColorsLocal.current.semantic.highlight

    baseAlertView(
        modifier = modifier.shadowCompat(stylesLocal.current.dropShadow.shadowM),
        title = text,
        message = subtitle,
        icon = alertType,
        buttonColor = solidBrand,
        onDismiss = onClose
    )
}
