/*
 * Supplies the app-wide theme: a Material light color set built from the default solid-color
 * tokens, and four composition locals carrying the solid-color, gradient, font and style token
 * sets. AppTheme wraps its content first in MaterialTheme, then in a provider that binds each
 * local to the same object its default lambda returns, so token reads give matching values inside
 * and outside AppTheme.
 */
package com.synedor.compose.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf

import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken
import com.synedor.foundation.tokens.StyleToken

/**
 * Primary and its variant both take highlight, secondary and its variant both take accent, so
 * Material components see no variant contrast; every other Material color keeps its lightColors
 * default.
 */
private val materialColors = lightColors(
    primary = SolidColorToken.default.semantic.highlight.color,
    primaryVariant = SolidColorToken.default.semantic.highlight.color,
    secondary = SolidColorToken.default.semantic.accent.color,
    secondaryVariant = SolidColorToken.default.semantic.accent.color
)

/**
 * Each default lambda runs only when a composable reads the local with no provider above it, such
 * as content composed outside AppTheme.
 */
val solidColorsLocal = compositionLocalOf { solidColorTokens() }
val gradientsLocal = compositionLocalOf { gradientTokens() }
val fontsLocal = compositionLocalOf { fontTokens() }
val stylesLocal = compositionLocalOf { styleTokens() }

private fun solidColorTokens(): SolidColorToken.Tokens {
    return SolidColorToken.default
}

private fun fontTokens(): FontToken.Tokens {
    return FontToken.tokens
}

private fun gradientTokens(): GradientToken.Linear.Tokens {
    return GradientToken.Linear.tokens
}

private fun styleTokens(): StyleToken {
    return StyleToken.default
}

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = materialColors
    ) {
        // There is one palette, so dark mode gets the same solid colors as light mode.
        CompositionLocalProvider(
            solidColorsLocal provides SolidColorToken.default,
            gradientsLocal provides GradientToken.Linear.tokens,
            fontsLocal provides FontToken.tokens,
            stylesLocal provides StyleToken.default,
            content = content
        )
    }
}
