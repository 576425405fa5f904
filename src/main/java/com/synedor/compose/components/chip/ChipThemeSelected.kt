/*
 * Supplies chip color schemes for the selected state, reading each color from solidColorsLocal in
 * the current composition so they follow the active theme. Every state uses the inverse content
 * color for text, and only the background changes between disabled, pressed and enabled.
 */
package com.synedor.compose.components.chip

import androidx.compose.runtime.Composable
import com.synedor.compose.theme.solidColorsLocal

internal object ChipThemeSelected : GardatorChipTheme {
    @Composable override fun disabledScheme(): GardatorChipColorScheme =
        GardatorChipColorScheme(
            backgroundColor = solidColorsLocal.current.contentStates.disabled,
            textColor = solidColorsLocal.current.content.inverse,
        )

    @Composable override fun pressedScheme(): GardatorChipColorScheme =
        GardatorChipColorScheme(
            backgroundColor = solidColorsLocal.current.semanticStates.highlightActive,
            textColor = solidColorsLocal.current.content.inverse,
        )

    @Composable override fun enabledScheme(): GardatorChipColorScheme =
        GardatorChipColorScheme(
            backgroundColor = solidColorsLocal.current.background.inverse,
            textColor = solidColorsLocal.current.content.inverse,
        )
}
