/*
 * Supplies the three colour schemes a chip reads during composition: disabled, pressed and
 * enabled.
 */
package com.synedor.compose.components.chip

import androidx.compose.runtime.Composable

internal interface GardatorChipTheme {
    @Composable
    fun disabledScheme(): GardatorChipColorScheme

    @Composable
    fun pressedScheme(): GardatorChipColorScheme

    @Composable
    fun enabledScheme(): GardatorChipColorScheme
}
