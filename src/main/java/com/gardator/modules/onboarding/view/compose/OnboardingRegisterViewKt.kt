/*
 * Runs the account registration screen in Compose. OnboardingRegisterView picks a string set from
 * a flag, switches the hosting Activity to a transparent, edge-to-edge window once, and hands off
 * to RegisterContent. RegisterContent keeps two pieces of local state: the entered values in
 * OnboardingRegisterState and the per-field validity flags in SignupValidationInputState. Each
 * field callback replaces the whole state object with a copy made by one of the small private
 * helpers at the bottom of the file. The bottom button is enabled only when the terms box is
 * checked, validation passes and no request is loading; tapping it converts the input into a
 * RegisterInput and dispatches it.
 */
package com.gardator.modules.onboarding.view.compose

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import com.gardator.modules.onboarding.Constants
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.presenter.RegisterInput
import com.gardator.modules.onboarding.view.OnboardingRegisterViewState
import com.gardator.modules.onboarding.view.compose.components.OnboardingUrlConfig
import com.gardator.modules.onboarding.view.compose.components.RegistrationCheckboxes
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.input.PhoneInputField
import com.synedor.compose.components.input.PhoneItem
import com.synedor.compose.components.input.password.PasswordInputWithValidation
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.AppTheme
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.foundation.composedTextStyle
import com.synedor.utils.Context
import com.synedor.validators.EmailValidator
import com.synedor.validators.EmptyTextValidator
import com.synedor.validators.Validator

@Composable
fun OnboardingRegisterView(
    state: OnboardingRegisterViewState,
    dispatchAction: (OnboardingRegisterViewAction) -> Unit
) {
    // Keyed on the flag, so the string set is chosen again only when stringSetV2Enabled changes,
    // not on every recomposition.
    val stringSet = remember(state.stringSetV2Enabled) {
        OnboardingStringSet.select(state.stringSetV2Enabled)
    }
    // The safe cast means a context that is not itself an Activity skips the window setup instead
    // of throwing.
    val context = LocalContext.current
    // Transparent toolbar and edge-to-edge drawing behind the system bars
    LaunchedEffect(Unit) {
        (context as? Activity)?.let { activity ->
            Context.setStatusBarStyle(
                activity,
                Context.ToolbarStyle.TRANSPARENT
            )
            // Because the window no longer reserves space for the system bars, RegisterContent has
            // to add statusBarsPadding and navigationBarsPadding itself. The Unit key makes this
            // run once each time the view enters composition.
            WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        }
    }
    // The privacy and conditions URLs are passed only to RegisterCheckboxes, which uses them for
    // its links.
    val urlConfig = OnboardingUrlConfig(
        Constants.privacyUrl,
        Constants.conditionsUrl
    )
    RegisterContent(stringSet, state, urlConfig, dispatchAction)
}

