/*
 * Supplies chip color schemes for the unselected state, reading tokens from solidColorsLocal in
 * the current composition. Each scheme is built positionally as background, border and text, so
 * the argument order must match the GardatorChipColorScheme constructor. The border1 border is the
 * same in all three states. Disabled swaps both background and text to their disabled tokens,
 * while pressed differs from enabled only in background.
 */
package com.synedor.compose.components.chip

import androidx.compose.runtime.Composable
import com.synedor.compose.theme.solidColorsLocal

internal object ChipThemeUnselected : GardatorChipTheme {
    @Composable override fun disabledScheme(): GardatorChipColorScheme {
        val backgroundColor = solidColorsLocal.current.backgroundStates.disabled
        val borderColor = solidColorsLocal.current.border.border1
        val textColor = solidColorsLocal.current.contentStates.disabled
        return GardatorChipColorScheme(backgroundColor, borderColor, textColor)
    }

    @Composable override fun pressedScheme(): GardatorChipColorScheme {
        val backgroundColor = solidColorsLocal.current.backgroundStates.active
        val borderColor = solidColorsLocal.current.border.border1
        val textColor = solidColorsLocal.current.content.content1
        return GardatorChipColorScheme(backgroundColor, borderColor, textColor)
    }

    @Composable override fun enabledScheme(): GardatorChipColorScheme {
        val backgroundColor = solidColorsLocal.current.background.background1
        val borderColor = solidColorsLocal.current.border.border1
        val textColor = solidColorsLocal.current.content.content1
        return GardatorChipColorScheme(backgroundColor, borderColor, textColor)
    }
}
