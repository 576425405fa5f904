package com.synedor.compose.theme

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun TextFieldStyle.textFieldColors(): TextFieldColors {
    // Only backgroundColor follows the style; the other colors set here are the same for every
    // style.
    return TextFieldDefaults.o(
        disabledTextColor = Color.g(),
        backgroundColor = color,
        focusedIndicatorColor = Color.g(),
        unfocusedIndicatorColor = Color.g(),
        disabledIndicatorColor = Color.g(),
    )
}