@Composable
internal fun RegisterContent(
    stringSet: OnboardingStringSet,
    viewState: OnboardingRegisterViewState,
    config: OnboardingUrlConfig,
    dispatchAction: (OnboardingRegisterViewAction) -> Unit
) {
    // Destructuring gives the current value and a setter. Every setter call stores a whole new
    // copy, so callbacks build the next state from the captured inputState.
    val (inputState, setInputState) = remember { mutableStateOf(OnboardingRegisterState()) }
    // Validity is kept apart from the values, so a field's text and its valid flag can change in
    // separate callbacks without touching each other.
    val (validationState, setValidationState) = remember { mutableStateOf(SignupValidationInputState()) }
    // This is recomputed on every recomposition. For example, with terms accepted but
    // validationState.isValid false, the form is not valid and the button stays disabled.
    val isFormValid = inputState.termsAccepted && validationState.isValid

    AppTheme {
        Surface(
            color = solidColorsLocal.current.background.background1.color
        ) {
            Column(
                modifier = Modifier.statusBarsPadding()
            ) {
                // weight(1f) gives the navigation bar and its scrolling body all the height the
                // button does not use. This keeps the register button pinned below the scroll
                // area.
                GardatorNavigationBar(
                    modifier = Modifier.weight(1f),
                    navigationButton = GardatorNavigationBarIconButton(
                        icon = GardatorIcon.navigationArrowLeftBackground32,
                        action = { dispatchAction(OnboardingRegisterViewAction.back) }
                    ),
                    navigationBarType = NavigationBarType.back,
                    contentTopPadding = 0.dp
                ) {
                    // Remembered so the scroll position survives recompositions caused by typing.
                    val scrollState = rememberScrollState()
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                    ) {
                        Column(
                            modifier = Modifier.padding(horizontal = space16),
                            verticalArrangement = Arrangement.spacedBy(space16)
                        ) {
                            Text(
                                text = stringResource(R.string.onboarding_register_title),
                                style = fontsLocal.current.header.headerM.composedTextStyle(),
                                modifier = Modifier.padding(vertical = space8),
                                maxLines = 1
                            )

                            // The name goes through EmptyTextValidator, and its result is written
                            // to isNameValid via onFirstNameValidationChanged.
                            InputField(
                                label = stringResource(R.string.onboarding_register_name_label),
                                text = inputState.nameText,
                                onValueChange = { setInputState(onFirstNameChanged(inputState, it)) },
                                onValidationChange = { setValidationState(onFirstNameValidationChanged(validationState, it)) },
                                inputFieldConfig = InputFieldConfig(
                                    size = InputFieldSize.inputFieldM,
                                    type = InputFieldType.placeholder(stringResource(R.string.onboarding_register_name_placeholder)),
                                    inputType = InputType.capWords
                                ),
                                validators = listOf(EmptyTextValidator()),
                                onValidation = { v -> nameErrorMessage(v) }
                            )

                            // The email goes through EmailValidator, and its result is written to
                            // isEmailValid. The stored text is trimmed the same way as the name.
                            InputField(
                                label = stringResource(R.string.onboarding_register_email_label),
                                text = inputState.emailText,
                                onValueChange = { setInputState(onEmailChanged(inputState, it)) },
                                onValidationChange = { setValidationState(onEmailValidationChanged(validationState, it)) },
                                inputFieldConfig = InputFieldConfig(
                                    size = InputFieldSize.inputFieldM,
                                    type = InputFieldType.placeholder(stringResource(R.string.onboarding_register_email_placeholder)),
                                    inputType = InputType.email
                                ),
                                validators = listOf(EmailValidator()),
                                onValidation = { v -> emailErrorMessage(v) }
                            )

                            // The phone field has no validator list. Its onFocusChange Boolean is
                            // stored directly as isPhoneValid. The errorMessage shown is the
                            // country title string.
                            PhoneInputField(
                                value = inputState.fullPhoneNumber,
                                placeholder = stringResource(R.string.onboarding_register_phone_hint),
                                label = stringResource(R.string.onboarding_register_phone_label),
                                onValueChange = { setInputState(onPhoneChanged(inputState, it)) },
                                onFocusChange = { setValidationState(onPhoneValidationChanged(validationState, it)) },
                                errorMessage = stringResource(R.string.onboarding_register_country_title),
                                enabled = true
                            )

                            // The password is stored exactly as typed, with no trimming, and its
                            // validity comes from the component's own isValidText callback.
                            PasswordInputWithValidation(
                                passwordText = inputState.password,
                                setPasswordText = { setInputState(onPasswordChanged(inputState, it)) },
                                isValidText = { setValidationState(onPasswordValidationChanged(validationState, it)) }
                            )
                        }

                        Spacer(modifier = Modifier.height(28.dp))

                        // The marketing checkbox maps to updateFirstCheckbox and the terms
                        // checkbox to updateSecondCheckbox. Only termsAccepted affects whether the
                        // button is enabled.
                        RegistrationCheckboxes(
                            urlConfig = config,
                            stringSet = stringSet,
                            isMarketingAccepted = inputState.marketingAccepted,
                            setMarketingAccepted = { setInputState(updateFirstCheckbox(inputState, it)) },
                            isTermsAccepted = inputState.termsAccepted,
                            setTermsAccepted = { setInputState(updateSecondCheckbox(inputState, it)) },
                            dispatchAction = dispatchAction
                        )

                        Spacer(modifier = Modifier.height(40.dp))
                    }
                }
                // The button sits outside the scrolling column, so it stays visible. It is also
                // disabled while isLoading is true, which blocks a second register dispatch during
                // a request.
                GardatorLoadingButton(
                    text = stringResource(stringSet.linkRes),
                    isLoading = viewState.isLoading,
                    enabled = !viewState.isLoading && isFormValid,
                    onClick = { dispatchAction(OnboardingRegisterViewAction.register(inputState.toRegisterInput())) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(space16)
                        .navigationBarsPadding()
                )
            }
        }
    }
}

