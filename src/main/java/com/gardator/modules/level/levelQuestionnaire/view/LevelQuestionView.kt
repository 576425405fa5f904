/*
 * Renders one question: its text as a header, then either a radio-button list of answers or a
 * numeric input field, chosen by the question type. The chosen answer is not kept here. Each
 * choice goes out through onSelect, and the highlighted answer comes back in through
 * selectedAnswer, so the caller owns the answer state.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.level.R
import com.gardator.modules.level.levelQuestionnaire.model.LevelQuestionnaireItem
import com.synedor.compose.components.GardatorRadioButtonView
import com.synedor.compose.components.card
import com.synedor.compose.components.input.InputFieldConfig
import com.synedor.compose.components.input.InputField
import com.synedor.compose.components.input.InputFieldSize
import com.synedor.compose.components.input.InputFieldType
import com.synedor.compose.components.input.InputType
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * For radio questions, an answer counts as selected when its id matches the id of selectedAnswer.
 * For example, if selectedAnswer has id 3, only the item with id 3 shows as selected; if
 * selectedAnswer is null, none does.
 */
@Composable
fun QuestionView(
    question: LevelQuestionnaireItem.Question,
    answers: List<LevelQuestionnaireItem.Answer>,
    selectedAnswer: LevelQuestionnaireItem.Answer?,
    onSelect: (LevelQuestionnaireItem.Answer?) -> Unit,
) {
    // Plain remembered value, not state: changes to it don't trigger recomposition
    var textFieldValue: String? = remember { selectedAnswer?.text }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header fills the full width and adds 8 bottom padding on top of the column's 16
        // spacing, so it stands further apart from the answers.
        Text(
            question.text,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = space8
                ),
            font = fontsLocal.current.header.headerL,
            color = solidColorsLocal.current.content.content1
        )
        when(question.type) {
            LevelQuestionnaireItem.QuestionType.radioButton -> {
                // Each answer gets its own transparent, borderless card with no click handler. A
                // tap reaches onSelect only through the radio button, which passes that exact
                // item.
                answers.forEach { item ->
                    card(
                        color = solidColorsLocal.current.transparent,
                        border = null,
                        onClick = null,
                        content = {
                            val selected = selectedAnswer?.id == item.id
                            GardatorRadioButtonView(
                                title = item.text,
                                subtitle = null,
                                selected = selected,
                                onClick = { onSelect(item) },
                            )
                        }
                    )
                }
            }
            // The value is reported only when editing is done, not on each keystroke. Non-empty
            // text becomes a new Answer built from the question's id and that text. Empty text
            // sends null, which clears the selection.
            LevelQuestionnaireItem.QuestionType.textField -> {
                // The label and placeholder come from string resources. InputType.number sets the
                // field up for numeric entry.
                InputField(
                    label = stringResource(R.string.P),
                    text = textFieldValue,
                    onValueChange = { textFieldValue = it },
                    onDone = { text ->
                        onSelect(if (text.isNotEmpty()) LevelQuestionnaireItem.Answer(question.id, text) else null)
                    },
                    inputFieldConfig = InputFieldConfig(
                        size = InputFieldSize.inputFieldM,
                        type = InputFieldType.placeholder(stringResource(R.string.Q)),
                        inputType = InputType.number
                    )
                )
            }
        }
        Spacer(Modifier.weight(1f))
    }
}
