/*
 * Holds two floating-button colors, one font token and one shadow token as an immutable value with
 * data-class equality and copy.
 */
package com.synedor.compose.components.button

import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.ShadowToken

internal data class GardatorFloatingTextButtonTheme(
    val text: GardatorFloatingButtonColor,
    val background: GardatorFloatingButtonColor,
    val font: FontToken,
    val shadowStyle: ShadowToken,
)
