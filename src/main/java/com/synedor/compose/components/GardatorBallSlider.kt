/*
 * Builds a three-position slider: a row with a start label, a centred divider and an end label
 * sits above a rounded track. Inside the track a circular icon is dragged sideways and, on
 * release, snaps to the start, middle or end point, reporting which one through onValueChange.
 * BallSlider keeps the ball's left offset in pixels as the one state behind both the icon position
 * and the width of the gradient bar drawn behind it, so the bar always ends just past the ball.
 * During a drag the raw offset is shown and the ball is enlarged; after release an animated copy
 * is shown so ball and bar glide to the chosen anchor.
 */
package com.synedor.compose.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.extensions.dpToPx
import com.synedor.extensions.pxToDp
import com.synedor.foundation.applySolidColor
import kotlin.math.roundToInt

/**
 * Geometry of the ball slider, in dp.
 */
private val ballSizeSmall = 28.dp
/**
 * Width the ball grows to while dragged; the drag start handler moves it left by half the growth,
 * so its centre stays put.
 */
private val ballSizeLarge = 36.dp
/**
 * Diameter of each marker dot; the centre and anchor formulas subtract half of it so dot and ball
 * centres line up.
 */
private val ballThickness = 4.dp
private val ballPadding = space4
/**
 * Span of the progress bar when the ball sits at offset zero: the ball plus the inset on both
 * sides, so the bar ends just past the ball's right edge.
 */
private val trackLength = ballSizeSmall + ballPadding * 2

/** Distance (in dp) from the middle anchor the ball must pass to snap to start/end on release. */
private val ballSnapThreshold = 60.dp

/**
 * Lays out the start label, a centred divider and the end label in one row above the slider. A
 * null label is drawn as empty text, so the divider stays centred either way, and each snap result
 * is passed on unchanged to onValueChange.
 */
@Composable
public fun SliderLabels(
    startLabel: String? = null,
    endLabel: String? = null,
    onValueChange: (value: GardatorBallSliderValue) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val textFont = fontsLocal.current.body.bodyM
        val textColor = solidColorsLocal.current.content.content2
        // The horizontal padding pulls the labels slightly in from the track edges, and the bottom
        // padding separates the row from the slider.
        Box(
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 3.dp)
                .padding(bottom = space8),
            contentAlignment = Alignment.TopStart,
        ) {
            Text(
                text = startLabel ?: "",
                modifier = Modifier.align(Alignment.CenterStart),
                textFont,
                textColor
            )
            Text(
                text = "|",
                modifier = Modifier.align(Alignment.Center),
                textFont,
                textColor
            )
            Text(
                text = endLabel ?: "",
                modifier = Modifier.align(Alignment.CenterEnd),
                textFont,
                textColor
            )
        }

        BallSlider(onValueChange)
    }
}

/**
 * Draws the track, the gradient bar, three marker dots and the draggable ball, all placed from one
 * pixel offset measured from the left of the padded content area.
 */
