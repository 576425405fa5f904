/*
 * Preset text field styles: the default one has a transparent background, and the accent one uses
 * the accent color.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

object TextFieldStyles {
    val defaultStyle = TextFieldStyle(
        color = Color.Transparent
    )
    val accentStyle = TextFieldStyle(
        color = Color.Gardator.accent
    )
}
