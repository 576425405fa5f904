/*
 * Fixed diameters for the round button: 40 dp or 56 dp.
 */
package com.synedor.compose.components.button

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class GardatorRoundButtonSize(val value: Dp) {
    small(40.dp),
    medium(56.dp)
}
