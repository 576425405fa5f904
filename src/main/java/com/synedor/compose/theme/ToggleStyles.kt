/*
 * Preset toggle styles built from the Gardator palette; Styles picks accentStyle as the app-wide
 * toggle style.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

object ToggleStyles {
    private val defaultStyle = ToggleStyle(
        onColor = Color.Gardator.primary
    )
    val accentStyle = ToggleStyle(
        onColor = Color.Gardator.accent
    )
}
