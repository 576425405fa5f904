/*
 * Draws a placeholder box filled with the theme's background3 colour, with corners rounded by
 * cornerRadius dp. Its opacity rises from 0.4 to 1 and falls back, without end.
 */
package com.synedor.compose.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.solidColorsLocal

/**
 * A loading placeholder: a rounded box whose fill pulses while content is on its way.
 */
@Composable
fun ShimmerView(
    modifier: Modifier = Modifier,
    cornerRadius: Int = 4,
) {
    // Each way takes 800 ms. Reverse makes the value fall back smoothly instead of jumping to 0.4,
    // so one full pulse lasts 1600 ms.
    val pulse by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(800), RepeatMode.Reverse),
        label = "shimmerAlpha"
    )
    // alpha comes before background, so the fill itself fades. The box has no content, so its size
    // comes only from the modifier passed in.
    Box(
        modifier = modifier
            .alpha(pulse)
            .background(solidColorsLocal.current.background.background3.color, RoundedCornerShape(cornerRadius.dp))
    )
}
