/*
 * Holds the solid color tokens a chip uses for its background, optional border and text.
 */
package com.synedor.compose.components.chip

import com.synedor.foundation.tokens.SolidColorToken

/**
 * Only the border color may be omitted; it then defaults to null.
 */
data class GardatorChipColorScheme(
    val backgroundColor: SolidColorToken,
    val borderColor: SolidColorToken? = null,
    val textColor: SolidColorToken,
)
