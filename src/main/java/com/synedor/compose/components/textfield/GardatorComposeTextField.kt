/*
 * A text field built on Material TextField that uses the design-system colors and fonts, keeps its
 * own text, error and password-visibility state, and checks every edit against a list of
 * validators. GardatorComposeTextField holds the remembered state and draws standardTextField,
 * inside a Row with a visibility button when the input is a password. Below the field it can draw
 * a divider and an error message. Each edit goes through validateAndUpdateText, which stores the
 * text, passes it to the caller and then sets the error message and error flag. Two helpers turn
 * the InputType into a keyboard type and a capitalization hint.
 */
package com.synedor.compose.components.textfield

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.synedor.R
import com.synedor.components.textfield.GardatorTextField
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.validators.Validator

/**
 * Draws one Material TextField from plain values and never holds state of its own. The label swaps
 * the title tokens for the error tokens while isError is true. The onDone keyboard action is
 * wrapped so that focus is cleared first, and the other keyboard actions are passed through
 * unchanged.
 */
@Composable
private fun standardTextField(
    text: String,
    title: String?,
    isError: Boolean,
    isSecureTextEntry: Boolean,
    inputType: GardatorTextField.InputType,
    singleLine: Boolean,
    placeholder: String?,
    textStyle: TextStyle,
    titleFontToken: FontToken,
    titleColorToken: SolidColorToken,
    placeHolderStyle: TextStyle,
    errorFontToken: FontToken,
    errorColorToken: SolidColorToken,
    focusRequester: FocusRequester,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit
) {
    // The focus manager is read here during composition because a CompositionLocal cannot be read
    // inside the onDone lambda, which is not composable.
    val focusManager = LocalFocusManager.current

    // All three indicator colors match the background, so the field's own underline cannot be
    // seen; the only visible line is the optional Divider drawn by GardatorComposeTextField.
    val textFieldColors = TextFieldDefaults.textFieldColors(
        textColor = Color.Gardator.content1,
        backgroundColor = Color.Gardator.background1,
        cursorColor = Color.Gardator.accent,
        focusedIndicatorColor = Color.Gardator.background1,
        unfocusedIndicatorColor = Color.Gardator.background1,
        disabledIndicatorColor = Color.Gardator.background1,
        placeholderColor = Color.Gardator.contentDisabled,
    )
    // focusRequester is added after the caller's modifier so the autoFocus request in
    // GardatorComposeTextField reaches this exact field.
    TextField(
        text, onValueChange,
        modifier = modifier.focusRequester(focusRequester),
        textStyle = textStyle,
        label = {
            title?.let {
                // A null title leaves the label slot empty; otherwise the title turns to the error
                // font and color as soon as validation fails.
                Text(
                    it,
                    font = if (isError) {
                        errorFontToken
                    } else {
                        titleFontToken
                    },
                    color = if (isError) {
                        errorColorToken
                    } else {
                        titleColorToken
                    }
                )
            }
        },
        placeholder = {
            placeholder?.let {
                Text(
                    it,
                    style = placeHolderStyle
                )
            }
        },
        visualTransformation = (if (isSecureTextEntry){
            // The masking changes only what is displayed; onValueChange still receives the plain
            // text.
            PasswordVisualTransformation()
        } else {
            VisualTransformation.None
        }),
        keyboardOptions = KeyboardOptions(
            capitalization = toCapitalization(inputType), // set the capitalisation of the field
            keyboardType = toKeyboardType(inputType) // set the keyboard type on the field
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                // leave the field before running the caller's done action
                focusManager.clearFocus()
                keyboardActions.onDone?.invoke(this)
            },
            onGo = keyboardActions.onGo,
            onNext = keyboardActions.onNext,
            onPrevious = keyboardActions.onPrevious,
            onSearch = keyboardActions.onSearch,
            onSend = keyboardActions.onSend
        ),
        singleLine = singleLine,
        colors = textFieldColors
    )
}

/**
 * Maps an InputType to the soft keyboard type. Because the when is returned, it must cover every
 * enum entry, so a new InputType will not compile until it is mapped here. For example, date uses
 * the number keyboard, while custom and capWords share the text keyboard.
 */
