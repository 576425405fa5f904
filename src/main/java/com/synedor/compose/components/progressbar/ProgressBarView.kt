/*
 * Renders a horizontal progress bar with an optional "value/max" label to its right. ProgressBar
 * clamps progress into a 0 to 1 fraction and gives the bar's Canvas a rounded track background.
 * drawProgressBar then adds an optional border and a fill whose width is that fraction. The label
 * uses the raw progress, while the fill uses the clamped fraction.
 */
package com.synedor.compose.components.progressbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.toBrush
import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

@Composable
fun ProgressBar(
    height: Int = 4,
    cornerRadius: Int = 4,
    borderWidth: Int = 0,
    fillColor: SolidColorToken = solidColorsLocal.current.semantic.highlight,
    gradient: GradientToken? = null,
    trackColor: SolidColorToken = solidColorsLocal.current.background.background2,
    borderColor: SolidColorToken? = null,
    progress: Float,
    max: Float,
    showLabel: Boolean = true
) {

    // A max of zero or less becomes 1 to avoid dividing by zero.
    val maxValue = if (max <= 0) 1f else max
    // For progress 3 and max 4 this gives 0.75, progress 5 gives 1, and progress -2 gives 0. The
    // overflow test compares against the raw max, not maxValue.
    val percent = if (progress > max) 1f else  (progress / maxValue).coerceAtLeast(0f)

    Row(
        Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(space8)
    ) {
        // Weight 1 lets the bar take the width the label leaves, while the background paints the
        // track behind the fill.
        Canvas(modifier =
            Modifier
                .fillMaxWidth()
                .height(height.dp)
                .background(trackColor.color, RoundedCornerShape(cornerRadius.dp))
                .weight(1F),
            onDraw = {
                drawProgressBar(progress, max, borderWidth, borderColor, cornerRadius, gradient, fillColor, percent, this)
            }
        )

        if (showLabel) {
            // Both numbers are shown without decimals in the default locale, so 2.6 of 10 shows
            // "3/10". A max of 0 shows "/1".
            Text(
                text = String.format("%.0f", progress) + "/" + String.format("%.0f", maxValue),
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content2)
        }
    }
}

private fun drawProgressBar(
    value: Float,
    max: Float,
    borderWidth: Int,
    borderColor : SolidColorToken?,
    cornerRadius: Int,
    gradient: GradientToken?,
    fillColor: SolidColorToken,
    percentWidth: Float,
    scope: DrawScope,
) {
    val size = scope.size

    // The border is skipped only when the raw value exactly equals max, so a value above max still
    // gets a border.
    if (value != max) {
        if (borderWidth > 0) {
            val strokeWidth = scope.run { borderWidth.dp.toPx() }
            // The rectangle is inset by half the stroke so the centered stroke stays inside the
            // canvas. For example, a 4 px stroke gives topLeft (2, 2) and a size 4 px smaller each
            // way. A null borderColor paints nothing visible.
            scope.drawRoundRect(
                color = borderColor?.color ?: Color.Transparent,
                topLeft = Offset(strokeWidth / 2, strokeWidth / 2),
                size = Size(
                    size.width - strokeWidth,
                    size.height - strokeWidth
                ),
                cornerRadius = CornerRadius(scope.run { cornerRadius.dp.toPx() }),
                style = Stroke(width = strokeWidth, miter = 0f, cap = StrokeCap.Square)
            )
        }
    }

    // A gradient takes precedence over fillColor whenever one is given.
    val progressBarFill = gradient?.toBrush() ?: fillColor.toBrush()

    // The fill starts at the left edge and is drawn after the border, so it covers the border
    // along its length. For example, a 200 px bar at 0.75 is filled to 150 px.
    scope.drawRoundRect(
        brush = progressBarFill,
        size = Size(width = (size.width * percentWidth), height = size.height),
        cornerRadius = CornerRadius(scope.run { cornerRadius.dp.toPx() })
    )
}
