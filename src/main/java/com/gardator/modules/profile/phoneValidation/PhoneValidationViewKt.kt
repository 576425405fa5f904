/*
 * Renders a screen where the user enters a verification code sent to a phone number, and turns
 * every user interaction into a PhoneValidationViewAction passed to dispatchAction.
 * PhoneValidationView observes a LiveData of PhoneValidationViewState and redraws from each
 * emitted state, while the typed code lives in local saveable state rather than in the view state.
 * Small private helpers build each action, and the busy flags isSendingSms and isVerifyingCode
 * decide which controls are enabled. On entering composition the view asks for a code to be sent,
 * and on leaving it dispatches unsubscribe.
 */
package com.gardator.modules.profile.phoneValidation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.R
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.html.HtmlText
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

@Composable
fun PhoneValidationView(
    modifier: Modifier = Modifier,
    viewState: LiveData<PhoneValidationViewState>,
    dispatchAction: (PhoneValidationViewAction) -> Unit
) {

    // If the LiveData holds no value yet, nothing is drawn, and the send-code effect below does
    // not start until a state arrives.
    val state = viewState.observeAsState().value ?: return

    val onClose = { dispatchDismiss(dispatchAction) }
    val focusManager = LocalFocusManager.current
    // Seeded once from state.code and kept across recreation, so later changes to state.code do
    // not overwrite what the user has typed.
    val code = rememberSaveable { createCodeState(state) }

    GardatorNavigationBar(
        modifier = Modifier.fillMaxSize(),
        navigationBarType = NavigationBarType.close,
        navOnClose = onClose,
        navBarTopPadding = 0.dp,
        contentTopPadding = 0.dp
    ) {

        Column(
            modifier = modifier.fillMaxWidth()
        ) {

            Column {
                Text(
                    text = stringResource(id = R.string.U),
                    modifier = Modifier.padding(space16),
                    font = fontsLocal.current.header.headerM
                )
                HtmlText(
                    html = stringResource(id = R.string.R, state.phone ?: ""),
                    modifier = Modifier.padding(horizontal = space16),
                    font = fontsLocal.current.body.bodyM,
                    color = solidColorsLocal.current.content.content1
                )
                // The field is passed no text, so code only follows the values reported through
                // onValueChange, and each of those also clears any shown error. Typing is blocked
                // while a code is being verified.
                InputField(
                    modifier = Modifier
                        .padding(start = space8, end = space8, top = space8)
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 64.dp),
                    label = stringResource(id = R.string.P),
                    text = null,
                    onValueChange = { onCodeChanged(code, dispatchAction, it) },
                    inputFieldConfig = InputFieldConfig(
                        size = InputFieldSize.inputFieldM,
                        type = InputFieldType.simple,
                        inputType = InputType.number
                    ),
                    enabled = !state.isVerifyingCode,
                    imeAction = ImeAction.Done,
                )
                // The error line appears only for a non-empty message, and the elvis fallback only
                // satisfies the nullable type.
                if (!state.verificationError.isNullOrEmpty()) {
                    Text(
                        modifier = Modifier
                            .padding(horizontal = space24)
                            .padding(top = space8),
                        text = state.verificationError ?: "",
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.semantic.danger
                    )
                }
                // Unlike the change-phone and verify buttons, resend stays enabled while an SMS is
                // still being sent; only verification disables it.
                GardatorButton(
                    modifier = Modifier
                        .padding(start = space4, top = space16),
                    text = stringResource(id = R.string.T),
                    style = ButtonStyle.EnergyTertiaryS,
                    enabled = !state.isVerifyingCode
                ) { onResendClicked(dispatchAction, state) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(id = R.string.O),
                        modifier = Modifier
                            .padding(start = space16),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2,
                    )
                    GardatorButton(
                        modifier = Modifier.padding(end = space16),
                        text = stringResource(id = R.string.N),
                        style = ButtonStyle.EnergyTertiaryS,
                        enabled = !state.isVerifyingCode && !state.isSendingSms
                    ) { onChangePhoneClicked(dispatchAction) }
                }
            }
            // Takes the remaining space in the column, so the verify button is pushed below the
            // other content.
            Spacer(modifier = Modifier.weight(1f))
            // Enabled only when no request is in flight and a code has been typed, e.g. both flags
            // false and code "1234".
            GardatorButton(
                modifier = Modifier
                    .padding(space16)
                    .fillMaxWidth(),
                text = stringResource(id = R.string.Q),
                style = ButtonStyle.NavyPrimary,
                enabled = (!state.isSendingSms && !state.isVerifyingCode && code.value.isNotEmpty())
            ) { onVerifyClicked(code, dispatchAction, state, focusManager) }
        }

        // Sends the code when shown and unsubscribes when disposed
        DisposableEffect(key1 = Unit) {
            // Keyed on Unit, so this runs once per entry into composition with the state captured
            // at that moment; recompositions with newer states do not send again.
            onSendCodeEffect(dispatchAction, state, this)
        }
    }
}

/**
 * A null code becomes an empty string, which keeps the verify button disabled until the user
 * types.
 */
private fun createCodeState(state: PhoneValidationViewState) =
    mutableStateOf(state.code ?: "")

private fun dispatchDismiss(dispatchAction: (PhoneValidationViewAction) -> Unit) =
    dispatchAction(PhoneValidationViewAction.dismiss)

private fun onVerifyClicked(
    code: MutableState<String>,
    dispatchAction: (PhoneValidationViewAction) -> Unit,
    state: PhoneValidationViewState,
    focusManager: FocusManager
) {
    // Repeats the button's non-empty check so an empty code is never dispatched, and focus is
    // cleared only after a dispatch.
    if (code.value.isNotEmpty()) {
        dispatchAction(PhoneValidationViewAction.validatePhone(state.phone ?: "", code.value))
        focusManager.clearFocus()
    }
}

private fun onChangePhoneClicked(dispatchAction: (PhoneValidationViewAction) -> Unit) =
    dispatchAction(PhoneValidationViewAction.changePhone)

/**
 * A missing phone is sent as an empty string rather than skipping the request, as in the verify
 * and send-code helpers.
 */
private fun onResendClicked(
    dispatchAction: (PhoneValidationViewAction) -> Unit,
    state: PhoneValidationViewState
) =
    dispatchAction(PhoneValidationViewAction.resendCode(state.phone ?: ""))

/**
 * Stores the new text before clearing the error, and dispatches clearValidationError on every
 * change even when no error is shown.
 */
private fun onCodeChanged(
    code: MutableState<String>,
    dispatchAction: (PhoneValidationViewAction) -> Unit,
    it: String
) {
    code.value = it
    dispatchAction(PhoneValidationViewAction.clearValidationError)
}

/**
 * Dispatches sendCode as soon as the effect starts. The run block's last expression, the onDispose
 * result, becomes the return value that DisposableEffect requires.
 */
private fun onSendCodeEffect(
    dispatchAction: (PhoneValidationViewAction) -> Unit,
    state: PhoneValidationViewState,
    disposableEffectScope: DisposableEffectScope,
) =
    disposableEffectScope.run {
        dispatchAction(PhoneValidationViewAction.sendCode(state.phone ?: ""))
        onDispose { dispatchAction(PhoneValidationViewAction.unsubscribe) }
    }
