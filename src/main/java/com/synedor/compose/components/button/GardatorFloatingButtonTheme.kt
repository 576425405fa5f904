package com.synedor.compose.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.stroke1
import com.synedor.foundation.tokens.FontToken
import com.synedor.foundation.tokens.ShadowToken

/**
 * Theme used for styling the floating button
 *
 * @property text the text color of the content
 * @property background the background color of the button
 * @property borderColor the color used to outline the button. If set to null then no border is rendered.
 * @property borderHeight the height of the border
 * @property shape the shape of the button
 * @property height height of button
 */
internal data class GardatorFloatingButtonTheme(
        val text: GardatorFloatingButtonColor,
        val background: GardatorFloatingButtonColor,
        private val borderColor: GardatorFloatingButtonColor? = null,
        val borderHeight: Dp = stroke1,
        val shape: Shape = RoundedCornerShape(100),
        val height: Dp = 48.dp,
        val iconSize: Dp = space24,
        val padding: Dp = space16,
        val font: FontToken,
        val shadowStyle: ShadowToken
) {

    /**
     * Null when no border colour is set or when select gives no colour for this state; either way
     * no border is drawn.
     */
    fun borderStroke(enabled: Boolean, isPressed: Boolean) = borderColor?.let { borderColor ->
        borderColor.resolve(enabled, isPressed).let {
            // Only the colour follows the button state; the width is always borderHeight.
            BorderStroke(
                    width = borderHeight,
                    color = it.color
            )
        }
    }
}
