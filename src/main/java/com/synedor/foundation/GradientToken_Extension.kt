/*
 * Builds brushes and backgrounds from gradient tokens. Linear is the only case handled.
 */
package com.synedor.foundation

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

import com.synedor.foundation.tokens.GradientToken

fun Modifier.applyGradient(token: GradientToken): Modifier = background(token.toBrush())

fun GradientToken.startColor(): Color =
    when (this) {
        is GradientToken.Linear -> colorStart
    }

/**
 * With no offsets given, linearGradient runs from the top left to the bottom right of the drawn
 * area.
 */
fun GradientToken.toBrush(): Brush = when (this) {
    is GradientToken.Linear -> Brush.linearGradient(listOf(
        colorStart,
        colorEnd
    ))
}
