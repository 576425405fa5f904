/*
 * Shows a single labeled text input for a group's title, centered in a full-width column, and
 * hands every edit straight to the caller through onChangedTitle. The caller supplies the
 * validators. This composable only turns a failed validator into a message. It resolves the error
 * texts from resources first, and the onValidation lambda then picks one by the failing
 * validator's type.
 */
package com.gardator.community.groups.edit.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.gardator.community.groups.R
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.input.InputField
import com.synedor.compose.theme.space4
import com.synedor.utils.Context
import com.synedor.validators.EmptyTextValidator
import com.synedor.validators.MaxLengthValidator
import com.synedor.validators.ReservedWordsValidator
import com.synedor.validators.Validator

@Composable
fun GroupTitleField(
    title: String?,
    validators: List<Validator>,
    onChangedTitle: (String) -> Unit
) {
    // The limit 30 is written here as an Int and again below as the String "30". Nothing reads it
    // from the validators list, so both literals must be kept in step with whatever limit the
    // caller's MaxLengthValidator checks.
    val titleLengthError = stringResource(
        id = R.string.C0,
        30)

    // These messages are resolved during composition, outside onValidation, because stringResource
    // is composable. The lambda then only picks among ready strings.
    val reservedWordError = stringResource(
        id = R.string.F0)

    val emptyNameError = stringResource(
        id = R.string.A0)


    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space4),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A failing validator of any other type than the three matched below yields an empty
        // message.
        InputField(
            label = stringResource(id = R.string.B0),
            text = title,
            helperText = stringResource(
                id = R.string.D0,
                "30"),
            onValueChange = { onChangedTitle(it) },
            inputFieldConfig = InputFieldConfig(
                InputFieldSize.inputFieldM,
                InputFieldType.placeholder(stringResource(R.string.E0)),
                InputType.text),
            validators = validators,
            // Maps the failing validator to its error message
            onValidation = {
                when(it) {
                    is MaxLengthValidator -> titleLengthError
                    is ReservedWordsValidator -> reservedWordError
                    is EmptyTextValidator -> emptyNameError
                    else -> ""
                }
            },
            imeAction = ImeAction.Done
        )
    }
}
