/*
 * Draws the add-link bottom sheet (a handle bar, title, text field, URL field and done button)
 * from a state LiveData. The state only seeds the two remembered field values, and later edits
 * live in local MutableState holders that the small helpers read and write. Each URL edit
 * recomputes whether the button is enabled. A press dispatches send with the current text and
 * link.
 */
package com.gardator.modules.social.bottomsheet.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.social.R
import com.gardator.modules.social.bottomsheet.model.BottomAddLinkViewState
import com.gardator.modules.social.bottomsheet.model.BottomTextFieldViewAction
import com.gardator.modules.social.extension.isHttpUrl
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.components.textfield.GardatorHintTextField
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.textFieldColors
import com.synedor.compose.theme.TextFieldStyles
import com.synedor.compose.theme.ButtonStyle
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.utils.getString

@Composable
private fun AddLinkSheet(
    data: LiveData<BottomAddLinkViewState>,
    dispatch: (BottomTextFieldViewAction) -> Unit
) {
    // remember runs its initializer only once, so if the LiveData has no value on the first
    // composition, both fields start empty and stay empty when a value arrives.
    val state = data.observeAsState()
    val textValue = remember { mutableStateOf(state.value?.text ?: "") }
    val linkValue = remember { mutableStateOf(state.value?.link ?: "") }
    // Starts false whatever the initial link is; only onLinkValueChange sets it true.
    val isSaveEnabledState = remember { mutableStateOf(false) }
    // Draws nothing until the LiveData holds a value. The remember calls come before this return
    // so they run on every composition.
    val viewState = state.value ?: return

    Box(
        contentAlignment = Alignment.BottomStart
    ) {
        // imePadding lifts the column above the on-screen keyboard.
        Column(
            modifier = Modifier
                .padding(space16)
                .align(Alignment.BottomCenter)
                .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A 48 by 4 dp pill-shaped bar at the top of the sheet.
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .height(4.dp)
                    .background(
                        solidColorsLocal.current.border.border2.color,
                        shape = RoundedCornerShape(100.dp)
                    )
            )

            Spacer(Modifier.height(16.dp))

            Column(
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = viewState.title,
                    font = fontsLocal.current.header.headerM,
                    textAlign = TextAlign.Left,
                )

                // Edits pass through onTextValueChange, which can reject them, so the field keeps
                // showing the stored value.
                GardatorHintTextField(
                    text = getTextValue(textValue),
                    textHint = getString(R.string.link_text_hint),
                    onValueChange = { onTextValueChange(textValue, it) },
                    colors = TextFieldStyles.accentStyle.textFieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(space4)
                )

                GardatorHintTextField(
                    text = getLinkValue(linkValue),
                    textHint = getString(R.string.link_url_hint),
                    onValueChange = {
                        onLinkValueChange(
                            isSaveEnabledState,
                            linkValue,
                            it
                        )
                    },
                    colors = TextFieldStyles.accentStyle.textFieldColors(),
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(space4)
                )
                // navigationBarsPadding keeps the button clear of the navigation bar, since the
                // window no longer fits system windows.
                GardatorButton(
                    text = viewState.doneButtonText,
                    style = ButtonStyle.NavyPrimary,
                    enabled = isSaveEnabled(isSaveEnabledState),
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding(),
                    onClick = { onSaveClick(dispatch, textValue, linkValue) }
                )
            }
        }
    }
}

/**
 * These helpers only read or write a holder's value, and writing it recomposes whatever read it.
 */
private fun getTextValue(textValue: MutableState<String>) = textValue.value

private fun setTextValue(textValue: MutableState<String>, newValue: String) {
    textValue.value = newValue
}

private fun getLinkValue(linkValue: MutableState<String>) = linkValue.value

private fun setLinkValue(linkValue: MutableState<String>, linkValueValue: String) {
    linkValue.value = linkValueValue
}

private fun isSaveEnabled(isSaveEnabledState: MutableState<Boolean>) = isSaveEnabledState.value

private fun setSaveEnabled(isSaveEnabledState: MutableState<Boolean>, isSaveEnabled: Boolean) {
    isSaveEnabledState.value = isSaveEnabled
}

private fun onTextValueChange(
    textValue: MutableState<String>,
    newValue: String
) {
    // Only lengths below 240 are kept, so the limit is 239 characters. An edit that reaches 240,
    // such as a long paste, is dropped whole rather than cut.
    if (newValue.length < 240) {
        setTextValue(textValue, newValue)
    }
}

private fun onLinkValueChange(
    isSaveEnabledState: MutableState<Boolean>,
    linkValue: MutableState<String>,
    newValue: String
) {
    // Saving is disabled for an empty link or one that is not a valid URL, and enabled for a valid URL
    when {
        // Trace: empty gives false, a URL while disabled gives true, and a non-URL gives false. A
        // URL while already enabled matches no branch and leaves true in place.
        newValue.isEmpty() -> {
            setSaveEnabled(isSaveEnabledState, false)
        }
        // The isSaveEnabled check makes this branch fire only on a switch from disabled to
        // enabled.
        newValue.isNotEmpty() && !isSaveEnabled(isSaveEnabledState) && newValue.isHttpUrl() -> {
            setSaveEnabled(isSaveEnabledState, true)
        }
        !newValue.isHttpUrl() -> {
            setSaveEnabled(isSaveEnabledState, false)
        }
    }
    // Same 239-character cap as the text field.
    if (newValue.length < 240) {
        setLinkValue(linkValue, newValue)
    }
}

private fun onSaveClick(
    dispatch: (BottomTextFieldViewAction) -> Unit,
    textValue: MutableState<String>,
    linkValue: MutableState<String>
) {
    // Sends whatever the holders contain; the text may be empty.
    dispatch(BottomTextFieldViewAction.send(getTextValue(textValue), getLinkValue(linkValue)))
}

@Composable
fun showAddLinkSheet(
    data: LiveData<BottomAddLinkViewState>,
    dispatch: (BottomTextFieldViewAction) -> Unit
) {
    // Public entry point that the fragment calls; it only forwards to the private sheet.
    AddLinkSheet(data = data, dispatch = dispatch)
}
