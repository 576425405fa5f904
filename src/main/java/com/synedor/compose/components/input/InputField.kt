/*
 * Renders a Compose text input with a label that appears above the value, optional formatting and
 * validation, a clear button, a password visibility toggle, and error or helper text below the
 * box. Each edit goes from BasicTextField to onTextValueChange, which writes the formatted value
 * into textState, validates the unformatted text, sets isError and errorMessage, then calls the
 * caller's callbacks. Focus changes go through handleFocusChange, which updates focused and
 * scrolls the field into view. The helper functions share the remembered MutableState holders
 * created in InputField. Keyboard actions and the clear button read and write that same state.
 */
package com.synedor.compose.components.input

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.synedor.R
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space4
import com.synedor.formatters.IFormatter
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.validators.Validator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Requests focus once when the caller asked for it. It runs from a DisposableEffect, so it runs
 * after composition, when the focusRequester modifier is already attached to the text field.
 */
private fun focusEffectDisposable(
    focus: Boolean,
    focusRequester: FocusRequester,
    scope: DisposableEffectScope
): DisposableEffectResult {
    if (focus) focusRequester.requestFocus()

    // The focus request leaves nothing to undo, so the dispose callback is empty.
    return scope.onDispose {}
}

@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterialApi::class, ExperimentalTextApi::class)
@Composable
fun InputField(
    modifier: Modifier = Modifier,
    label: String,
    text: String? = null,
    onValueChange: ((text: String) -> Unit)? = null,
    onDone: ((text: String) -> Unit)? = null,
    onValidationChange: ((isValid: Boolean) -> Unit)? = null,
    inputFieldConfig: InputFieldConfig,
    enabled: Boolean = true,
    focus: Boolean = false,
    fontToken: FontToken = fontsLocal.current.body.bodyM,
    colorToken: SolidColorToken = solidColorsLocal.current.content.content1,
    helperText: String? = null,
    formatter: IFormatter? = null,
    validators: List<Validator> = emptyList(),
    onValidation: ((Validator) -> String)? = null,
    errorTokenFont: FontToken = fontsLocal.current.body.bodyS,
    errorTokenColor: SolidColorToken = solidColorsLocal.current.semantic.danger,
    imeAction: ImeAction = ImeAction.Done
) {
    // The text parameter is read only on first composition, because remember has no key. Later
    // values passed in do not replace what the user typed.
    val textState = remember { mutableStateOf(TextFieldValue(text ?: "")) }
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = FocusRequester()
    // Used by the Done and Next IME actions to clear focus or move it on.
    val focusManager = LocalFocusManager.current
    // Starts from the focus parameter, then follows the text field's onFocusChanged events.
    val focused = remember { mutableStateOf(focus) }
    // Attached to the outer Column, so bringing it into view also reveals the helper or error
    // line.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    // The IME handlers this component does not override are forwarded to these defaults.
    val defaultKeyboardActions = KeyboardActions.Default

    // Password fields show the label as placeholder; other fields use the configured placeholder
    val placeholder = when (inputFieldConfig.inputType) {
        InputType.password -> label
        else -> inputFieldConfig.type.placeholderText
    }
    // Placeholder text always uses bodyM in content2, whatever fontToken the caller passes.
    val placeholderStyle = fontsLocal.current.body.bodyM
        .toTextStyle(solidColorsLocal.current.content.content2)

    val inputType = inputFieldConfig.inputType
    // True means a password is masked; the eye icon flips it. Only password fields read it.
    val isSecureTextEntry = remember { mutableStateOf(inputType == InputType.password) }
    val size = inputFieldConfig.size
    // trailingButton is a pair of an optional icon and its optional click handler.
    val icon = inputFieldConfig.type.trailingButton.first
    val onIconClick = inputFieldConfig.type.trailingButton.second
    val isError = remember { mutableStateOf(false) }
    // Stays null when no validator fails or when onValidation is not supplied.
    val errorMessage = remember { mutableStateOf<String?>(null) }
    // True means the small label is shown above the value. It re-evaluates when textState or
    // focused change, while inputFieldConfig and placeholder stay as they were at first
    // composition.
    val labelShouldFade = remember {
        derivedStateOf { shouldFloatLabel(inputFieldConfig, placeholder, textState, focused) }
    }
    // Shared by the background and the border so that their corners match.
    val cornerRadius = 4.dp

    // Only a password field whose secure flag is on is masked.
    val visualTransformation = if (inputType == InputType.password && isSecureTextEntry.value)
        PasswordVisualTransformation() else VisualTransformation.None

    // Done and Next are handled here, and the other actions keep the default behaviour. Next also
    // reports the text through onDone.
    val keyboardActions = KeyboardActions(
        onDone = { handleImeDoneAction(focusManager, onDone, defaultKeyboardActions, textState, this) },
        onGo = defaultKeyboardActions.onGo,
        onNext = { handleImeNextAction(focusManager, onDone, textState) },
        onPrevious = defaultKeyboardActions.onPrevious,
        onSearch = defaultKeyboardActions.onSearch,
        onSend = defaultKeyboardActions.onSend
    )

    val keyboardOptions = KeyboardOptions(
        capitalization = inputType.toKeyboardCapitalization(),
        keyboardType = inputType.toKeyboardType(),
        imeAction = imeAction
    )

    // The large size grows with its content. All other sizes use a box of at least 64.dp, which grows
    // when the label wraps, so the value keeps its line.
    val isLarge = size == InputFieldSize.inputFieldL
    // Medium fields are single line; see the maxLines and singleLine arguments below.
    val isMedium = size == InputFieldSize.inputFieldM

    // The modifier passed in by the caller wraps the whole component, including the helper and
    // error text.
    Column(
        modifier = modifier.bringIntoViewRequester(bringIntoViewRequester),
        horizontalAlignment = Alignment.Start
    ) {
        Box {
            // The border turns to the highlight colour while focused and otherwise uses border2.
            Column(
                modifier = Modifier.then(
                    (if (isLarge) Modifier.height(IntrinsicSize.Max).heightIn(max = Dp.Unspecified)
                    else Modifier.heightIn(min = 64.dp))
                        .background(defaultTextFieldColors().backgroundColor(true).value, RoundedCornerShape(cornerRadius))
                        .border(
                            if (focused.value) solidColorsLocal.current.semantic.highlight
                            else solidColorsLocal.current.border.border2,
                            RoundedCornerShape(cornerRadius),
                            1.dp
                        )
                        .padding(top = space16)
                )
            ) {
                // Swaps between the label and a spacer of equal top space, sliding and fading as
                // labelShouldFade changes.
                AnimatedContent(
                    targetState = labelShouldFade.value,
                    transitionSpec = { createContentTransform() },
                    label = ""
                ) { showLabel ->
                    if (showLabel) {
                        // The label turns to the error colour only when validation failed and the
                        // field is not focused.
                        Text(
                            label,
                            modifier = Modifier.padding(start = space12, top = space4),
                            style = fontsLocal.current.detail.detailS.toTextStyle(
                                if (isError.value && !focused.value) errorTokenColor
                                else solidColorsLocal.current.content.content2
                            ).copy(textMotion = TextMotion.Animated)
                        )
                    } else {
                        // Keeps the value's vertical position close to where it sits when the
                        // label is shown.
                        Spacer(Modifier.height(space16))
                    }
                }

                // Holds the clear button followed by either the configured icon or the password
                // eye. The offset of -7.dp lifts it toward the first text line.
                val trailingContent: @Composable () -> Unit = {
                    Row(
                        modifier = Modifier
                            .padding(top = 0.dp, end = space12)
                            .offset(y = -(7.dp))
                            .fillMaxHeight(),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = if (inputFieldConfig.inputType == InputType.password) {
                            // Password rows are always centred vertically.
                            Alignment.CenterVertically
                        } else if (placeholder == null && !focused.value && textState.value.text.length <= 0) {
                            // With no placeholder, no focus and no text, the label sits inside the
                            // box as a placeholder, so the icons centre on it.
                            Alignment.CenterVertically
                        } else {
                            Alignment.Top
                        }
                    ) {
                        // Clear button while the field is focused and has text
                        if (focused.value && textState.value.text.length > 0) {
                            // Shown only while focused with at least one character.
                            Image(
                                painter = painterResource(R.drawable.ic_clear),
                                contentDescription = null,
                                modifier = Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // Empties the field, re-runs validation on the empty text and
                                    // reports the change.
                                    onClearText(textState, validators, onValueChange, onValidation, errorMessage, isError)
                                },
                                alignment = Alignment.Center,
                                contentScale = ContentScale.FillWidth,
                                colorFilter = ColorFilter.tint(solidColorsLocal.current.content.content2.color)
                            )
                        }
                        // Password fields ignore the configured trailing icon and always show the
                        // eye toggle.
                        if (inputType != InputType.password) {
                            if (icon != null) {
                                Spacer(Modifier.width(space16).height(0.dp))
                                // A null onIconClick leaves the icon clickable, but a click does
                                // nothing.
                                GardatorColoredIcon(icon, Modifier.clickable { onIconClick?.invoke() })
                            }
                        } else {
                            Spacer(Modifier.width(space16).height(0.dp))
                            // Shows actionsShow24 while the text is masked and actionsHide24 while
                            // it is visible. The tint follows the same error rule as the label.
                            GardatorColoredIcon(
                                if (isSecureTextEntry.value) GardatorIcon.actionsShow24 else GardatorIcon.actionsHide24,
                                Modifier
                                    .clip(CircleShape)
                                    .clickable { isSecureTextEntry.value = !isSecureTextEntry.value },
                                if (isError.value && !focused.value) errorTokenColor
                                else solidColorsLocal.current.content.content1
                            )
                        }
                    }
                }

                // The medium size is single line. Other sizes allow unlimited lines, with a
                // minimum taken from size.sizeValue.
                BasicTextField(
                    value = textState.value,
                    onValueChange = { newValue ->
                        onTextValueChange(
                            formatter,
                            validators,
                            onValueChange,
                            onValidationChange,
                            textState,
                            onValidation,
                            errorMessage,
                            isError,
                            newValue
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(Alignment.Top)
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            handleFocusChange(coroutineScope, focused, bringIntoViewRequester, focusState)
                        },
                    enabled = enabled,
                    textStyle = if (textState.value.text.length == 0) placeholderStyle
                    else fontToken.toTextStyle(colorToken),
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    singleLine = isMedium,
                    maxLines = if (isMedium) 1 else Int.MAX_VALUE,
                    minLines = size.sizeValue,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    cursorBrush = SolidColor(solidColorsLocal.current.semantic.highlight.color),
                    decorationBox = { innerTextField ->
                        TextFieldDefaults.TextFieldDecorationBox(
                            value = textState.value.text,
                            innerTextField = innerTextField,
                            enabled = enabled,
                            singleLine = false,
                            visualTransformation = visualTransformation,
                            interactionSource = interactionSource,
                            isError = isError.value && !focused.value,
                            placeholder = placeholder?.let { placeholderText ->
                                @Composable { Text(placeholderText, style = placeholderStyle) }
                            } ?: @Composable {
                                // Used only when the configuration gives no placeholder. The label
                                // then acts as the placeholder while the field is empty and
                                // unfocused, which matches the case where shouldFloatLabel returns
                                // false.
                                if (textState.value.text.length == 0 && !focused.value) {
                                    Text(
                                        label,
                                        style = fontToken.toTextStyle(
                                            if (isError.value) solidColorsLocal.current.semantic.danger
                                            else solidColorsLocal.current.content.content2
                                        )
                                    )
                                }
                            },
                            trailingIcon = if (focused.value && textState.value.text.length > 0 || icon != null ||
                                inputType == InputType.password
                            ) trailingContent else null,
                            colors = defaultTextFieldColors(),
                            contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
                                top = if (labelShouldFade.value) 2.dp else space4,
                                bottom = if (isLarge) space4 else 0.dp
                            )
                        )
                    }
                )
            }
        }

        // An error hides the helper text, but only while unfocused and only if a message was
        // produced. A failing field without onValidation therefore still shows the helper text.
        if (errorMessage.value != null && isError.value && !focused.value) {
            Text(
                errorMessage.value!!,
                modifier = Modifier.padding(horizontal = space12).padding(top = space4),
                style = errorTokenFont.toTextStyle(errorTokenColor)
            )
        } else if (helperText != null) {
            // Helper text uses bodyS in content2, independent of the error font and colour
            // parameters.
            Text(
                helperText,
                modifier = Modifier.padding(horizontal = space12).padding(top = space4),
                style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content2)
            )
        }
    }

    // The Unit key runs the effect once for the lifetime of this composable, so later changes to
    // focus do not request focus again.
    DisposableEffect(Unit) {
        focusEffectDisposable(focus, focusRequester, this)
    }
}


