/*
 * Draws shadows from tokens. applyShadow, and shadowCompat on Android P and later, use Compose's
 * elevation shadow with the token color as both ambient and spot color. Below P, shadowCompat
 * instead draws a drop_shadow drawable behind the content. That drawable extends past the bounds
 * and fades according to elevation.
 */
package com.synedor.foundation

import android.os.Build

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat

import com.synedor.R
import com.synedor.compose.theme.space12Alt
import com.synedor.foundation.tokens.ShadowToken

fun Modifier.applyShadow(token: ShadowToken, shape: Shape, clip: Boolean = false): Modifier =
    shadow(
        elevation = token.elevation,
        shape = shape,
        clip = clip,
        ambientColor = token.color,
        spotColor = token.color
    )

fun Modifier.shadowCompat(
    token: ShadowToken,
    radius: Dp = space12Alt,
    clip: Boolean = false
): Modifier =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) shadow(
        elevation = token.elevation,
        shape = RoundedCornerShape(radius),
        clip = clip,
        ambientColor = token.color,
        spotColor = token.color
    ) else composed {
        // The drawable is looked up during composition, where LocalContext can be read. If it is
        // missing, the safe calls below make drawing a no-op.
        val drawable = ContextCompat.getDrawable(
            /* context = */ LocalContext.current,
            /* id = */ R.drawable.drop_shadow
        )

        // Drawable alpha uses a 0 to 255 scale, and toInt drops the fraction. Up to 8dp gives 20,
        // up to 12dp gives 56, and higher elevations give 76.
        val alpha = when {
            token.elevation <= 8.dp -> 20.4f
            token.elevation <= 12.dp -> 56.1f
            else -> 76.5f
        }

        drawWithCache {
            onDrawBehind {

                val offsetX = 22.dp.toPx().toInt()
                val offsetY = 2.dp.toPx().toInt()

                // The drawable extends offsetX past every side and is shifted down by offsetY. At
                // 22 and 2 pixels on a 100 by 50 box, the bounds are -22, -20, 122, 74.
                drawable?.setBounds(
                    /* left = */ -1 * offsetX,
                    /* top = */ -1 * offsetX + offsetY,
                    /* right = */ offsetX + size.width.toInt(),
                    /* bottom = */ offsetX + size.height.toInt() + offsetY
                )

                drawable?.alpha = alpha.toInt()
                drawable?.draw(this.drawContext.canvas.nativeCanvas)
            }
        }
    }
