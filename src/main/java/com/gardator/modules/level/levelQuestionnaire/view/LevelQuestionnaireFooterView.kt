/*
 * Draws the questionnaire's bottom navigation row: a back arrow on the left and, on the right,
 * either a forward arrow or a full-width finish button. The caller passes in every flag and
 * callback. The footer keeps no state of its own. It only decides which controls show, which
 * right-side control appears and whether the finish button is enabled. Both sides slide in and out
 * sideways on the same springy animation.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.spring
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset

import com.gardator.modules.level.R
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.button.GardatorRoundButtonSize
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.space12

@Composable
internal fun LevelQuestionnaireFooter(
    hasPrevious: Boolean,
    hasNext: Boolean,
    isLastItem: Boolean,
    isContentLoading: Boolean,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onSubmit: () -> Unit,
) {
    Row(
        modifier = Modifier
            .height(height56)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(space12),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back arrow hides while content loads, so the user cannot step back mid-load. It
        // travels twice its own width to the left; for example, a 40 px wide button starts or ends
        // at x = -80, clear of its slot.
        AnimatedVisibility(
            visible = hasPrevious && !isContentLoading,
            enter = slideIn(
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 400f
                ),
                initialOffset = { IntOffset(-it.width * 2, 0) },
            ),
            exit = slideOut(
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 400f
                ),
                targetOffset = { IntOffset(-it.width * 2, 0) },
            ),
            label = "PreviousVisibility"
        ) {
            GardatorRoundButton(
                icon = GardatorIcon.navigationArrowLeft24,
                size = GardatorRoundButtonSize.medium,
                enabled = true,
                onClick = onPrevious
            )
        }
        // The weighted spacer takes the width left over after the unweighted children. This pushes
        // the back arrow to the start of the row and the right-hand control toward the end.
        Spacer(modifier = Modifier.weight(1f))
        // The right-hand control shows when there is a next item or this is the last item. Unlike
        // the back arrow, it stays visible while content is loading.
        AnimatedVisibility(
            visible = hasNext || isLastItem,
            enter = slideIn(
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 400f
                ),
                initialOffset = { IntOffset(it.width * 2, 0) },
            ),
            exit = slideOut(
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 400f
                ),
                targetOffset = { IntOffset(it.width * 2, 0) },
            ),
            label = "NextVisibility"
        ) {
            // On the last item the finish button replaces the forward arrow. It stays on screen
            // during loading but is disabled, so onSubmit cannot fire until loading ends.
            if (isLastItem) {
                GardatorButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.TR_FORM_BUTTON_FINISH_TEXT),
                    style = ButtonStyle.LightPrimary,
                    enabled = !isContentLoading,
                    onClick = onSubmit
                )
            } else {
                // The forward arrow is always enabled, even while content is loading.
                GardatorRoundButton(
                    icon = GardatorIcon.navigationArrowRight24,
                    size = GardatorRoundButtonSize.medium,
                    enabled = true,
                    onClick = onNext
                )
            }
        }

    }
}
