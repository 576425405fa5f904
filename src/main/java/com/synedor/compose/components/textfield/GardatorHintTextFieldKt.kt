package com.synedor.compose.components.textfield

import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation

import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Styles
import com.synedor.compose.theme.textFieldColors
import com.synedor.foundation.toTextStyle

/**
 * GardatorHintTextField composable built on top of the TextField composable.
 *
 * @param modifier Modifier to apply to this layout.
 * @param text The text to be displayed on text filed.
 * @param textHint The hint to be displayed when the text is empty.
 * @param onValueChange The callback that is triggered with the new text when the input service
 *   request the text field to change value.
 * @param enabled controls the enabled state of the [GardatorHintTextField]. When `false`, the
 *   text field will be neither editable nor focusable, the input of the text field will not be
 *   selectable, visually text field will appear in the disabled UI state. (Default value is `true`)
 * @param readOnly Controls the editable state of the [GardatorHintTextField]. When
 *   `true`, the text field can not be modified. However, a user
 *   can focus it and copy text from it. Read-only text fields are usually used to display
 *   pre-filled forms or fields that the user shouldn't be able to change. (Default value is `false`)
 * @param textStyle Textstyle used for custom font.
 * @param hintStyle Hintstyle used for custom font.
 * @param keyboardOptions Software keyboard options that contain configuration such as
 *   [KeyboardType] and [ImeAction]. (Default value is [KeyboardOptions.Default])
 * @param keyboardActions Actions for [ImeAction]. The focus is cleared before the done action
 *   runs. (Default value is [KeyboardActions.Default])
 * @param leadingIcon the optional leading icon to be displayed at the beginning of the text field
 *   container.
 * @param trailingIcon the optional trailing icon to be displayed at the end of the text field
 *   container.
 * @param singleLine Shows the [GardatorHintTextField] as a single line. (Default value is `true`)
 * @param maxLines Int value used to limit text field to show maximum number of lines
 *   (Default value is Int.MAX_VALUE).
 * @param colors TextField colors.
 * @param shape TextField shape.
 */
@Composable
fun GardatorHintTextField(
    modifier: Modifier = Modifier,
    text: String? = null,
    textHint: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = fontsLocal.current.header.headerM.toTextStyle(
        solidColorsLocal.current.content.content1
    ),
    hintStyle: TextStyle = fontsLocal.current.header.headerM.toTextStyle(
        solidColorsLocal.current.content.content2
    ),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    singleLine: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    colors: TextFieldColors = Styles.textFieldStyle.textFieldColors(),
    shape: Shape = MaterialTheme.shapes.small.copy(
        bottomEnd = ZeroCornerSize,
        bottomStart = ZeroCornerSize
    ),
) {
    // A null text is treated as empty, so the field starts blank and the hint placeholder can
    // show.
    val currentText = text.orEmpty()
    // Keeps the last selection so it survives when the text from outside resets the field state
    var range by remember { mutableStateOf(TextRange.Zero) }
    // Keyed on the external text, so each new value from the caller rebuilds the field state with
    // the last stored selection. When the caller echoes what was typed, the cursor stays where the
    // user left it rather than jumping to the start.
    var textFieldState by remember(currentText) { mutableStateOf(TextFieldValue(currentText, range)) }
    val focusManager = LocalFocusManager.current

    // Stores the selection in range so the next rebuild from caller text reuses it. Also stores
    // the whole value, so selection-only changes still show while the key text stays unchanged.
    val onTextFieldChanged = { value: TextFieldValue ->
        onValueChange.invoke(value.text)
        range = value.selection
        textFieldState = value
    }

    // Done clears focus first, then runs the caller's onDone if one is set. If it is null, only
    // focus is cleared. Every other IME action is passed through unchanged.
    val keyboardActionsWithFocusClearing = KeyboardActions(
        onDone = {
            focusManager.clearFocus()
            keyboardActions.onDone?.invoke(this)
        },
        onGo = keyboardActions.onGo,
        onNext = keyboardActions.onNext,
        onPrevious = keyboardActions.onPrevious,
        onSearch = keyboardActions.onSearch,
        onSend = keyboardActions.onSend,
    )

    // Receives the local state and the wrapped actions rather than the raw parameters. The visual
    // transformation is fixed to None, so text is never masked here.
    TextField(
        modifier = modifier,
        value = textFieldState,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = textStyle,
        onValueChange = onTextFieldChanged,
        placeholder = { Text(text = textHint, style = hintStyle) },
        leadingIcon = leadingIcon,
        trailingIcon = trailingIcon,
        singleLine = singleLine,
        visualTransformation = VisualTransformation.None,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActionsWithFocusClearing,
        maxLines = maxLines,
        shape = shape,
        colors = colors,
    )
}
