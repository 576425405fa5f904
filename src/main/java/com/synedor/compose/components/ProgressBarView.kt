/*
 * Draws a horizontal progress bar in Compose: a rounded background track, an optional outline
 * stroke and a gradient fill whose width is the ratio of value to total, optionally followed by a
 * "value/total" label. ProgressBarView first derives a colour list and a fraction clamped to 0..1.
 * A Row then places a weighted Canvas, which paints the outline and fill, beside the optional
 * text. ProgressBarViewPreview renders several configurations, including one where value exceeds
 * total.
 */
package com.synedor.compose.components

import com.synedor.compose.theme.gardator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space8

/**
 * Composable function that creates a progress bar view.
 *
 * @param height The height of the progress bar in dp.
 * @param cornerRadius The corner radius of the progress bar in dp.
 * @param backgroundBorderWidth The width of the background border in dp.
 * @param progressColors The colors used for the progress gradient. If only one color is provided, a two-color gradient is created.
 * @param backgroundColor The background color of the progress bar.
 * @param backgroundBorderColor The color of the background border.
 * @param value The current value of the progress.
 * @param total The total value of the progress.
 * @param showProgressNumber Flag indicating whether to show the progress number as text.
 */
@Composable
fun ProgressBarView(
    height: Int = 4,
    cornerRadius: Int = 4,
    backgroundBorderWidth: Int = 0,
    progressColors: List<Color> = listOf(Color.Gardator.secondaryEnergy),
    backgroundColor: Color = Color.Gardator.primary_04,
    backgroundBorderColor: Color = Color.Transparent,
    value: Float,
    total: Float,
    showProgressNumber: Boolean = true
) {
    // A single colour is doubled so the gradient brush gets two stops and paints a flat fill, e.g.
    // [c] becomes [c, c]. Longer lists pass through unchanged, and so does an empty list.
    val colors = if (progressColors.size == 1) {
        progressColors + progressColors
    } else {
        progressColors
    }

    // Kept in 0..1: a value above total gives 1, a total of zero or less divides by 1, and a
    // negative result becomes 0. For example, 1/3 gives 0.333, 4/3 gives 1, and -2 with a total of
    // 0 gives 0.
    val progress = if (value > total) 1F else (value / (if (total <= 0f) 1F else total)).coerceAtLeast(0f)

    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the bar take whatever width the label leaves. The background modifier
        // paints the track beneath everything drawn inside the Canvas.
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(cornerRadius.dp)
                )
                .weight(1f)
        ) {
            val canvasWidth = size.width

            // The outline is skipped only when value equals total exactly, so a full 3/3 bar has
            // no border. A 4/3 bar still draws it.
            if (value != total) {
                if (backgroundBorderWidth > 0) {
                    // A stroke straddles its path, so the rect is inset by half the border width
                    // and shrunk by the full width to keep the stroke inside the canvas. For
                    // example, a 1dp border at density 2 gives a 1px offset and a size reduced by
                    // 2px.
                    drawRoundRect(
                        color = backgroundBorderColor,
                        topLeft = Offset(
                            backgroundBorderWidth.dp.toPx() / 2,
                            backgroundBorderWidth.dp.toPx() / 2
                        ),
                        size = size.copy(
                            width = size.width - backgroundBorderWidth.dp.toPx(),
                            height = size.height - backgroundBorderWidth.dp.toPx()
                        ),
                        cornerRadius = CornerRadius(cornerRadius.dp.toPx()),
                        style = Stroke(
                            width = backgroundBorderWidth.dp.toPx(),
                            cap = StrokeCap.Square
                        )
                    )
                }
            }

            // The fill is drawn last so it covers the outline. It spans the full height and
            // canvasWidth * progress horizontally, e.g. 300px * 0.4 = 120px.
            drawRoundRect(
                brush = Brush.horizontalGradient(
                    colors = colors
                ),
                topLeft = Offset(
                    0f, 0f
                ),
                size = size.copy(
                    width = canvasWidth * progress
                ),
                cornerRadius = CornerRadius(cornerRadius.dp.toPx())
            )
        }

        if (showProgressNumber) {
            // "%.0f" rounds both numbers to whole digits using the default locale. The denominator
            // uses the same substitution of 1 for a total of zero or less, so a zero total shows
            // "/1". The value is printed unclamped, so 4/3 appears as "4/3".
            val progressNumberText = String.format("%.0f", value) + "/" + String.format(
                "%.0f",
                if (total <= 0f) 1F else total
            )

            // space8 separates the label from the bar.
            Text(
                text = progressNumberText,
                modifier = Modifier.padding(start = space8),
                style = TextStyle.gardator.detailS,
            )
        }
    }
}


@Preview
@Composable
fun ProgressBarViewPreview() {
    // The items are stacked with 20dp gaps, and each one exercises a different mix of parameters.
    Column(
        modifier = Modifier.padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) { // Default
        ProgressBarView(
            value = 1F,
            total = 3F
        )

        ProgressBarView(
            height = 8,
            cornerRadius = 2,
            backgroundBorderWidth = 1,
            progressColors = listOf(Color.Gardator.primary),
            backgroundColor = Color.Transparent,
            backgroundBorderColor = Color.Gardator.primary_40,
            value = 2F,
            total = 5F,
            showProgressNumber = false
        )

        ProgressBarView(
            height = 8,
            cornerRadius = 2,
            backgroundBorderWidth = 0,
            progressColors = Color.Gardator.goldenGradient_100,
            backgroundColor = Color.Transparent,
            value = 3F,
            total = 3F,
            showProgressNumber = false
        )

        ProgressBarView(
            height = 20,
            cornerRadius = 10,
            backgroundBorderWidth = 1,
            progressColors = listOf(
                Color.Blue,
                Color.Green
            ),
            value = 3F,
            total = 5F
        )

        Text(text = "Error state: value > total")
        // Here progress clamps to 1 and fills the bar, the border is still drawn because 4 differs
        // from 3, and the label reads "4/3".
        ProgressBarView(
            value = 4F,
            total = 3F
        )
    }
}
