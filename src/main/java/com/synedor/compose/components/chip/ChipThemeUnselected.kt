package com.synedor.compose.components.chip

import androidx.compose.runtime.Composable
import com.synedor.compose.theme.solidColorsLocal

/**
 * The border stays primary in all three states, so only background and text tell disabled and
 * pressed apart.
 */
internal object ChipThemeUnselected : GardatorChipTheme {
    @Composable override fun disabledScheme(): GardatorChipColorScheme {
        val backgroundColor = solidColorsLocal.current.surface().disabled
        val borderColor = solidColorsLocal.current.border().primary
        // Disabled text takes the accent disabled token, not a text token.
        val textColor = solidColorsLocal.current.accent().disabled
        return GardatorChipColorScheme(backgroundColor, borderColor, textColor)
    }

    @Composable override fun pressedScheme(): GardatorChipColorScheme {
        val backgroundColor = solidColorsLocal.current.surface().pressed
        val borderColor = solidColorsLocal.current.border().primary
        val textColor = solidColorsLocal.current.text().primary
        return GardatorChipColorScheme(backgroundColor, borderColor, textColor)
    }

    @Composable override fun enabledScheme(): GardatorChipColorScheme {
        val backgroundColor = solidColorsLocal.current.background().primary
        val borderColor = solidColorsLocal.current.border().primary
        val textColor = solidColorsLocal.current.text().primary
        return GardatorChipColorScheme(backgroundColor, borderColor, textColor)
    }
}
