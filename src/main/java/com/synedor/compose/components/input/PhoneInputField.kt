/*
 * Renders a phone-number input made of a country chip and a text field, and reports a PhoneItem
 * (country plus local number) to the caller on each change. The incoming value string is split
 * into a dial code and a number, the dial code is resolved to a country through PhoneFormatter,
 * and a PhoneValidator is built for that country's ISO code, falling back to the SIM country and
 * then the device locale. Tapping the chip opens CountryDialPhoneSelectorActivity through a static
 * callback, and the chosen country is copied into the item and revalidated. Typing revalidates the
 * number, and the resulting error flag colours the label and shows the error message under the
 * row.
 */
package com.synedor.compose.components.input

import android.content.Context
import android.content.Intent
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.dp
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorActivity
import com.synedor.components.phone.countryselector.CountryDialPhoneSelectorItem
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.formatters.PhoneFormatter
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.validators.PhoneValidator
import kotlinx.coroutines.launch
import unnamed.SimCard
import java.util.Locale

@OptIn(
    ExperimentalMaterialApi::class,
    ExperimentalAnimationApi::class,
    ExperimentalFoundationApi::class
)
/**
 * The value is expected as "dial code, space, number". The enabled flag sets the initial focused
 * look and requests focus when the field first appears. The onFocusChange callback receives the
 * validity result after each edit or country pick, not the focus state.
 */
