/*
 * Turns a TextFieldStyle into Material TextFieldColors, so it can only be called during
 * composition.
 */
package com.synedor.compose.theme

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TextFieldStyle.textFieldColors(): TextFieldColors {
    // Only the background comes from the style; disabled text and the focused, unfocused and
    // disabled indicator lines are made transparent, so no underline shows in those states.
    return TextFieldDefaults.textFieldColors(
        disabledTextColor = Color.Transparent,
        backgroundColor = color,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
    )
}