@Composable
private fun BallSlider(
    onValueChange: (value: GardatorBallSliderValue) -> Unit
) {
    // Left edge of the ball in pixels, written by drag deltas, by the drag start shift and by the
    // snap on release; it is zero until the launched effect moves it to the middle anchor.
    val ballOffsetPx: MutableFloatState = remember { mutableFloatStateOf(0f) }
    // Ball diameter kept as a bare dp number and turned back into dp where the size modifier reads
    // it.
    val currentBallSize: MutableFloatState = remember { mutableFloatStateOf(ballSizeSmall.value) }
    // Picks which offset is shown: false shows the raw offset so the ball tracks the finger
    // without lag, true shows the animated one so the snap is smooth. It starts false, so the
    // first jump to the middle is not animated.
    var animateProgress by remember { mutableStateOf(false) }

    // Follows ballOffsetPx with the default animation; it is only read while animateProgress is
    // true.
    val ballOffsetPxAnimated = animateFloatAsState(
        targetValue = ballOffsetPx.floatValue,
        label = "ballOffsetPxAnimated"
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(solidColorsLocal.current.background.background3.color, shape = RoundedCornerShape(25.dp))
            .padding(2.dp)
    ) {
        val progressBarColor = solidColorsLocal.current.semantic.highlight.color
        val progressBarColorGradient = Brush.horizontalGradient(
            listOf(
                progressBarColor.copy(alpha = .67f),
                progressBarColor
            )
        )
        // With the ball at the start anchor (offset 0) the bar is exactly trackLength wide, and
        // each pixel the ball moves widens the bar by one pixel.
        val progressBarWidth =
            (if (animateProgress) ballOffsetPxAnimated.value else ballOffsetPx.floatValue) + trackLength.value.dpToPx()

        Canvas(modifier = Modifier
            .fillMaxWidth()
            .height(36.dp)) {
            // The corner radius matches the track's, so the bar's rounded ends follow the track
            // outline.
            drawRoundRect(
                brush = progressBarColorGradient,
                size = Size(progressBarWidth, size.height),
                cornerRadius = CornerRadius(25.dp.toPx()),
            )
        }

        BoxWithConstraints {
            // 28/2 - 4/2 = 12 dp, which puts the dot's centre at 14 dp, the centre of a small ball
            // at offset zero.
            val ballCenterStart: Dp = ballSizeSmall / 2 - ballThickness / 2
            // The padded box is maxWidth minus twice ballPadding wide, so this leaves the same 12
            // dp between the end dot's right edge and that box's right side.
            val ballCenterEnd =
                maxWidth - ballCenterStart - ballPadding * 2 - ballThickness
            // Halfway between the start and end dots, e.g. 12 and 212 dp give 112 dp.
            val ballCenterMiddle = (ballCenterEnd - ballCenterStart) / 2 + ballCenterStart

            val ballAnchorStart = 0.dp
            // Each anchor is the dot offset plus half a dot minus half a small ball, i.e. the dot
            // offset minus 12 dp, so the ball's centre lands on the dot's centre; for the start
            // dot this gives 0, matching ballAnchorStart.
            val ballAnchorEnd = ballThickness / 2 + ballCenterEnd - ballSizeSmall / 2
            val ballAnchorMiddle = ballThickness / 2 + ballCenterMiddle - ballSizeSmall / 2

            // The constant key runs this once per entry into composition, so later width changes
            // do not re-centre the ball.
            LaunchedEffect("GardatorBallSlider") {
                ballOffsetPx.floatValue = ballAnchorMiddle.value.dpToPx()
            }

            // Dots and ball share this padded box, so their offsets start from the same inset that
            // trackLength counts for the bar.
            Box(
                Modifier
                    .fillMaxHeight()
                    .padding(ballPadding),
                contentAlignment = Alignment.CenterStart
            ) {
                Box(
                    modifier = Modifier
                        .offset(x = ballCenterStart)
                        .size(ballThickness)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .applySolidColor(solidColorsLocal.current.semantic.highlight)
                )

                Box(
                    modifier = Modifier
                        .offset(x = ballCenterMiddle)
                        .size(ballThickness)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .applySolidColor(solidColorsLocal.current.semantic.highlight)
                )
                Box(
                    modifier = Modifier
                        .offset(x = ballCenterEnd)
                        .size(ballThickness)
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .applySolidColor(solidColorsLocal.current.semantic.highlight)
                )

                // When a drag starts the ball grows from 28 to 36 dp and moves 4 dp left, keeping
                // its centre fixed: (o - 4) + 36/2 = o + 28/2. Drag deltas are added without
                // bounds, so the offset can pass either anchor until release.
                GardatorColoredIcon(
                    icon = GardatorIcon.navigationPlaySlider28,
                    modifier = Modifier
                        .offset {
                            // The state is read inside the offset lambda, so the position is
                            // applied during layout.
                            IntOffset(
                                (if (animateProgress) {
                                    ballOffsetPxAnimated.value
                                } else {
                                    ballOffsetPx.floatValue
                                }).roundToInt(),
                                0
                            )
                        }
                        .wrapContentSize(align = Alignment.Center, unbounded = true)
                        .size(currentBallSize.floatValue.dp)
                        .draggable(
                            state = rememberDraggableState { delta ->
                                ballOffsetPx.floatValue += delta
                            },
                            orientation = Orientation.Horizontal,
                            startDragImmediately = true,
                            onDragStarted = { _ ->
                                animateProgress = false
                                currentBallSize.floatValue = ballSizeLarge.value
                                ballOffsetPx.floatValue -= 4.dp.value.dpToPx()
                            },
                            onDragStopped = { _ ->
                                currentBallSize.floatValue = ballSizeSmall.value
                                // Snap to the nearest anchor and report the resulting value.
                                val ballOffsetDp = ballOffsetPx.floatValue.pxToDp()
                                val newValue = when {
                                    // The test is in dp. With the middle anchor at 100 dp, a
                                    // release at 161 dp picks end, 39 dp picks start, and anything
                                    // from 40 to 160 dp returns to the middle. The tested offset
                                    // still includes the 4 dp shift from drag start.
                                    ballOffsetDp > (ballAnchorMiddle + ballSnapThreshold).value -> {
                                        // The callback runs before the offset moves, while the
                                        // ball is still at the release point.
                                        onValueChange(GardatorBallSliderValue.end)
                                        // Each branch yields its anchor in dp, and after the when
                                        // block this is converted to pixels and animated to.
                                        ballAnchorEnd.value
                                    }
                                    ballOffsetDp < (ballAnchorMiddle - ballSnapThreshold).value -> {
                                        onValueChange(GardatorBallSliderValue.start)
                                        ballAnchorStart.value
                                    }
                                    else -> {
                                        onValueChange(GardatorBallSliderValue.middle)
                                        ballAnchorMiddle.value
                                    }
                                }
                                animateProgress = true
                                ballOffsetPx.floatValue = newValue.dpToPx()
                            }
                        ),
                    shape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background2)
                )
            }
        }
    }
}
