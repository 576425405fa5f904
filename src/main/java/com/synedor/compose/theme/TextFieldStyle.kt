/*
 * Carries the one color a text field style supplies, which textFieldColors uses as the background.
 */
package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

data class TextFieldStyle(
    val color: Color,
)
