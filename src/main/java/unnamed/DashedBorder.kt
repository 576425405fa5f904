/*
 * Draws a dashed border inside a Compose element's bounds instead of centred on its edge.
 * drawWithCache builds the outline, stroke, paths and inset once per size. onDrawWithContent reads
 * those values, draws the content and then draws the border on top. Rectangles get a stroke inset
 * by half its width. Rounded and generic shapes get a stroke 20% wider, traced on a shrunk outline
 * and clipped to the full shape, plus a hairline dashed pass that is kept outside the bounds.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.platform.debugInspectorInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shorthand for a 1dp rectangular border in one color, with 8dp dashes separated by 6dp gaps.
 */
fun Modifier.dashedBorderColor(
    color: Color
): Modifier = dashedBorder(
    width = 1.dp,
    brush = SolidColor(color),
    shape = RectangleShape,
    dashLength = 8.dp,
    gapLength = 6.dp,
)

fun Modifier.dashedBorder(
    width: Dp,
    brush: Brush,
    shape: Shape,
    dashLength: Dp,
    gapLength: Dp
): Modifier = composed(
    inspectorInfo = debugInspectorInfo {
        // The inspector entries match those of a solid border, and the color becomes the inspector
        // value only when the brush is a single color.
        name = "border"
        properties["width"] = width
        if (brush is SolidColor) {
            properties["color"] = brush.value
            value = brush.value
        } else {
            properties["brush"] = brush
        }
        properties["shape"] = shape
    }
) {
    // Outer stroke must be converted to a inner stroke
    this then Modifier.drawWithCache {
        val outline = shape.createOutline(
            size,
            layoutDirection,
            this
        )
        // A Hairline width is drawn as exactly one pixel, and other widths are converted with the
        // current density.
        val borderSize = if (width == Dp.Hairline) 1f else width.toPx()

        var stroke: Stroke? = null
        var roundRect: Outline? = null
        var path: Path? = null
        var inset = 0f
        // Inset path, used when the inset outline is not a simple rounded rect
        var extraStroke: Path? = null

        // With a zero border or an empty size, stroke stays null and only the content is drawn.
        if (borderSize > 0f && size.minDimension > 0f) {
            when (outline) {
                is Outline.Rectangle -> {
                    // Rectangles leave roundRect and path null, so drawing falls through to the
                    // drawRect branch, which insets the stroke by half its width.
                    stroke = Stroke(
                        width = borderSize,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashLength.toPx(), gapLength.toPx()), 0f
                        )
                    )
                }

                is Outline.Rounded, is Outline.Generic -> {
                    // At a 2px border, insetBorder is 2.4px and the inset is 2 - 1.2 = 0.8px, so
                    // the stroke spans from 0.4px outside the edge to 2px inside it, and the clip
                    // to the full outline cuts away the outer 0.4px.
                    val insetBorder = borderSize * 1.2f
                    val normalInset = (borderSize) - (insetBorder / 2)
                    inset = normalInset

                    // The shape is outlined again at the shrunk size but anchored at the origin,
                    // so it has to be shifted by the inset when drawn.
                    val normalRoundRect = shape.createOutline(
                        Size(size.width - normalInset * 2, size.height - normalInset * 2),
                        layoutDirection,
                        this
                    )
                    roundRect = normalRoundRect

                    stroke = Stroke(
                        width = insetBorder,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(dashLength.toPx(), gapLength.toPx()), 0f
                        )
                    )

                    // This is the full-size outline as a path, used to clip the inset stroke so it
                    // does not paint beyond the shape.
                    path = when (outline) {
                        is Outline.Rounded -> Path().apply {
                            addRoundRect(outline.roundRect)
                        }

                        is Outline.Generic -> outline.path
                        else -> null
                    }

                    // Non-simple rounded rects and generic shapes become a path already shifted by
                    // the inset, while simple rounded rects stay null here and are drawn with
                    // drawRoundRect under a canvas translation.
                    extraStroke = when (normalRoundRect) {
                        is Outline.Rounded -> if (!normalRoundRect.roundRect.isSimple) {
                            Path().apply {
                                addRoundRect(normalRoundRect.roundRect)
                                translate(Offset(normalInset, normalInset))
                            }
                        } else {
                            null
                        }

                        is Outline.Generic -> {
                            Path().apply {
                                addPath(normalRoundRect.path, Offset(normalInset, normalInset))
                            }
                        }

                        else -> null
                    }
                }
            }
        }

        onDrawWithContent {
            drawContent()
            if (stroke != null) {
                if (roundRect != null && path != null) {
                    val isSimpleRoundRect =
                        roundRect is Outline.Rounded && roundRect.roundRect.isSimple
                    // The clip and the translation apply only inside this block, so the outer-edge
                    // pass below runs in untransformed coordinates.
                    withTransform({
                        clipPath(path)
                        if (isSimpleRoundRect) {
                            translate(inset, inset)
                        }
                    }) {
                        if (isSimpleRoundRect) {
                            val insetRoundRect = (roundRect as Outline.Rounded).roundRect
                            drawRoundRect(
                                brush = brush,
                                topLeft = Offset(insetRoundRect.left, insetRoundRect.top),
                                size = Size(
                                    insetRoundRect.width,
                                    insetRoundRect.height
                                ),
                                cornerRadius = insetRoundRect.topLeftCornerRadius,
                                style = stroke
                            )
                        } else {
                            // This path already carries the inset offset, so no translation is
                            // applied to it.
                            extraStroke?.let { drawPath(it, brush = brush, style = stroke) }
                        }
                    }

                    // ClipOp.Difference removes everything inside the element's bounds, so only
                    // the parts of this zero-width dashed stroke along the full outline that fall
                    // outside 0..size remain.
                    clipRect(
                        left = 0f,
                        top = 0f,
                        right = size.width,
                        bottom = size.height,
                        clipOp = ClipOp.Difference
                    ) {
                        if (isSimpleRoundRect) {
                            // drawRoundRect takes a single radius, so only the top-left corner
                            // radius is passed, and the simple-round-rect check is what lets one
                            // radius stand for all corners.
                            val outlineRoundRect = (outline as Outline.Rounded).roundRect
                            drawRoundRect(
                                brush = brush,
                                topLeft = Offset(outlineRoundRect.left, outlineRoundRect.top),
                                size = Size(outlineRoundRect.width, outlineRoundRect.height),
                                cornerRadius = outlineRoundRect.topLeftCornerRadius,
                                style = Stroke(
                                    width = 0f,
                                    pathEffect = PathEffect.dashPathEffect(
                                        floatArrayOf(
                                            dashLength.toPx(),
                                            gapLength.toPx()
                                        ), 0f
                                    )
                                )
                            )
                        } else {
                            drawPath(path, brush = brush, style = Stroke(
                                width = 0f,
                                pathEffect = PathEffect.dashPathEffect(
                                    floatArrayOf(
                                        dashLength.toPx(),
                                        gapLength.toPx()
                                    ), 0f
                                )
                            )
                            )
                        }
                    }
                } else {
                    // Half the stroke width is taken off each side so the stroke stays within the
                    // bounds; for example, a 2px stroke on 100x50 draws a rect at (1,1) sized
                    // 98x48.
                    drawRect(
                        brush = brush,
                        topLeft = Offset(stroke.width / 2, stroke.width / 2),
                        size = Size(size.width - stroke.width, size.height - stroke.width),
                        style = stroke
                    )
                }
            }
        }
    }
}
