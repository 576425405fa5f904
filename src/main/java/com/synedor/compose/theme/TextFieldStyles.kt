package com.synedor.compose.theme

import androidx.compose.ui.graphics.Color

object TextFieldStyles {
    val defaultStyle = TextFieldStyle(
        color = Color.g()
    )
    /**
     * Styles selects defaultStyle, not this one, for textFieldStyle.
     */
    val accentStyle = TextFieldStyle(
        color = Color.palette.textFieldAccent()
    )
}
