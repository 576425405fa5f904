/*
 * Draws a floating action button whose size, colors, border and shadow come from one of four theme
 * presets, picked by style and contrast. The press state is collected from the interaction source,
 * which is also handed to FloatingActionButton. So the button's own presses drive color
 * resolution. Text, background and border are each resolved from enabled and the current press
 * state, and the border is added only when the theme yields a stroke. The preset builders read
 * composition locals, so they run only inside composition.
 */
package com.synedor.compose.components.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.height48
import com.synedor.compose.theme.height56
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.stylesLocal
import com.synedor.foundation.applyShadow

@Composable
fun floatingButton(
    modifier: Modifier = Modifier,
    icon: GardatorIcon,
    enabled: Boolean = true,
    contrast: Boolean = false,
    style: GardatorFloatingButtonStyle,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: (() -> Unit)? = null
) {
    // Read as state, so a press or release recomposes the button and re-resolves every
    // state-dependent color.
    val pressed = interactionSource.collectIsPressedAsState()

    // The small presets use height48 and the smaller shadow, and contrast swaps in inverse colors.
    val theme: GardatorFloatingButtonTheme = when (style) {
        GardatorFloatingButtonStyle.floatingButtonDefault ->
            if (contrast) defaultContrastTheme() else defaultTheme()
        GardatorFloatingButtonStyle.floatingButtonDefaultSmall ->
            if (contrast) smallContrastTheme() else smallTheme()
    }

    // Keyed on enabled, press state and theme, so a change in any of them rebuilds the stroke
    // instead of keeping a stale one.
    val currentBorderStroke: MutableState<BorderStroke?> = remember(enabled, pressed.value, theme) {
        mutableStateOf(theme.borderStroke(enabled, pressed.value))
    }

    // Example: on the default preset, enabled and pressed gives backgroundStates.active, and
    // disabled gives backgroundStates.disabled even while pressed.
    val backgroundColor: Color =
        theme.background.resolve(enabled, pressed.value).color

    // A disabled button or a missing handler falls back to a no-op click.
    val safeOnClick: () -> Unit = onClick?.takeIf { enabled } ?: {}

    // The single size value makes the button square at the theme height, and the shadow follows
    // the same shape as the border.
    var baseModifier: Modifier = modifier
        .size(theme.height)
        .applyShadow(theme.shadowStyle, theme.shape)

    val borderStroke = currentBorderStroke.value
    // A null stroke leaves the modifier without any border.
    if (borderStroke != null) {
        baseModifier = baseModifier.border(
            border = borderStroke,
            shape = theme.shape
        )
    }

    // Passing the same interactionSource feeds this button's presses back into the pressed state
    // read above.
    FloatingActionButton(
        onClick = safeOnClick,
        modifier = baseModifier,
        interactionSource = interactionSource,
        backgroundColor = backgroundColor,
        content = {
            GardatorColoredIcon(
                icon = icon,
                color = theme.text.resolve(enabled, pressed.value)
            )
        }
    )
}

/**
 * This preset uses an accent background, the content1 icon color in every state, a border1 border
 * and a medium shadow.
 */
@Composable
private fun defaultTheme(): GardatorFloatingButtonTheme {
    val colors = solidColorsLocal.current
    val shadow = stylesLocal.current.dropShadow.shadowM
    val fonts = fontsLocal.current
    return GardatorFloatingButtonTheme(
        height = height56,
        text = GardatorFloatingButtonColor(
            normal = colors.content.content1,
            pressed = colors.content.content1,
            disabled = colors.content.content1
        ),
        background = GardatorFloatingButtonColor(
            normal = colors.semantic.accent,
            pressed = colors.backgroundStates.active,
            disabled = colors.backgroundStates.disabled
        ),
        font = fonts.button.buttonM,
        borderColor = GardatorFloatingButtonColor(
            normal = colors.border.border1,
            pressed = colors.border.border1,
            disabled = colors.border.border1
        ),
        shadowStyle = shadow
    )
}

/**
 * This preset sets no border color, rests on background1 and dims the icon when disabled, unlike
 * the default preset.
 */
@Composable
private fun smallTheme(): GardatorFloatingButtonTheme {
    val colors = solidColorsLocal.current
    val shadow = stylesLocal.current.dropShadow.shadowS
    val fonts = fontsLocal.current
    return GardatorFloatingButtonTheme(
        height = height48,
        text = GardatorFloatingButtonColor(
            normal = colors.content.content1,
            pressed = colors.content.content1,
            disabled = colors.contentStates.disabled
        ),
        background = GardatorFloatingButtonColor(
            normal = colors.background.background1,
            pressed = colors.backgroundStates.active,
            disabled = colors.backgroundStates.disabled
        ),
        font = fonts.button.buttonM,
        shadowStyle = shadow
    )
}

/**
 * Inverse content and background are used in every state, so pressing or disabling changes no
 * color here.
 */
@Composable
private fun defaultContrastTheme(): GardatorFloatingButtonTheme {
    val colors = solidColorsLocal.current
    val shadow = stylesLocal.current.dropShadow.shadowM
    val fonts = fontsLocal.current
    return GardatorFloatingButtonTheme(
        height = height56,
        text = GardatorFloatingButtonColor(
            normal = colors.content.inverse,
            pressed = colors.content.inverse,
            disabled = colors.content.inverse
        ),
        background = GardatorFloatingButtonColor(
            normal = colors.background.inverse,
            pressed = colors.background.inverse,
            disabled = colors.background.inverse
        ),
        font = fonts.button.buttonM,
        borderColor = GardatorFloatingButtonColor(
            normal = colors.border.border1,
            pressed = colors.border.border1,
            disabled = colors.border.border1
        ),
        shadowStyle = shadow
    )
}

/**
 * Reuses the contrast preset and overrides only height and shadow, so its colors and border match
 * it.
 */
@Composable
private fun smallContrastTheme(): GardatorFloatingButtonTheme =
    defaultContrastTheme().copy(
        height = height48,
        shadowStyle = stylesLocal.current.dropShadow.shadowS
    )
