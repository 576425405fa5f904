/*
 * Describes button colors per state, as solid tokens or as gradient tokens; both variants have
 * disabled, enabled and pressed slots.
 */
package com.synedor.compose.components.button

import com.synedor.foundation.tokens.GradientToken
import com.synedor.foundation.tokens.SolidColorToken

sealed class GardatorButtonColors {
    /**
     * Any slot left unset takes a transparent token, so callers only pass the states they style.
     */
    data class solid(
        val disabled: SolidColorToken = SolidColorToken.fallback.transparent,
        val enabled: SolidColorToken = SolidColorToken.fallback.transparent,
        val pressed: SolidColorToken = SolidColorToken.fallback.transparent
    ) : GardatorButtonColors()

    data class gradient(
        val disabled: GradientToken = GradientToken.Linear.tokens.transparent,
        val enabled: GradientToken = GradientToken.Linear.tokens.transparent,
        val pressed: GradientToken = GradientToken.Linear.tokens.transparent
    ) : GardatorButtonColors()
}
