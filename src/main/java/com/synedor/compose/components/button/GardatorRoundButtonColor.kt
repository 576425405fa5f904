/*
 * Chooses a round button's color token from its enabled and pressed state.
 */
package com.synedor.compose.components.button

import com.synedor.foundation.tokens.SolidColorToken

internal data class GardatorRoundButtonColor(
        private val default: SolidColorToken,
        private val active: SolidColorToken,
        private val disabled: SolidColorToken
) {

    fun select(enabled: Boolean, isPressed: Boolean) = when {
        // Disabled wins, so enabled false with isPressed true still gives disabled.
        !enabled -> disabled
        isPressed -> active
        else -> default
    }
}
