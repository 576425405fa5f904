/*
 * Draws an "add player" slot: a white disc with an outline in the given color, a plus icon tinted
 * the same color centred on top, and an optional empty-slot label underneath. The outline is a
 * thin dashed stroke unless the caller supplies its own draw style. Two previews render it at
 * 32dp, with and without the label.
 */
package com.synedor.compose.components.players

import com.synedor.compose.theme.gardator
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.synedor.R
import com.synedor.compose.theme.Gardator
import com.synedor.extensions.dpToPx

@Composable
fun GardatorAddPlayerView(
    modifier: Modifier = Modifier,
    color: Color,
    circleSize: Dp,
    circleStyle: DrawStyle? = null,
    showLabel: Boolean = false
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Box stacks the Canvas and the Image at the same centre, and both are sized to
        // circleSize, so the icon always sits inside the circle.
        Box(modifier = Modifier.padding(0.dp), contentAlignment = Alignment.Center) {
            // The white fill is drawn first so that the outline painted next lands on top of it.
            // Both circles take half of circleSize, after dpToPx, as their radius.
            Canvas(modifier = Modifier.size(circleSize), onDraw = {
                drawCircle(
                    color = Color.White,
                    radius = circleSize.value.dpToPx() / 2,
                    center = Offset(size.width / 2f, size.height / 2f)
                )

                // Dashed outline unless a custom style is given
                drawCircle(
                    color = color,
                    radius = circleSize.value.dpToPx() / 2,
                    center = Offset(size.width / 2f, size.height / 2f),
                    style = circleStyle ?: Stroke(
                        width = 1f,
                        pathEffect = PathEffect.dashPathEffect(
                            floatArrayOf(5f, 5f),
                            2f
                        )
                    )
                )
            })
            // Padding of circleSize/2.5 on every side shrinks the glyph area. For 32dp that is
            // 12.8dp per side, leaving 6.4dp for the plus. SrcIn keeps the drawable's shape but
            // replaces its colour with the outline colour.
            Image(
                painter = painterResource(id = R.drawable.plus_create),
                contentDescription = null,
                modifier = Modifier
                    .size(circleSize)
                    .padding((circleSize.value / 2.5).dp),
                colorFilter = ColorFilter.tint(color = color, blendMode = BlendMode.SrcIn)
            )
        }
        // Without the label, the Column holds only the circle, so its height equals circleSize.
        if (showLabel) {
            Text(text = stringResource(id = R.string.match_players_slot_empty), style = TextStyle.gardator.bodyS)
        }
    }
}

//region Preview
@Preview
@Composable
fun GardatorAddPlayerViewViewPreview() {
    // Uses the default dashed outline, since circleStyle is left null.
    GardatorAddPlayerView(
        color = Color.Blue,
        circleSize = 32.dp,
        showLabel = true
    )
}

@Preview
@Composable
fun GardatorAddPlayerViewViewPreviewWithoutLabel() {
    // Shows the same 32dp slot with no label below it.
    GardatorAddPlayerView(
        color = Color.Blue,
        circleSize = 32.dp,
        showLabel = false
    )
}
//endregion
