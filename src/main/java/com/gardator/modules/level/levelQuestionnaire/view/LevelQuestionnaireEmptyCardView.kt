/*
 * Gives blank QuestionCard placeholders with no content: one in the unselected color, wrapped in a
 * transparent, non-clickable card, and one in the active color.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.components.card

@Composable
fun EmptyCard() {
    card(
        color = solidColorsLocal.current.transparent,
        border = null,
        onClick = null,
        content = {
            QuestionCard(
                modifier = Modifier.fillMaxSize(),
                selected = false,
                content = {}
            )
        }
    )
}

/**
 * This relies on QuestionCard's default selected value of true. By default it fills all the space
 * it is given.
 */
@Composable
fun EmptyQuestionCard(modifier: Modifier = Modifier.fillMaxSize()) {
    QuestionCard(
        modifier = modifier,
        content = {}
    )
}
