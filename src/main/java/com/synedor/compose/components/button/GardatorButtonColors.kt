package com.synedor.compose.components.button

import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Each variant holds one token per state. Any state left unset falls back to the same default
 * token, so an argument-less variant looks identical in every state.
 */
sealed class GardatorButtonColors {
    data class solid(
        val disabled: SolidColorToken = SolidColorToken.defaults.fallback,
        val enabled: SolidColorToken = SolidColorToken.defaults.fallback,
        val pressed: SolidColorToken = SolidColorToken.defaults.fallback
    ) : GardatorButtonColors()

    data class gradient(
        val disabled: GradientToken = GradientToken.Linear.defaults.colorStart,
        val enabled: GradientToken = GradientToken.Linear.defaults.colorStart,
        val pressed: GradientToken = GradientToken.Linear.defaults.colorStart
    ) : GardatorButtonColors()
}
