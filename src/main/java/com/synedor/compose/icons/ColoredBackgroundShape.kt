package com.synedor.compose.icons

import androidx.compose.ui.unit.Dp
import com.synedor.compose.theme.space8
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Shapes available for applying a background to a [GardatorColoredIcon].
 */
sealed class ColoredBackgroundShape {
    /** A circular background. */
    data class circle(val color: SolidColorToken) : ColoredBackgroundShape()

    /** A rectangular background with rounded corners. */
    data class roundRectangle(
        val cornerRadius: Dp = space8,
        val color: SolidColorToken,
    ) : ColoredBackgroundShape()
}
