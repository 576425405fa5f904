/*
 * Holds one color token per button state and returns the one that fits the current state.
 */
package com.synedor.compose.components.button

import com.synedor.foundation.tokens.SolidColorToken

data class GardatorFloatingButtonColor(
    val normal: SolidColorToken,
    val pressed: SolidColorToken,
    val disabled: SolidColorToken
) {
    /**
     * Disabled takes priority: enabled=false with isPressed=true still returns disabled.
     */
    fun resolve(enabled: Boolean, isPressed: Boolean): SolidColorToken {
        return when {
            !enabled -> disabled
            isPressed -> pressed
            else -> normal
        }
    }
}