private fun toKeyboardType(type: GardatorTextField.InputType): KeyboardType {
    return when (type) {
        GardatorTextField.InputType.custom,
        GardatorTextField.InputType.text,
        GardatorTextField.InputType.capWords -> KeyboardType.Text

        GardatorTextField.InputType.email -> KeyboardType.Email

        GardatorTextField.InputType.date,
        GardatorTextField.InputType.number -> KeyboardType.Number

        GardatorTextField.InputType.phone -> KeyboardType.Phone

        GardatorTextField.InputType.password -> KeyboardType.Password
    }
}

/**
 * Chooses the keyboard capitalization hint. The hint only guides the keyboard and does not change
 * the text. For example, text and custom start sentences in capitals, capWords capitalizes each
 * word, and every other type gets none.
 */
private fun toCapitalization(type: GardatorTextField.InputType): KeyboardCapitalization {
    return when (type) {
        GardatorTextField.InputType.email,
        GardatorTextField.InputType.number,
        GardatorTextField.InputType.date,
        GardatorTextField.InputType.phone,
        GardatorTextField.InputType.password -> KeyboardCapitalization.None

        GardatorTextField.InputType.text,
        GardatorTextField.InputType.custom -> KeyboardCapitalization.Sentences
        GardatorTextField.InputType.capWords -> KeyboardCapitalization.Words
    }
}

/**
 * The public field. Its default styles and tokens are read from fontsLocal and solidColorsLocal at
 * the call site. validationMessage turns the first failing Validator into the text shown under the
 * field.
 */
