/*
 * Renders a Gardator icon as an Image, picking a tint path or a gradient path from the color
 * token's runtime type. Both paths first pass the caller's modifier through applyBackgroundShape,
 * which adds a solid background in a circle or rounded rectangle when a shape is given. The
 * gradient path then isolates the icon in its own layer and paints the gradient over it.
 */
package com.synedor.compose.icons

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.synedor.foundation.toBrush
import com.synedor.foundation.tokens.ColorToken
import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Gardator icon that can be tinted with a solid color or filled with a gradient.
 *
 *   - [SolidColorToken] tints the icon via ColorFilter.tint.
 *   - [GradientToken] paints the gradient over the icon's shape.
 *   - Any other or null token renders the icon in its own colors.
 */
@Composable
fun GardatorColoredIcon(
    icon: GardatorIcon,
    modifier: Modifier = Modifier,
    color: ColorToken? = null,
    contentDescription: String? = null,
    shape: ColoredBackgroundShape? = null,
) {
    // A null token and any token type other than these two both take the solid path with a null
    // token, so no color filter is set.
    when (color) {
        is SolidColorToken -> solidColoredIcon(icon, modifier, color, contentDescription, shape)
        is GradientToken -> gradientColoredIcon(icon, modifier, color, contentDescription, shape)
        else -> solidColoredIcon(icon, modifier, null, contentDescription, shape)
    }
}

@Composable
private fun solidColoredIcon(
    icon: GardatorIcon,
    modifier: Modifier,
    token: SolidColorToken?,
    contentDescription: String?,
    shape: ColoredBackgroundShape?,
) {
    // SrcIn keeps the icon's alpha coverage and swaps its colors for the token color; the
    // background comes from the modifier rather than the painter, so the filter leaves it
    // untouched.
    Image(
        painter = painterResource(icon.icon),
        contentDescription = contentDescription,
        modifier = modifier.applyBackgroundShape(shape),
        contentScale = ContentScale.Fit,
        colorFilter = token?.let { ColorFilter.tint(color = it.color, blendMode = BlendMode.SrcIn) },
    )
}

@Composable
private fun gradientColoredIcon(
    icon: GardatorIcon,
    modifier: Modifier,
    gradient: GradientToken,
    contentDescription: String?,
    shape: ColoredBackgroundShape?,
) {
    // Background comes before graphicsLayer in the chain, so it draws outside the offscreen layer
    // and the gradient never covers it.
    Image(
        painter = painterResource(icon.icon),
        contentDescription = contentDescription,
        modifier = modifier
            .applyBackgroundShape(shape)
            // Alpha below 1 draws into a separate layer, so the gradient blends only with the icon.
            .graphicsLayer(alpha = 0.99f)
            .drawWithCache {
                onDrawWithContent {
                    drawContent()
                    // SrcAtop keeps gradient pixels only where the layer already holds icon
                    // pixels, so a full-size rectangle takes the icon's outline.
                    drawRect(brush = gradient.toBrush(), blendMode = BlendMode.SrcAtop)
                }
            },
        contentScale = ContentScale.Fit,
    )
}

/**
 * The background is appended after the receiver's existing modifier elements.
 */
private fun Modifier.applyColorBackground(
    colorToken: SolidColorToken,
    shape: Shape,
): Modifier = then(Modifier.background(colorToken.color, shape))

private fun Modifier.applyBackgroundShape(
    backgroundShape: ColoredBackgroundShape?,
): Modifier = backgroundShape?.let { shape ->
    val shapedModifier = when (shape) {
        is ColoredBackgroundShape.circle -> Modifier.applyColorBackground(
            colorToken = shape.color,
            shape = CircleShape,
        )

        is ColoredBackgroundShape.roundRectangle -> Modifier.applyColorBackground(
            colorToken = shape.color,
            shape = RoundedCornerShape(shape.cornerRadius),
        )
    }
    // The background follows the caller's modifiers, so it fills whatever size and padding they
    // set; a null shape returns the receiver unchanged.
    then(shapedModifier)
} ?: this
