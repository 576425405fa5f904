/*
 * Draws the screen as a column pinned to the bottom, holding a header with an optional close icon,
 * one text input and a done button. The typed text lives only in local Compose state, so nothing
 * outside sees it until the button dispatches a send action carrying it. The header's close
 * callback dispatches close instead. Neither action changes the view state; the presenter and
 * middleware react by calling back and dismissing.
 */
package com.gardator.common_utils.screens.bottomTextField.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.lifecycle.LiveData

import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewAction
import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewState
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.navigationBarCustomView
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.validators.MaxLengthValidator

@Composable
private fun BottomTextFieldContent(
    viewState: LiveData<BottomTextFieldViewState>,
    dispatcher: (BottomTextFieldViewAction) -> Unit,
) {
    // The observed state starts from the LiveData's current value, which may still be null.
    val state by viewState.observeAsState()
    // Holds the typed text; updated by the input field and read when sending
    var feedback by remember { mutableStateOf("") }
    // While the state is null nothing is drawn. Once it arrives, apply makes its fields, such as
    // title, hint and doneButtonText, readable directly in the layout below.
    state?.apply {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.BottomStart
        ) {
            // The fixed 16 spacing comes first. The safe drawing and keyboard insets follow, so
            // the column stays clear of the system bars and rises with the on-screen keyboard.
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.BottomCenter)
                    .padding(space16)
                    .safeDrawingPadding()
                    .imePadding(),
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Tapping the close icon dispatches close, which the middleware turns into a
                // dismissal.
                navigationBarCustomView(
                    title = title,
                    subtitle = subtitle,
                    showIcon = showCloseIcon,
                    callback = {
                        dispatcher(BottomTextFieldViewAction.close)
                    }
                )
                // Each keystroke writes into feedback, which recomposes the field with the new
                // text. The 240 maximum length is handed to InputField as a validator. Nothing
                // here checks the length again before sending, so send uses feedback exactly as
                // stored.
                InputField(
                    modifier = Modifier.fillMaxWidth(),
                    label = hint.orEmpty(),
                    text = feedback,
                    onValueChange = {
                        feedback = it
                    },
                    inputFieldConfig = InputFieldConfig(
                        size = InputFieldSize.inputFieldL,
                        type = InputFieldType.simple,
                        inputType = InputType.text
                    ),
                    validators = listOf(MaxLengthValidator(240)),
                    imeAction = ImeAction.Done,
                )
                // Sends the current text, which may be empty. The presenter passes it to its
                // callback, and the middleware then dismisses the screen.
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = doneButtonText,
                    style = ButtonStyle.NavyPrimary,
                    onClick = {
                        dispatcher(BottomTextFieldViewAction.send(feedback))
                    },
                )
            }
        }
    }
}

/**
 * Public entry point used by the fragment; it only delegates to the private content composable
 * with the same arguments.
 */
@Composable
fun BottomTextField(
    viewState: LiveData<BottomTextFieldViewState>,
    dispatcher: (BottomTextFieldViewAction) -> Unit,
) {
    BottomTextFieldContent(
        viewState = viewState,
        dispatcher = dispatcher,
    )
}
