/*
 * Maps a ToggleStyle to Material SwitchColors; only the checked thumb uses onColor, and every
 * other color keeps its default.
 */
package com.synedor.compose.theme

import androidx.compose.material.SwitchColors
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable

@Composable
fun ToggleStyle.switchColors(): SwitchColors {
    return SwitchDefaults.colors(
        checkedThumbColor = onColor,
    )
}