/**
 * Handles one edit. The caller's formatter may rewrite the text, and validation and callbacks then
 * run on the unformatted input.
 */
private fun onTextValueChange(
    formatter: IFormatter?,
    validators: List<Validator>,
    onValueChange: ((text: String) -> Unit)?,
    onValidationChange: ((isValid: Boolean) -> Unit)?,
    textState: MutableState<TextFieldValue>,
    onValidation: ((Validator) -> String)?,
    errorMessage: MutableState<String?>,
    isError: MutableState<Boolean>,
    newValue: TextFieldValue
) {
    // A formatter moves the caret to the end of the formatted text. For example, a 9-character
    // result gives TextRange(9, 9), a collapsed caret after the last character.
    val formattedValue = if (formatter != null) {
        // A null result from the formatter becomes an empty string.
        val formattedText = formatter.format(newValue.text) ?: ""
        newValue.copy(
            text = formattedText,
            selection = TextRange(formattedText.length, formattedText.length)
        )
    } else {
        newValue
    }
    // The state is written before the callbacks run, so the field already shows the new value when
    // they are called.
    textState.value = formattedValue

    // Validation and callbacks use the text as typed, before formatting
    val failedValidator = validators.firstOrNull { !it.validate(newValue.text) }
    // Only the first failing validator in list order supplies the message. For validators [A, B]
    // where both fail, the message comes from onValidation(A).
    errorMessage.value = if (failedValidator != null && onValidation != null) onValidation(failedValidator) else null
    // True if any validator fails. An empty list makes all() return true, so isError becomes
    // false. Each validator may run twice per edit, here and in firstOrNull above.
    isError.value = !validators.all { it.validate(newValue.text) }

    onValueChange?.invoke(newValue.text)
    // Reports the negation of isError, so it is true whenever no validator fails.
    onValidationChange?.invoke(!isError.value)
}

