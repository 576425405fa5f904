/*
 * Builds the questionnaire header: a close icon that calls onDismiss when tapped, above a progress
 * bar showing the current step out of the total.
 */
package com.gardator.modules.level.levelQuestionnaire.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.synedor.compose.components.progressbar.ProgressBar
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

@Composable
internal fun LevelQuestionnaireHeader(
    current: Int,
    total: Int,
    onDismiss: () -> Unit
) {
    // Animating current as a float makes the bar glide between steps instead of jumping. For
    // example, going from step 2 to step 3 eases the value from 2.0 to 3.0.
    val animatedProgress by animateFloatAsState(targetValue = current.toFloat())
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(space16),
        horizontalAlignment = Alignment.Start,
    ) {
        // The click handler sits on the icon itself, so only the icon's bounds respond to a tap.
        GardatorColoredIcon(
            icon = GardatorIcon.navigationClose24,
            color = solidColorsLocal.current.content.content1,
            modifier = Modifier.clickable { onDismiss() },
        )
        // Progress and max are both raw step counts rather than a 0–1 fraction; for example,
        // current 3 and total 10.
        ProgressBar(progress = animatedProgress, max = total.toFloat())
    }
}
