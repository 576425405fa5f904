/*
 * Draws a circular progress ring with a title and subtitle stacked inside a square box. The
 * composable builds a horizontal brush from the stroke colors, turns progress into a sweep angle,
 * and passes both to drawCircularProgress inside a Canvas. That helper paints the unfilled track
 * and then the filled arc on top, both measured from 12 o'clock.
 */
package com.synedor.compose.components.progressbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator

@Composable
fun CircularProgressBar(
    modifier: Modifier = Modifier,
    size: Int = 84,
    strokeWidth: Int = 7,
    trackStrokeWidth: Int = strokeWidth,
    strokeColors: List<Color>,
    trackColor: Color = Color.Gardator.background3,
    progress: Float = 1f,
    title: String = "",
    subtitle: String = ""
) {

    Box(
        modifier = modifier.size(size.dp),
        contentAlignment = Alignment.Center
    ) {

        val gradient = if (strokeColors.size == 1) { // a gradient needs at least two colors
            // A single color is repeated so the brush has two stops and shows as a flat color.
            Brush.linearGradient(
                listOf(strokeColors[0], strokeColors[0]),
                start = Offset(0f, 0f),
                end = Offset(Float.POSITIVE_INFINITY, 0f))
        } else {
            Brush.linearGradient(
                strokeColors,
                start = Offset(0f, 0f),
                end = Offset(Float.POSITIVE_INFINITY, 0f))
        }

        // Progress 0.25 gives a 90-degree sweep and 1 gives a full circle.
        val angle = 360 * progress

        // Each stroke is centered on the arc's edge, so shrinking the canvas by one stroke width
        // keeps the outer half of the stroke inside the box.
        Canvas(
            modifier = Modifier.size(size.dp - strokeWidth.dp),
            onDraw = {
                drawCircularProgress(trackColor, angle, trackStrokeWidth, gradient, strokeWidth, this)
            }
        )

        // Because the column is arranged from the top, the texts sit at the upper part of the ring
        // rather than in its center.
        Column(
            Modifier
                .size(size.dp),
            verticalArrangement =  Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            Text(
                text = title,
                font = fontsLocal.current.header.headerL
            )

            Text(
                text = subtitle,
                font = fontsLocal.current.body.bodyS,
                textAlign = TextAlign.Center
            )
        }
    }
}

private fun drawCircularProgress(trackColor: Color, angle : Float, trackStrokeWidth: Int, gradient: Brush, strokeWidth: Int, scope: DrawScope) {
    // The track starts where the filled arc ends and covers the rest of the circle. For example,
    // an angle of 90 gives a start of 0 (3 o'clock) and a sweep of 270 back to 12 o'clock.
    scope.drawArc(
        color = trackColor,
        startAngle = angle - 90f,
        sweepAngle = 360 - angle,
        useCenter = false,
        style = Stroke(width = scope.run { trackStrokeWidth.dp.toPx() }, cap = StrokeCap.Butt)
    )

    // The filled arc is drawn last so it lies over the track, starting at -90 degrees (12 o'clock)
    // and running clockwise.
    scope.drawArc(
        brush = gradient,
        startAngle = -90f,
        sweepAngle = angle,
        useCenter = false,
        style = Stroke(width = scope.run { strokeWidth.dp.toPx() }, cap = StrokeCap.Round)
    )
}