/**
 * Clears the text from the trailing clear button. Unlike onTextValueChange, it skips the formatter
 * and does not call onValidationChange.
 */
private fun onClearText(
    textState: MutableState<TextFieldValue>,
    validators: List<Validator>,
    onValueChange: ((text: String) -> Unit)?,
    onValidation: ((Validator) -> String)?,
    errorMessage: MutableState<String?>,
    isError: MutableState<Boolean>
) {
    // copy keeps the old selection, and the TextFieldValue constructor clamps it to the empty
    // text, which leaves the caret at 0.
    val clearedValue = textState.value.copy(text = "")

    val failedValidator = validators.firstOrNull { !it.validate(clearedValue.text) }
    errorMessage.value = if (failedValidator != null && onValidation != null) onValidation(failedValidator) else null
    isError.value = !validators.all { it.validate(clearedValue.text) }

    onValueChange?.invoke(clearedValue.text)
    // The cleared value is stored after onValueChange has been called with the empty string.
    textState.value = clearedValue
}

/**
 * Keeps focused in step with the field. On gaining focus, it scrolls the outer Column into view.
 */
@OptIn(ExperimentalFoundationApi::class)
private fun handleFocusChange(
    coroutineScope: CoroutineScope,
    focused: MutableState<Boolean>,
    bringIntoViewRequester: BringIntoViewRequester,
    focusState: FocusState
) {
    focused.value = focusState.isFocused
    if (focusState.isFocused) {
        // bringIntoView is a suspend function, so it runs in the composition's coroutine scope,
        // which is cancelled when InputField leaves composition.
        coroutineScope.launch {
            bringIntoViewRequester.bringIntoView()
        }
    }
}