@Composable
fun PhoneInputField(
    modifier: Modifier = Modifier,
    value: String? = null,
    label: String,
    placeholder: String? = null,
    font: FontToken = fontsLocal.current.body.bodyM,
    color: SolidColorToken = solidColorsLocal.current.content.content1,
    onValueChange: ((PhoneItem?) -> Unit)? = null,
    onFocusChange: ((Boolean) -> Unit)? = null,
    errorMessage: String,
    enabled: Boolean = false,
    inputType: ImeAction = ImeAction.Done
) {
    val context = LocalContext.current
    val config = InputFieldConfig(
        InputFieldSize.inputFieldM,
        if (placeholder != null) InputFieldType.placeholder(placeholder) else InputFieldType.simple,
        InputType.phone
    )
    // "<dial code> <number>" is split into the country and the local number
    var phoneItemState: PhoneItem? = remember(value) {
        // Splitting on single spaces keeps only the first two parts: "+34 612345678" gives dial
        // code "+34" and number "612345678", while "+1 555 1234" keeps only "555" as the number.
        val phoneParts = value?.split(" ")
        val dialCode = phoneParts?.getOrNull(0)
        val phoneNumber = phoneParts?.getOrNull(1)
        // This lookup sits inside remember(value), so a new PhoneFormatter is built only when the
        // caller passes a different value.
        val countryItem = PhoneFormatter(context).countriesByDialCode[dialCode]
        PhoneItem(countryItem, phoneNumber)
    }

    // This is read back from the config built above, which gets the placeholder type only when a
    // placeholder argument was given.
    val placeholderText = config.type.placeholderText
    val textStyle = font.toTextStyle(color)
    // Placeholder text always uses bodyM in content2, whatever font and color were passed.
    val placeholderStyle = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content2)
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = FocusRequester()
    val focusManager = LocalFocusManager.current
    // Starting from enabled makes the border and label look focused before the first focus event
    // arrives.
    var focused by remember { mutableStateOf(enabled) }
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val keyboardActions = KeyboardActions.Default

    // While a placeholder exists and the number is empty, the field draws the placeholder through
    // the transformation; in every other case the typed text is shown unchanged.
    val phoneTransformation = placeholderText?.let { text ->
        if (phoneItemState?.phoneNumber.isNullOrEmpty()) {
            PlaceholderTransformation(text)
        } else VisualTransformation.None
    } ?: VisualTransformation.None

    // The validator is keyed on the ISO code, so it is rebuilt only when the country changes, and
    // typing reuses the current one.
    val phoneValidator = remember(phoneItemState?.countryDialPhoneItem?.isoCode) {
        createPhoneValidator(context, phoneItemState?.countryDialPhoneItem?.isoCode)
    }
    // For example, with no placeholder, an empty number and no focus, this is false: a spacer
    // replaces the top label and the label is drawn inside the field instead.
    val showLabel by remember {
        derivedStateOf {
            placeholderText != null || !phoneItemState?.phoneNumber.isNullOrEmpty() || focused
        }
    }
    // The initial value is not validated, so no error shows until the first edit or country pick.
    var errorFlag by remember { mutableStateOf(false) }
    // The outer column carries the bring-into-view requester, so the scroll on focus targets this
    // whole block rather than only the text.
    Column(
        modifier = modifier.then(
            Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .height(IntrinsicSize.Max)
        )
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(space8),
            verticalAlignment = Alignment.Top
        ) {
            // The chip uses the same background and 64dp minimum height as the text field, so both
            // boxes line up in the row.
            Row(
                modifier = Modifier
                    .background(
                        color = defaultTextFieldColors().backgroundColor(enabled = true).value,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = space16)
                    .heightIn(min = 64.dp)
                    .clickable {
                        // This runs after the selector activity reports a choice. It validates
                        // through isValidPhoneItem, which formats the number for the chosen
                        // country first, whereas typing validates the raw input.
                        launchCountrySelector(context) { updCountryDialSelectorItem ->
                            phoneItemState = phoneItemState?.copy(countryDialPhoneItem = updCountryDialSelectorItem)
                            errorFlag = !isValidPhoneItem(phoneValidator, phoneItemState)
                            onValueChange?.invoke(phoneItemState)
                            onFocusChange?.invoke(!errorFlag)
                        }
                    },
                horizontalArrangement = Arrangement.spacedBy(space4),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // "--" stands in when no country was resolved; the dial code text then becomes
                // "()".
                Text(
                    text = phoneItemState?.countryDialPhoneItem?.isoCode ?: "--",
                    style = textStyle,
                )
                Text(
                    text = "(${phoneItemState?.countryDialPhoneItem?.dialCode ?: ""})",
                    style = textStyle,
                )
                GardatorColoredIcon(
                    GardatorIcon.navigationChevronDown24,
                    Modifier.padding(start = space8),
                    solidColorsLocal.current.content.content1
                )
            }
            Column {
                // The same requester object is attached here, around the text box.
                Box(modifier = Modifier.bringIntoViewRequester(bringIntoViewRequester)) {
                    // The border switches to the highlight colour while focused and to border2
                    // otherwise.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(IntrinsicSize.Max)
                            .heightIn(min = 64.dp)
                            .background(
                                color = defaultTextFieldColors().backgroundColor(enabled = true).value,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .border(
                                if (focused) solidColorsLocal.current.semantic.highlight
                                else solidColorsLocal.current.border.border2,
                                RoundedCornerShape(4.dp),
                                1.dp
                            )
                            .padding(top = space8)
                    ) {
                        // The transition animates between the label and a spacer whenever
                        // showLabel flips.
                        AnimatedContent(
                            targetState = showLabel,
                            transitionSpec = { createSlideTransform(this) },
                            label = "",
                        ) {
                            when (it) {
                                true -> {
                                    Text(
                                        text = label,
                                        modifier = Modifier.padding(start = space16, top = space4),
                                        style = fontsLocal.current.body.bodyM.toTextStyle(
                                            if (errorFlag && !focused) {
                                                solidColorsLocal.current.semantic.danger
                                            } else {
                                                solidColorsLocal.current.content.content2
                                            }
                                        ).copy(textMotion = TextMotion.Animated)
                                    )
                                }

                                false -> {
                                    Spacer(modifier = Modifier.height(space8))
                                }
                            }
                        }
                        // Each edit copies the current item with the new number and validates the
                        // raw string. If the item was null, the copy stays null and the caller
                        // receives null.
                        BasicTextField(
                            value = phoneItemState?.phoneNumber ?: "",
                            onValueChange = { updPhoneNumber ->
                                phoneItemState = phoneItemState?.copy(phoneNumber = updPhoneNumber)
                                errorFlag = !phoneValidator.validate(updPhoneNumber)
                                onValueChange?.invoke(phoneItemState)
                                onFocusChange?.invoke(!errorFlag)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentHeight(Alignment.Top)
                                .focusRequester(focusRequester)
                                .onFocusChanged { f ->
                                    focused = f.isFocused
                                    // Losing focus only updates the focused flag. Gaining focus
                                    // also scrolls the field into view.
                                    if (f.isFocused) {
                                        // bringIntoView is a suspend function, so it has to run in
                                        // the composition's coroutine scope.
                                        coroutineScope.launch {
                                            bringIntoViewRequester.bringIntoView()
                                        }
                                    }
                                },
                            enabled = true,
                            textStyle = if (!phoneItemState?.phoneNumber.isNullOrEmpty()) textStyle else placeholderStyle,
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.None,
                                keyboardType = KeyboardType.Phone,
                                imeAction = inputType
                            ),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager.clearFocus()
                                    keyboardActions.onDone?.invoke(this)
                                },
                                onGo = keyboardActions.onGo,
                                onNext = {
                                    focusManager.moveFocus(FocusDirection.Down)
                                },
                                onPrevious = keyboardActions.onPrevious,
                                onSearch = keyboardActions.onSearch,
                                onSend = keyboardActions.onSend,
                            ),
                            singleLine = true,
                            maxLines = 1,
                            minLines = 1,
                            visualTransformation = phoneTransformation,
                            interactionSource = interactionSource,
                            cursorBrush = SolidColor(solidColorsLocal.current.semantic.highlight.color),
                            decorationBox = { innerTextField ->
                                TextFieldDefaults.TextFieldDecorationBox(
                                    value = phoneItemState?.phoneNumber ?: "",
                                    innerTextField = innerTextField,
                                    enabled = true,
                                    singleLine = false,
                                    visualTransformation = phoneTransformation,
                                    interactionSource = interactionSource,
                                    isError = errorFlag,
                                    label = null,
                                    placeholder = if (placeholderText != null) {
                                        {
                                            // With a placeholder argument, the decoration box
                                            // always gets the placeholder slot; whether it shows
                                            // is decided by the decoration box and the
                                            // transformation.
                                            Text(
                                                text = placeholderText,
                                                style = placeholderStyle
                                            )
                                        }
                                    } else {
                                        {
                                            // This is exactly the condition under which showLabel
                                            // is false, so the label appears either above the
                                            // field or inside it, never in both places. It uses
                                            // the caller's font and colour, with the danger colour
                                            // on error.
                                            if (phoneItemState?.phoneNumber.isNullOrEmpty() && !focused) {
                                                Text(
                                                    text = label,
                                                    style = font.toTextStyle(
                                                        if (errorFlag) solidColorsLocal.current.semantic.danger else color
                                                    )
                                                )
                                            }
                                        }
                                    },
                                    leadingIcon = null,
                                    trailingIcon = null,
                                    colors = defaultTextFieldColors(),
                                    contentPadding = TextFieldDefaults.textFieldWithoutLabelPadding(
                                        top = space4,
                                        bottom = 0.dp
                                    )
                                )
                            }
                        )
                    }
                }
            }
            // Keyed on Unit, this runs once when the row enters composition. The empty onDispose
            // has nothing to release.
            DisposableEffect(Unit) {
                if (enabled) {
                    focusRequester.requestFocus()
                }
                onDispose { }
            }
        }
        // The message takes up space only while the error flag is set, so the block's height
        // changes when validity flips.
        if (errorFlag) {
            Text(
                text = errorMessage,
                modifier = Modifier.padding(top = 8.dp),
                style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.semantic.danger)
            )
        }
    }
    // Keyed on Unit, this runs once when the composable enters composition. The empty onDispose
    // has nothing to release.
    DisposableEffect(Unit) {
        if (enabled) {
            focusRequester.requestFocus()
        }
        onDispose { }
    }
}

