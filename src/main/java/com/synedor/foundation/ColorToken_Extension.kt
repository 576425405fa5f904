/*
 * Applies design color tokens to Compose backgrounds, borders and brushes. Solid tokens use their
 * single color, and gradient tokens go to the gradient helpers.
 */
package com.synedor.foundation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp

import com.synedor.compose.theme.stroke1
import com.synedor.foundation.tokens.ColorToken
import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * The when has no else branch, so solid and gradient are the only ColorToken kinds it covers.
 */
fun Modifier.applyColorToken(token: ColorToken): Modifier = when (token) {
    is GradientToken -> this.applyGradient(token)
    is SolidColorToken -> this.applySolidColor(token)
}

fun Modifier.applySolidColor(token: SolidColorToken): Modifier =
    background(token.color)

/**
 * A null token returns the modifier unchanged, so callers can pass an optional border color. Width
 * defaults to stroke1.
 */
fun Modifier.border(
    token: SolidColorToken?,
    shape: Shape = RectangleShape,
    width: Dp = stroke1
): Modifier = if (token != null) border(
    token.borderStroke(width),
    shape
) else this

fun ColorToken.borderStroke(width: Dp = stroke1): BorderStroke = when (this) {
    is SolidColorToken -> BorderStroke(width, this.color)
    is GradientToken -> BorderStroke(width, toBrush())
}

/**
 * After the smart cast, this calls the GradientToken extension rather than itself.
 */
fun ColorToken.toBrush(): Brush = when (this) {
    is SolidColorToken -> SolidColor(this.color)
    is GradientToken -> toBrush()
}
