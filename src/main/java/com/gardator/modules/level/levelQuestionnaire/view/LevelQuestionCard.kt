/*
 * Draws a rounded card for questionnaire content, and its background fades between an active color
 * and the plain background color as the selection changes. The content goes in a scrollable column
 * with padding, centered children and a fixed gap between them.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32

/**
 * Both background colors come from the theme's solid colors composition local, so they follow the
 * current theme. Callers pass the column's children as a ColumnScope lambda.
 */
@Composable
fun QuestionCard(
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) = with(solidColorsLocal.current) {
    // A change of selected fades the color over 500 ms instead of switching at once. selected
    // defaults to true, which gives the active color.
    val color by animateColorAsState(
        targetValue = if (selected) backgroundStates.active.color else background.background1.color,
        animationSpec = tween(500),
        label = "ColorAnimation"
    )
    // Scroll comes before padding in the modifier chain, so the 16 horizontal and 32 vertical
    // padding scroll along with the content.
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(space24),
        backgroundColor = color,
        content = {
            Column(
                modifier = Modifier
                    .verticalScroll(
                        rememberScrollState()
                    )
                    .padding(
                        horizontal = space16
                    )
                    .padding(vertical = space32),
                verticalArrangement = Arrangement.spacedBy(space24),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = content
            )
        }
    )
}
