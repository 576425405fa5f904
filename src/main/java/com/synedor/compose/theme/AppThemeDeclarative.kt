package com.synedor.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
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
 * Built once from the light palette only, so Material components under AppTheme keep these colors
 * even in system dark mode.
 */
private val materialColors = lightColors(
    primary = SolidColorToken.light().primary.main.c500,
    primaryVariant = SolidColorToken.light().primary.main.c500,
    secondary = SolidColorToken.light().secondary.main.c500,
    secondaryVariant = SolidColorToken.light().secondary.main.c500
)

/**
 * These defaults apply only where no AppTheme is above in the tree, so such content always gets
 * light solid colors.
 */
val solidColorsLocal = compositionLocalOf { solidColorTokens() }
val gradientsLocal = compositionLocalOf { gradientTokens() }
val fontsLocal = compositionLocalOf { fontTokens() }
val stylesLocal = compositionLocalOf { styleTokens() }

private fun solidColorTokens(): SolidColorToken.Tokens {
    return SolidColorToken.light()
}

private fun fontTokens(): FontToken.Tokens {
    return FontToken.defaultTokens()
}

private fun gradientTokens(): GradientToken.Linear.Tokens {
    return GradientToken.Linear.defaultTokens()
}

private fun styleTokens(): StyleToken {
    return StyleToken.Companion.defaultToken()
}

@Composable
fun AppTheme(
    content: @Composable () -> Unit
) {
    MaterialTheme(
        colors = materialColors
    ) {
        // The dark-mode check runs on each composition, so readers of solidColorsLocal switch
        // palettes when the system setting changes, while the other three locals always get
        // default tokens.
        CompositionLocalProvider(
            solidColorsLocal provides if (isSystemInDarkTheme()) SolidColorToken.dark() else SolidColorToken.light(),
            gradientsLocal provides GradientToken.Linear.defaultTokens(),
            fontsLocal provides FontToken.defaultTokens(),
            stylesLocal provides StyleToken.Companion.defaultToken(),
            content = content
        )
    }
}
