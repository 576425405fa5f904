/*
 * Holds a shadow's elevation and color as one design token.
 */
package com.synedor.foundation.tokens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

class ShadowToken(
    val elevation: Dp,
    val color: Color
)
