/*
 * Renders a full-width description input for a group with an upper limit of 500 characters. The
 * caller owns the text and the validator list, and each edit is passed straight back through
 * onChangedDescription. When the column gains focus, a coroutine asks the enclosing scrollable
 * container to bring it into view.
 */
package com.gardator.community.groups.edit.view

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.gardator.community.groups.R
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.theme.space4
import com.synedor.utils.Context
import com.synedor.validators.Validator

import kotlinx.coroutines.launch

/**
 * The opt-in covers the bring-into-view requester API, which Foundation marks as experimental.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun GroupInfoDescriptionView(
    description: String?,
    validators: List<Validator>,
    onChangedDescription: (String?) -> Unit
) {
    // Remembered so that one requester stays attached to the modifier across recompositions.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    // bringIntoView is a suspend call, so the focus callback needs a scope. This scope is
    // cancelled when the view leaves composition, which ends any pending scroll.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .bringIntoViewRequester(bringIntoViewRequester)
            // Scroll the field into view when it gains focus
            .onFocusEvent { focusState ->
                if (focusState.isFocused) {
                    coroutineScope.launch {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
            },
        verticalArrangement = Arrangement.spacedBy(space = space4),
        horizontalAlignment = Alignment.Start
    ) {
        // The limit is used only to build the two messages below; nothing in this view counts
        // characters.
        val descriptionMaxLength = 500
        // The limit goes in as an Int here, but the helper text below receives it as a String.
        val lengthError = stringResource(R.string.C0, descriptionMaxLength)
        // The onValidation lambda ignores its argument and always returns the length message, so
        // that is the only text it can supply.
        InputField(
            modifier = Modifier
                .fillMaxWidth()
                .defaultMinSize(minHeight = 113.dp),
            label = stringResource(R.string.u0),
            text = description,
            onValueChange = { onChangedDescription(it) },
            inputFieldConfig = InputFieldConfig(
                size = InputFieldSize.inputFieldL,
                type = InputFieldType.placeholder(Context.getString2(R.string.v0)),
                inputType = InputType.text
            ),
            helperText = stringResource(R.string.D0, descriptionMaxLength.toString()),
            validators = validators,
            onValidation = { lengthError },
            imeAction = ImeAction.Done
        )
    }
}