/**
 * Drops focus first, so focused becomes false and any error display returns. It then reports the
 * current text and finally runs the default onDone handler, if there is one.
 */
private fun handleImeDoneAction(
    focusManager: FocusManager,
    onDone: ((text: String) -> Unit)?,
    keyboardActions: KeyboardActions,
    textState: MutableState<TextFieldValue>,
    scope: KeyboardActionScope
) {
    focusManager.clearFocus()
    onDone?.invoke(textState.value.text)
    keyboardActions.onDone?.invoke(scope)
}

/**
 * Moves focus to the next field below, then reports the current text through the same onDone
 * callback that Done uses.
 */
private fun handleImeNextAction(
    focusManager: FocusManager,
    onDone: ((text: String) -> Unit)?,
    textState: MutableState<TextFieldValue>
) {
    focusManager.moveFocus(focusDirection = FocusDirection.Down)
    onDone?.invoke(textState.value.text)
}

/**
 * Decides whether the label is shown above the value. Password fields never show it there, because
 * their placeholder is the label itself. Any other field shows it unless there is no placeholder,
 * the text is empty and the field is unfocused. For example, a field with a null placeholder and
 * empty text returns false, then returns true once it gains focus.
 */
private fun shouldFloatLabel(
    inputFieldConfig: InputFieldConfig,
    placeholder: String?,
    textState: MutableState<TextFieldValue>,
    focusState: MutableState<Boolean>
): Boolean {
    return when (inputFieldConfig.inputType) {
        InputType.password -> false
        else -> !(placeholder == null && textState.value.text.length <= 0 && !focusState.value)
    }
}

/**
 * Incoming content slides up over 500 ms while fading in over 300 ms. At the same time, outgoing
 * content fades out over 300 ms and slides down over 500 ms.
 */
private fun AnimatedContentTransitionScope<Boolean>.createContentTransform():
        ContentTransform {
    return (slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Up,
        animationSpec = tween(500, easing = LinearOutSlowInEasing)
    ) { width ->
        slideInOffset(width)
    } + fadeIn(animationSpec = tween(300))) togetherWith (fadeOut(animationSpec = tween(300)) + slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Down,
        animationSpec = tween(500, easing = LinearOutSlowInEasing)
    ) { width ->
        slideOutOffset(width)
    })
}

/**
 * Returns the full slide distance it is given, so entering content starts a whole container away.
 */
private fun slideInOffset(width: Int): Int {
    return width
}

/**
 * Returns the full slide distance it is given, so leaving content ends a whole container away.
 */
private fun slideOutOffset(width: Int): Int {
    return width
}