/**
 * The incoming content starts one full height below and slides up over 500ms while fading in over
 * 300ms. The outgoing content fades out over 300ms while sliding down by its own height.
 */
private fun createSlideTransform(
    scope: AnimatedContentTransitionScope<Boolean>
): ContentTransform {
    return (
            scope.slideIntoContainer(
                towards = AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing),
                initialOffset = { it }
            ) + fadeIn(tween(300))
    ).togetherWith(
        fadeOut(tween(300)) + scope.slideOutOfContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Down,
            animationSpec = tween(durationMillis = 500, easing = LinearOutSlowInEasing),
            targetOffset = { it }
        )
    )
}

/**
 * Returns false when the item or its number is null, or when the formatter returns null for the
 * number and ISO code; a null ISO code is passed through as is. Otherwise the formatted string,
 * not the raw input, goes to the validator.
 */
fun isValidPhoneItem(phoneValidator: PhoneValidator, phoneItem: PhoneItem?): Boolean {
    return with(phoneItem) {
        val phone = this?.phoneNumber ?: return false
        val phoneIsoCode = this?.countryDialPhoneItem?.isoCode
        val formattedNumber = phoneValidator.phoneFormatter.format(phone, phoneIsoCode) ?: return false
        return phoneValidator.validate(formattedNumber)
    }
}

/**
 * The region comes from the explicit ISO code first, then the SIM country, then the locale. For
 * example, with no ISO code, no SIM country and a de_DE locale, the validator gets "DE".
 */
fun createPhoneValidator(context: Context, isoCode: String?): PhoneValidator {
    val phoneFormatter = PhoneFormatter(context)
    val finalCountryCode = isoCode
        ?: SimCard.getSimCountryCode(context)
        ?: Locale.getDefault().country
    return PhoneValidator(phoneFormatter, finalCountryCode)
}

/**
 * The returned text is the placeholder alone, whatever the original text was. It therefore fits
 * only an empty field, where hiding the input loses nothing.
 */
fun placeholderTransformation(placeholder: String): TransformedText {
    val transformedText = AnnotatedString(placeholder)

    // Every offset maps to the start, so the cursor stays in front of the placeholder
    val offsetMapping = object : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            return 0
        }

        override fun transformedToOriginal(offset: Int): Int {
            return 0
        }
    }
    return TransformedText(transformedText, offsetMapping)
}

/**
 * A null context makes the call return silently, so the selector never opens and the callback
 * never fires.
 */
fun launchCountrySelector(
    context: Context?,
    onDidSelect: ((CountryDialPhoneSelectorItem) -> Unit)?
) {
    context ?: return
    // The callback is stored statically on the activity class before it starts, so it is in place
    // when a selection comes back, and each launch replaces the previous one.
    CountryDialPhoneSelectorActivity.setSelectCallback { country -> notifyCountrySelected(onDidSelect, country) }
    val intent = Intent(context, CountryDialPhoneSelectorActivity::class.java)
    // A plain explicit intent is used, with no extras or flags.
    context.startActivity(intent)
}

/**
 * This forwards the selected country to the caller; a null callback drops the selection.
 */
private fun notifyCountrySelected(
    onDidSelect: ((CountryDialPhoneSelectorItem) -> Unit)?,
    country: CountryDialPhoneSelectorItem
) {
    onDidSelect?.invoke(country)
}
