/*
 * Maps each alert kind to the icon, background token and border token an alert uses. The info,
 * warning, error and empty kinds read their tokens from the theme's solidColorsLocal, so the
 * resolve methods must run in composition, while custom carries its own values.
 */
package com.synedor.compose.components.alerts

import androidx.compose.runtime.Composable
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.tokens.SolidColorToken

sealed class GardatorAlertType {
    object info : GardatorAlertType()
    object warning : GardatorAlertType()
    object error : GardatorAlertType()
    /**
     * Has no icon but takes the info background and border, so it is colored like info without an
     * icon.
     */
    object empty : GardatorAlertType()
    /**
     * Only background is required; a null iconResource makes resolveIcon return null, and a null
     * border makes resolveBorder fall back to background.
     */
    data class custom(
        val iconResource: IconData? = null,
        val background: SolidColorToken,
        val border: SolidColorToken? = null,
    ) : GardatorAlertType()

    @Composable
    fun resolveIcon(): IconData? {
        /**
         * Because the class is sealed, this when needs no else, so a new kind must be handled in
         * every resolver; each semantic icon uses the matching semantic color, with danger for
         * error.
         */
        return when (this) {
            info -> {
                IconData(
                    icon = GardatorIcon.alertsInfoFilled24,
                    fill = solidColorsLocal.current.semantic.info
                )
            }

            warning -> {
                IconData(
                    icon = GardatorIcon.alertsWarningFilled24,
                    fill = solidColorsLocal.current.semantic.warning
                )
            }

            error -> {
                IconData(
                    icon = GardatorIcon.alertsErrorFilled24,
                    fill = solidColorsLocal.current.semantic.danger
                )
            }
            is custom -> iconResource
            empty -> null
        }
    }

    @Composable
    fun resolveBackground(): SolidColorToken {
        val tokens = solidColorsLocal.current
        return when (this) {
            info -> tokens.semantic.infoLight
            warning -> tokens.semantic.warningLight
            error -> tokens.semantic.dangerLight
            is custom -> this.background
            empty -> tokens.semantic.infoLight
        }
    }

    @Composable
    fun resolveBorder(): SolidColorToken {
        val tokens = solidColorsLocal.current
        return when (this) {
            info -> tokens.border.info
            warning -> tokens.border.warning
            error -> tokens.border.danger
            // A custom alert without its own border uses its background color.
            is custom -> this.border ?: resolveBackground()
            empty -> tokens.border.info
        }
    }
}