/**
 * Marketing consent is the first checkbox. Its value is stored but never checked before
 * submitting.
 */
private fun updateFirstCheckbox(current: OnboardingRegisterState, value: Boolean) = current.copy(marketingAccepted = value)
/**
 * Terms consent is the second checkbox and is required by isFormValid.
 */
private fun updateSecondCheckbox(current: OnboardingRegisterState, value: Boolean) = current.copy(termsAccepted = value)
/**
 * The value is trimmed on every change, so typed input "Ann " is stored as "Ann".
 */
private fun onFirstNameChanged(current: OnboardingRegisterState, value: String) = current.copy(nameText = value.trim())
/**
 * A null item keeps all three previous values. An empty isoCode or dialCode also keeps the
 * previous one, for example an item with isoCode "" leaves country unchanged while phoneNumber
 * still updates.
 */
private fun onPhoneChanged(current: OnboardingRegisterState, item: PhoneItem?) = current.copy(
    phoneNumber = item?.phoneNumber ?: current.phoneNumber,
    country = item?.countryDialPhoneItem?.isoCode?.takeIf { it.isNotEmpty() } ?: current.country,
    dialCode = item?.countryDialPhoneItem?.dialCode?.takeIf { it.isNotEmpty() } ?: current.dialCode
)

/**
 * Each validation helper copies the state and overwrites exactly one flag, leaving the others as
 * they were.
 */
private fun onFirstNameValidationChanged(current: SignupValidationInputState, isValid: Boolean) = current.copy(isNameValid = isValid)

private fun onPasswordChanged(current: OnboardingRegisterState, value: String) = current.copy(password = value)
/**
 * The flag comes from PasswordInputWithValidation's isValidText callback.
 */
private fun onPasswordValidationChanged(current: SignupValidationInputState, isValid: Boolean) = current.copy(isPasswordValid = isValid)
/**
 * The phone flag is set from the phone field's focus-change callback, not from a validator.
 */
private fun onPhoneValidationChanged(current: SignupValidationInputState, isValid: Boolean) = current.copy(isPhoneValid = isValid)

/**
 * The same message is returned whichever validator failed. The text is loaded through
 * Context.getString2 rather than stringResource.
 */
private fun nameErrorMessage(v: Validator) = Context.getString2(R.string.onboarding_register_name_error)
/**
 * The email is trimmed on every change, like the name.
 */
private fun onEmailChanged(current: OnboardingRegisterState, value: String) = current.copy(emailText = value.trim())
private fun onEmailValidationChanged(current: SignupValidationInputState, isValid: Boolean) = current.copy(isEmailValid = isValid)
/**
 * A fixed email error string is returned for any failing validator.
 */
private fun emailErrorMessage(v: Validator) = Context.getString2(R.string.onboarding_register_email_error)

/**
 * The arguments are positional, so their order must match the RegisterInput constructor: email,
 * password, name, full phone number, country, marketing and terms. dialCode is not passed as a
 * separate argument.
 */
private fun OnboardingRegisterState.toRegisterInput() = RegisterInput(
    emailText,
    password,
    nameText,
    fullPhoneNumber,
    country,
    marketingAccepted,
    termsAccepted
)
