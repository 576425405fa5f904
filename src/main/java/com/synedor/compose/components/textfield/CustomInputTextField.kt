/*
 * A multi-line text input that holds its own saveable text, lays optional leading and trailing
 * slots around the editable area, and reports each edit to the caller. Each edit goes from
 * BasicTextField into the local state first and then to textChange. The field always redraws from
 * that local state, so the caller can only observe the text, not set or clear it.
 */
package com.synedor.compose.components.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.foundation.composedTextStyle

@Composable
fun CustomInputTextField(
    modifier: Modifier = Modifier,
    leadingIcon: (@Composable () -> Unit)? = null,
    trailingIcon: (@Composable () -> Unit)? = null,
    textChange: (String) -> Unit,
    placeholder: String
) {
    // rememberSaveable keeps the typed text across recomposition and configuration changes.
    val text = rememberSaveable { createTextState() }

    BasicTextField(
        value = text.getText(),
        onValueChange = { textValue ->
            text.setText(textValue)
            textChange(textValue)
        },
        modifier = modifier
            .background(Color.White, MaterialTheme.shapes.small)
            .fillMaxWidth(),
        textStyle = fontsLocal.current.body.bodyM.composedTextStyle(),
        singleLine = false,
        cursorBrush = SolidColor(Color.Gardator.primary),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                leadingIcon?.invoke()

                // weight(1f) gives this box all the row width the two icon slots leave free, so
                // the icons keep their natural size.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The placeholder is shown only while nothing has been typed
                    if (text.value.isEmpty()) {
                        Text(
                            text = placeholder,
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.contentStates.disabled
                        )
                    }

                    // Drawn after the placeholder, so the editable text and cursor sit above it in
                    // the Box.
                    innerTextField()
                }

                trailingIcon?.invoke()
            }
        }
    )
}

private typealias SavedTextFieldState = MutableState<String>

/**
 * The state starts as an empty string, so the placeholder shows on first display.
 */
private fun createTextState(): SavedTextFieldState =
    mutableStateOf(String())

private fun SavedTextFieldState.getText(): String =
    value

private fun SavedTextFieldState.setText(text: String) {
    // Writing the value triggers recomposition, which updates both the field and whether the
    // placeholder shows.
    value = text
}
