/*
 * Bundles a button's text, background and optional border colours with its size and font,
 * defaulting to dimension and font tokens.
 */
package com.synedor.compose.theme

import androidx.compose.ui.unit.Dp
import com.synedor.compose.components.button.GardatorButtonColors
import com.synedor.foundation.tokens.FontToken

data class GardatorButtonTheme(
    val text: GardatorButtonColors,
    val background: GardatorButtonColors,
    val border: GardatorButtonColors? = null,
    val height: Dp = height48Alt,
    val iconSize: Dp = space24,
    val padding: Dp = space16,
    val font: FontToken = FontToken.tokens.button.buttonM,
)
