/*
 * Holds the color a toggle shows when on, which switchColors uses as the checked thumb color.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

data class ToggleStyle(
    val onColor: Color,
)
