/*
 * Renders a score gauge: a half-circle arc and a large number both animate from 0 to the given
 * score on a 0 to 7 scale. ArcProgressbar turns the score into degrees with sweepAngle and drives
 * two Animatables from a LaunchedEffect. It passes the angle to ArcProgress as a lambda, and
 * ArcProgress's Canvas reads it inside drawArc on each draw. The second Animatable feeds the
 * number, printed with one decimal between the "0" and "7" end labels.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.synedor.compose.theme.space16
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.SolidColorToken

import java.math.BigDecimal
import java.math.RoundingMode

import kotlin.math.abs

import kotlinx.coroutines.launch

/**
 * Must be called inside a Box, since it centres itself with BoxScope.align; progress is a lambda
 * so the angle is read while drawing rather than during composition.
 */
@Composable
fun BoxScope.ArcProgress(progress: () -> Float, bgColorToken: SolidColorToken, arcColorToken: SolidColorToken) {
    // With 199 dp size and 10 dp padding the content is 179 dp square; aspect ratio 2, width
    // first, then gives a canvas of about 179 by 89.5 dp, the upper half of a circle's bounding
    // square.
    val modifier = Modifier
        .size(199.dp)
        .padding(10.dp)
        .aspectRatio(
            ratio = 2f,
            matchHeightConstraintsFirst = false
        )
        .align(Alignment.Center)

    val strokeWidth = 10.dp
    // Remembered per tokens and lambda, so the same draw block is reused while those inputs stay
    // equal.
    val drawArcWidth: DrawScope.() -> Unit = remember(bgColorToken, arcColorToken, progress) {
        {
            // Start angle 180 is the circle's leftmost point, and a clockwise 180 degree sweep
            // runs over the top to the rightmost point.
            drawArc(bgColorToken, strokeWidth, 180f, 180f, arcColorToken, progress, this)
        }
    }

    Canvas(modifier, drawArcWidth)
}

// Draws the half-circle track, then the progress arc on top of it.
private fun drawArc(
    bgColorToken: SolidColorToken,
    strokeWidth: Dp,
    startAngle: Float,
    sweepAngle: Float,
    arcColorToken: SolidColorToken,
    progress: () -> Float,
    scope: DrawScope
) {
    with(scope) {
        // Doubling the height gives a width-by-width circle anchored at the top-left, so its
        // centre lies on the canvas's bottom edge.
        drawArc(
            color = bgColorToken.color,
            startAngle = startAngle,
            sweepAngle = sweepAngle,
            useCenter = false,
            topLeft = Offset.Zero,
            size = Size(size.width, size.height * 2),
            style = Stroke(strokeWidth.toPx(), cap = StrokeCap.Round)
        )
        // Drawn second so it paints over the track; a value of 90 fills the track from the left
        // end up to the top.
        drawArc(
            color = arcColorToken.color,
            startAngle = startAngle,
            sweepAngle = progress.invoke(),
            useCenter = false,
            topLeft = Offset.Zero,
            size = Size(size.width, size.height * 2),
            style = Stroke(strokeWidth.toPx(), cap = StrokeCap.Round)
        )
    }
}

@Composable
fun ArcProgressbar(modifier: Modifier = Modifier, score: Float) {
    // Arc angle in degrees, starting at 0 so the first composition grows the arc from empty.
    val progressAnimate = remember { Animatable(0f) }
    val targetAnimatedValue = sweepAngle(score)

    // The number on the 0 to 7 scale, kept apart from the angle.
    val scoreAnimate = remember { Animatable(0f) }

    val coroutineScope = rememberCoroutineScope()
    // Keyed on score, so each new score restarts both animations; animateTo cancels an
    // Animatable's running animation and continues from its current value.
    LaunchedEffect(score) {
        // Separate coroutines because animateTo suspends until done; awaited in turn, the two
        // would run one after the other, while the shared 1500 ms tween keeps them in step.
        coroutineScope.launch {
            progressAnimate.animateTo(
                targetValue = targetAnimatedValue,
                animationSpec = tween(
                    durationMillis = 1500,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            )
        }
        coroutineScope.launch {
            scoreAnimate.animateTo(
                targetValue = score,
                animationSpec = tween(
                    durationMillis = 1500,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            )
        }
    }

    // Bottom alignment puts the "0" and "7" labels level with the bottom of the gauge, where the
    // arc's ends lie.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        Text(
            "0",
            modifier = Modifier
                .padding(bottom = 2.dp)
                .padding(horizontal = space16),
            style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content2)
        )

        Box(contentAlignment = Alignment.BottomCenter) {
            ArcProgress(progress = { progressAnimate.value },
                solidColorsLocal.current.background.background2,
                solidColorsLocal.current.semantic.accent
            )

            Column(
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Rounds half up to one decimal, so an animated 3.75 prints "3.8" and 0 prints
                // "0.0"; the offset moves the text down 12 dp without changing measured size.
                Text(
                    BigDecimal(scoreAnimate.value.toDouble()).setScale(1, RoundingMode.HALF_UP).toPlainString(),
                    modifier = Modifier
                        .offset(y = 12.dp),
                    style = fontsLocal.current.header.headerM.toTextStyle(solidColorsLocal.current.semantic.accent)
                        .copy(fontSize = 80.sp)
                        .copy(textMotion = TextMotion.Animated)
                )
            }
        }

        Text(
            "7",
            modifier = Modifier
                .padding(bottom = 2.dp)
                .padding(horizontal = space16),
            style = fontsLocal.current.body.bodyS.toTextStyle(solidColorsLocal.current.content.content2)
        )
    }

}

// Maps a score on the 0..7 scale to a sweep angle on the 180 degree arc.
fun sweepAngle(score: Float): Float {
    // For example, 3.5 gives 180 × 0.5 = 90 degrees; abs gives a negative score the same angle as
    // its positive, so -3.5 also gives 90.
    return abs(180 * (score / 7f))
}