@Composable
fun GardatorComposeTextField(
    modifier: Modifier = Modifier,
    textChange: (String) -> Unit,
    autoFocus: Boolean,
    title: String? = null,
    placeholder: String? = null,
    text: String? = null,
    textStyle: TextStyle = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1),
    placeHolderStyle: TextStyle = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2),
    titleFontToken: FontToken = fontsLocal.current.detail.detailS,
    titleColorToken: SolidColorToken = solidColorsLocal.current.content.content1,
    errorFontToken: FontToken = fontsLocal.current.detail.detailS,
    errorColorToken: SolidColorToken = solidColorsLocal.current.semantic.dangerLight,
    validators: List<Validator> = emptyList(),
    validationMessage: ((Validator) -> String)? = null,
    inputType: GardatorTextField.InputType = GardatorTextField.InputType.text,
    singleLine: Boolean = true,
    showDivider: Boolean = true
) {
    // text is read only on the first composition because remember has no key; after that a changed
    // text argument is ignored and the field keeps its own value.
    val textState = remember {
        mutableStateOf(text ?: "")
    }
    // Starts as false even when the initial text would fail; validation runs only after the user
    // edits the field.
    val errorFlag = remember {
        mutableStateOf(false)
    }
    // Stays null when no validationMessage callback is given or when every validator passes.
    val errorMessage = remember {
        mutableStateOf<String?>(null)
    }

    // when true the password field hides its content
    val isSecureTextEntry = remember {
        // Starts as true only for password input, which masks it by default; other types never
        // reach the toggle, so they keep VisualTransformation.None.
        mutableStateOf(inputType == GardatorTextField.InputType.password)
    }

    // One requester per field, shared by the TextField modifier and the DisposableEffect below.
    val focusRequester = remember {
        FocusRequester()
    }

    Column(
        modifier = modifier
    ) {
        if (inputType == GardatorTextField.InputType.password) {
            Row (
                verticalAlignment = Alignment.Bottom
            ) {
                // weight(1f) lets the field take the Row's width that the icon button leaves over.
                standardTextField(
                    textState.value,
                    title,
                    errorFlag.value,
                    isSecureTextEntry.value,
                    inputType,
                    singleLine,
                    placeholder,
                    textStyle,
                    titleFontToken,
                    titleColorToken,
                    placeHolderStyle,
                    errorFontToken,
                    errorColorToken,
                    focusRequester,
                    modifier = Modifier
                        .weight(1f)
                        .width(0.dp),
                    onValueChange = { value ->
                        // validate on text changed
                        validateAndUpdateText(
                            textChange,
                            validators,
                            textState,
                            validationMessage,
                            errorMessage,
                            errorFlag,
                            value
                        )
                    }
                )
                // Changing this state recomposes both the field's masking and the icon.
                IconButton(onClick = {
                    // switch between hidden and visible password
                    isSecureTextEntry.togglePasswordVisibility()
                }) {
                    // The icon depends on two flags, error and masked; for example, an error with
                    // hidden text shows ic_secure_entry_error. No content description is given.
                    if (errorFlag.hasError() == true) {
                        Icon(
                            painterResource(
                                if (isSecureTextEntry.value) {
                                    R.drawable.ic_secure_entry_error
                                } else {
                                    R.drawable.ic_visible_entry_error
                                }
                            ),
                            null,
                            Modifier.width(32.dp).height(32.dp)
                        )
                    } else {
                        Icon(
                            painterResource(
                                if (isSecureTextEntry.value) {
                                    R.drawable.ic_secure_entry
                                } else {
                                    R.drawable.ic_visible_entry
                                }
                            ),
                            null,
                            Modifier.width(32.dp).height(32.dp)
                        )
                    }
                }
            }
        } else {
            // The caller's modifier is already on the Column, so this field gets only the default
            // Modifier plus its focusRequester.
            standardTextField(
                textState.value,
                title,
                errorFlag.value,
                isSecureTextEntry.value,
                inputType,
                singleLine,
                placeholder,
                textStyle,
                titleFontToken,
                titleColorToken,
                placeHolderStyle,
                errorFontToken,
                errorColorToken,
                focusRequester,
                onValueChange = { value ->
                    // validate on text changed
                    validateAndUpdateText(
                        textChange,
                        validators,
                        textState,
                        validationMessage,
                        errorMessage,
                        errorFlag,
                        value
                    )
                }
            )
        }
        // The divider is shifted 4dp up toward the field and turns danger-colored while the error
        // flag is set.
        if (showDivider) {
            Divider(
                Modifier
                    .padding(horizontal = 16.dp)
                    .offset(y = (-4).dp)
                    .background(
                        if (errorFlag.hasError() == true) {
                            Color.Gardator.danger
                        } else {
                            Color.Gardator.accent
                        }
                    )
            )
        }
        // A message appears only when the flag is set and a message exists, so a failing value
        // with no callback shows just the colored title and divider.
        if (errorFlag.hasError() == true && errorMessage.value != null) {
            errorMessage.value?.let {
                Text(
                    it,
                    modifier = Modifier.padding(horizontal = 16.dp),
                    font = fontsLocal.current.detail.detailS,
                    color = solidColorsLocal.current.semantic.dangerLight
                )
            }
        }
    }
    // Keyed on Unit, the effect runs once when the field enters composition, so later changes to
    // autoFocus have no effect. The dispose block is empty.
    DisposableEffect(Unit){
        // focus the input field when it is asked to start focused
        if (autoFocus) {
            focusRequester.requestFocus()
        }
        onDispose { }
    }
}

/**
 * The state itself is never null, and callers compare the result with == true.
 */
private fun MutableState<Boolean>.hasError(): Boolean? = this.value

private fun MutableState<Boolean>.togglePasswordVisibility() {
    this.value = !this.value
}

/**
 * Runs on each edit: it stores the value, informs the caller even when the value is invalid, then
 * validates it. Validators can run twice per edit, once in each pass. For example, with validators
 * [A, B] and a value that fails only B, the message comes from B and the flag becomes true. With
 * an empty list the message is null and the flag is false.
 */
private fun validateAndUpdateText(
    textChange: (String) -> Unit,
    validators: List<Validator>,
    text: MutableState<String>,
    validationMessageCallback: ((Validator) -> String)?,
    errorMessage: MutableState<String?>,
    errorFlag: MutableState<Boolean>,
    value: String
) {
    text.value = value
    // The caller is told before validation, so textChange receives every value the user types,
    // including invalid ones.
    textChange(value)

    // get the message of the non validated rule
    validators.firstOrNull { validator -> !validator.validate(text.value) }.also {
        errorMessage.value = if (validationMessageCallback != null && it != null) {
            validationMessageCallback(it)
        } else null
    }

    // check all validators to see if value is correct
    validators.all { validator -> validator.validate(text.value) }
        .let {
            // when some rules were not validated the error flag will be active
            errorFlag.value = !it
        }
}
