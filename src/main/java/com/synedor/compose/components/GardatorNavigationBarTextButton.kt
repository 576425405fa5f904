package com.synedor.compose.components

import com.synedor.foundation.tokens.SolidColorToken

/**
 * Configuration for a text-based action button in a navigation bar.
 *
 * @property text The label of the button.
 * @property color The color of the button label, or `null`.
 * @property action The callback invoked when the button is tapped.
 */
data class GardatorNavigationBarTextButton(
    val text: Int,
    val color: SolidColorToken? = null,
    val action: () -> Unit
)
