/*
 * Draws a fixed-size circular button whose fill colour follows its enabled and pressed state, with
 * an optional icon centred on top. The clickable modifier feeds the interaction source, and
 * collectIsPressedAsState turns its presses into state that recomposes the button.
 * roundButtonColors supplies the theme colours on each recomposition.
 */
package com.synedor.compose.components.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal

@Composable
fun GardatorRoundButton(
    modifier: Modifier = Modifier,
    icon: GardatorIcon? = null,
    size: GardatorRoundButtonSize = GardatorRoundButtonSize.medium,
    enabled: Boolean = true,
    onClick: () -> Unit
){

    // Remembered so the same source survives recomposition; creating a new one each pass would
    // drop the press state.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Indication is null, so the colour change is the only press feedback; presses still register
    // while disabled, but onClick is skipped.
    Box(
        modifier
            .size(size.value)
            .background(
                roundButtonColors().select(enabled, isPressed).color,
                CircleShape
            )
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { if (enabled) onClick() }
            ),
        contentAlignment = Alignment.Center
    ) {
        Box(
            Modifier.align(Alignment.Center)
        ) {
            // With no icon, the button renders as a plain filled circle.
            icon?.let {
                GardatorColoredIcon(
                    icon = it,
                    color = solidColorsLocal.current.content.inverse
                )
            }
        }
    }

}

/**
 * Reads the current theme locals, so the colours follow theme changes.
 */
@Composable
private fun roundButtonColors() : GardatorRoundButtonColor {
    val colors = solidColorsLocal.current
    return GardatorRoundButtonColor(
        default = colors.semantic.highlight,
        active = colors.semanticStates.highlightActive,
        disabled = colors.semanticStates.highlightDisabled,
    )
}
