/*
 * Renders the match detail notes block as a title above a full-width text field. The canEditNotes
 * flag decides both the title string and whether the field accepts input. Each edit is handed to
 * the caller through onNotesChanged rather than stored here.
 */
package com.gardator.modules.match.view.detail.compose.organizer

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import com.gardator.modules.match.R
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun MatchDetailNotes(
    notes: String?,
    canEditNotes: Boolean,
    onNotesChanged: ((String) -> Unit)?,
) {
    // The same flag that enables the field picks between two title resources, so the heading
    // always matches the field's editable state.
    val titleTxt = if (canEditNotes) {
        stringResource(id = R.string.T)
    } else {
        stringResource(id = R.string.P)
    }
    // Seeded only on first composition because remember has no keys: a null notes becomes an empty
    // string, and a new notes value passed on recomposition does not replace it.
    val inputText by remember {
        mutableStateOf(notes ?: "")
    }
    Column(
        horizontalAlignment = Alignment.Start,
    ) {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(titleTxt),
        )
        // Edits go straight to onNotesChanged and are dropped when that callback is null;
        // validators is empty, so no input is rejected.
        InputField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space8),
            label = stringResource(id = R.string.R),
            text = inputText,
            onValueChange = {
                onNotesChanged?.invoke(it)
            },
            inputFieldConfig = InputFieldConfig(
                size = InputFieldSize.inputFieldL,
                type = InputFieldType.placeholder(
                    _placeholder = stringResource(id = R.string.Q)
                ),
                inputType = InputType.text,
            ),
            enabled = canEditNotes,
            validators = emptyList(),
            imeAction = ImeAction.Default,
        )
    }
}
