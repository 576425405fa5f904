/*
 * Maps design-system inputs onto Compose text field settings: theme colors become TextFieldColors,
 * and each InputType picks a keyboard capitalization and a keyboard type. The two extension
 * functions are plain mappings that can be called anywhere. The colors function must run inside
 * composition because its default arguments read the theme local.
 */
package com.synedor.compose.components.input

import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType

import com.synedor.compose.theme.solidColorsLocal

/** Default TextField colors taken from the theme's solid color tokens. */
@Composable
fun defaultTextFieldColors(
    textColor: Color = solidColorsLocal.current.content.content1.color,
    disabledTextColor: Color = solidColorsLocal.current.contentStates.disabled.color,
    backgroundColor: Color = solidColorsLocal.current.background.background2.color,
    cursorColor: Color = solidColorsLocal.current.semantic.highlight.color,
    errorCursorColor: Color = solidColorsLocal.current.semantic.danger.color,
    placeholderColor: Color = solidColorsLocal.current.contentStates.disabled.color,
    focusedIndicatorColor: Color = solidColorsLocal.current.semantic.highlight.color,
    unfocusedIndicatorColor: Color = solidColorsLocal.current.semantic.highlight.color
): TextFieldColors {
    // Arguments are passed by name, so their order does not matter. Focused and unfocused
    // indicators both default to the highlight color, so the underline does not change on focus
    // unless a caller overrides one of them.
    return TextFieldDefaults.textFieldColors(
        textColor = textColor,
        disabledTextColor = disabledTextColor,
        backgroundColor = backgroundColor,
        cursorColor = cursorColor,
        errorCursorColor = errorCursorColor,
        focusedIndicatorColor = focusedIndicatorColor,
        unfocusedIndicatorColor = unfocusedIndicatorColor,
        placeholderColor = placeholderColor
    )
}

/** Keyboard capitalization used for this input type. */
fun InputType.toKeyboardCapitalization(): KeyboardCapitalization {
    // The match is exhaustive over InputType with no else branch, so a new entry will not compile
    // until it is mapped here. For example, capWords gives Words and email gives None.
    return when (this) {
        InputType.text, InputType.custom -> KeyboardCapitalization.Sentences
        InputType.capWords -> KeyboardCapitalization.Words
        InputType.email,
        InputType.number,
        InputType.date,
        InputType.phone,
        InputType.password -> KeyboardCapitalization.None
    }
}

/** Keyboard type used for this input type. */
fun InputType.toKeyboardType(): KeyboardType {
    return when (this) {
        InputType.text, InputType.capWords, InputType.custom -> KeyboardType.Text
        InputType.email -> KeyboardType.Email
        // Date uses the same numeric keyboard as number.
        InputType.number, InputType.date -> KeyboardType.Number
        InputType.phone -> KeyboardType.Phone
        InputType.password -> KeyboardType.Password
    }
}
