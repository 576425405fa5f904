/*
 * Renders the survey card for a SatisfactionSurveyViewState. A collecting or collected state shows
 * a title and a row of answer buttons, while an additional state shows a message and a tappable
 * feedback link. Answer taps go to onSelectAnswer and link taps go to onAdditionalClicked. Both
 * callbacks are optional, so leaving either one null makes its controls do nothing. The view keeps
 * no state of its own, so the caller must pass a new viewState after a tap for the card to change.
 */
package com.gardator.common_utils.satisfactionSurvey

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

@Composable
fun SatisfactionSurveyView(
    modifier: Modifier = Modifier,
    viewState: SatisfactionSurveyViewState,
    onSelectAnswer: ((selectedAnswer: SatisfactionSurveyAnswer) -> Unit)? = null,
    onAdditionalClicked: (() -> Unit)? = null,
) {
    // The animation runs whenever viewState changes to an unequal value. During a transition the
    // lambda's it can be the outgoing state, which is why the body reads it rather than viewState.
    AnimatedContent(targetState = viewState, label = "LevelInfoRangeSurveyAnimation") {
        card(
            modifier = modifier.fillMaxWidth(),
            color = solidColorsLocal.current.background.background1
        ) {
            Column(
                modifier = Modifier
                    .padding(space8)
                    .padding(horizontal = space16)
                    .padding(top = space16)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Collecting and collected differ only in selectedAnswer: null leaves every button
                // enabled, while a chosen answer leaves only that one enabled.
                when (it) {
                    is SatisfactionSurveyViewState.collecting -> {
                        SurveyText(text = stringResource(it.title))
                        AnswerButtons(selectedAnswer = null, answers = it.answers) { answer ->
                            onSelectAnswer?.invoke(answer)
                        }
                    }

                    is SatisfactionSurveyViewState.collected -> {
                        SurveyText(text = stringResource(it.title))
                        // Taps are still forwarded in this state, so the one enabled, already
                        // selected button can call onSelectAnswer again with the same answer.
                        AnswerButtons(
                            selectedAnswer = it.selectedAnswer,
                            answers = it.answers
                        ) { answer ->
                            onSelectAnswer?.invoke(answer)
                        }
                    }

                    is SatisfactionSurveyViewState.additional -> {
                        SurveyText(text = stringResource(it.message))
                        Text(text = stringResource(it.feedback),
                            modifier = Modifier
                                .padding(bottom = space16)
                                .clickable(enabled = it.enabled) {
                                    onAdditionalClicked?.invoke()
                                },
                            font = fontsLocal.current.bodyLink.bodyLinkM,
                            color = if (it.enabled) solidColorsLocal.current.semantic.highlight else solidColorsLocal.current.contentStates.disabled
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AnswerButtons(
    answers: List<SatisfactionSurveyAnswer>,
    selectedAnswer: SatisfactionSurveyAnswer?,
    onSelectAnswer: (answer: SatisfactionSurveyAnswer) -> Unit
) {
    Row(
        modifier = Modifier.padding(vertical = space4),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one button per entry of answers, in list order, taking each label from getLabelRes
        // and each icon from icon().
        answers.forEach { answer ->
            GardatorButton(text = stringResource(id = answer.getLabelRes()),
                style = ButtonStyle.EnergySecondaryXS,
                icon = answer.icon(),
                // Once an answer is chosen, only that answer stays enabled
                enabled = selectedAnswer == null || selectedAnswer == answer,
                onClick = {
                    onSelectAnswer(answer)
                })
        }
    }
}

/**
 * Applies the same body font and content color to the titles and messages of every state.
 */
@Composable
private fun SurveyText(text: String) {
    Text(text = text,
        font = fontsLocal.current.body.bodyM,
        color = solidColorsLocal.current.content.content1
    )
}
