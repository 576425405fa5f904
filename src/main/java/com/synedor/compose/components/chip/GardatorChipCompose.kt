/*
 * Draws a pill-shaped chip with a one-line label and an optional trailing icon, coloured by its
 * selection, press and disabled state. GardatorChip picks ChipThemeSelected or
 * ChipThemeUnselected, and three private selectors then read the disabled, pressed or enabled
 * colour scheme of that theme for the background, border and text. The press state comes from
 * interactionSource, which the clickable modifier feeds only when onClick is given. The text
 * colour also tints any icon whose GardatorChipIcon.resource pair asks for tinting.
 */
package com.synedor.compose.components.chip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.foundation.border
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.SolidColorToken

@Composable
fun GardatorChip(
    modifier: Modifier = Modifier,
    label: String,
    icon: GardatorChipIcon = GardatorChipIcon.arrow,
    iconSize: Dp = space16,
    selected: Boolean,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = space12,
        vertical = 3.dp
    ),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    enabled: Boolean = false,
    clickable: Boolean = false,
    shape: Shape = RoundedCornerShape(50),
    onClick: (() -> Unit)? = null
) {
    // Recomposes the chip whenever the interaction source starts or ends a press, so the pressed
    // scheme shows only while a press is held.
    val isPressed by interactionSource.collectIsPressedAsState()
    val chipTheme =
        if (selected) ChipThemeSelected else ChipThemeUnselected
    // Setting `enabled` picks the disabled colour schemes and turns the click off
    val backgroundColorToken = selectBackgroundToken(chipTheme, !enabled, isPressed)
    val borderColorToken = selectBorderToken(chipTheme, !enabled, isPressed)
    val textColorToken = selectTextToken(chipTheme, !enabled, isPressed)
    // With any icon the end padding is fixed at 11.dp instead of the caller's value; only
    // GardatorChipIcon.none keeps contentPadding's end value, 12.dp by default.
    val contentEndPadding =
        when {
            icon != GardatorChipIcon.none -> 11.dp
            else -> contentPadding.calculateEndPadding(LayoutDirection.Ltr)
        }
    // Clickable chips get 11.dp of outer padding on top and bottom, outside the clip and
    // background, so the coloured pill keeps its size while its slot grows by 22.dp.
    val height =
        when {
            clickable -> 11.dp
            else -> 0.dp
        }

    // Modifier order matters: clip and background come before the start and end padding, so colour
    // fills the padded area, while clickable comes after it, so the click area excludes that
    // padding and the outer vertical padding.
    Row(
        modifier =
        modifier
            .padding(vertical = height)
            .clip(shape)
            .background(color = backgroundColorToken.color, shape = shape)
            .border(token = borderColorToken, shape = shape)
            .padding(
                start = contentPadding.calculateStartPadding(LayoutDirection.Ltr),
                end = contentEndPadding
            )
            .then(
                onClick?.let {
                    // A null indication draws no ripple, so press feedback comes only from the
                    // pressed colours. The click is live only when GardatorChip's enabled is
                    // false, matching the colour choice above.
                    Modifier
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = !enabled,
                            onClick = it
                        )
                } ?: run { Modifier }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Top and bottom content padding sit on the text column, not the row, so the icon is
        // centred against the padded label height.
        Column(
            modifier =
            Modifier
                .align(Alignment.CenterVertically)
                .padding(
                    top = contentPadding.calculateTopPadding(),
                    bottom = contentPadding.calculateBottomPadding()
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            fontsLocal.current.button.buttonS.toTextStyle(textColorToken).let {
                Text(
                    text = label,
                    style = it,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }

            // An unselected chip without an icon gets an extra 1.dp box below the label, making it
            // 1.dp taller than the same chip when selected.
            if (!selected && icon == GardatorChipIcon.none) {
                Box(modifier = Modifier.size(1.dp))
            }
        }

        // A null drawable, which only GardatorChipIcon.none returns, draws no image and leaves out
        // the 8.dp gap before it.
        val (iconResource, shouldTint) = icon.resource(selected)
        iconResource?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = null,
                modifier =
                Modifier
                    .padding(start = space8)
                    .size(iconSize),
                colorFilter = if (shouldTint) ColorFilter.tint(color = textColorToken.color) else null
            )
        }
    }
}

/**
 * Checks disabled before pressed, so a pressed disabled chip still shows disabled colours.
 * GardatorChip passes the inverse of its own enabled flag here, so enabled = true there lands in
 * the first branch.
 */
@Composable
private fun selectBackgroundToken(
    theme: GardatorChipTheme,
    enabled: Boolean,
    isPressed: Boolean,
): SolidColorToken {
    return when {
        !enabled -> theme.disabledScheme().backgroundColor
        isPressed -> theme.pressedScheme().backgroundColor
        else -> theme.enabledScheme().backgroundColor
    }
}

/**
 * Uses the same precedence as selectBackgroundToken. The result is nullable because a scheme's
 * borderColor may be absent, and it goes straight to the border modifier.
 */
@Composable
private fun selectBorderToken(
    theme: GardatorChipTheme,
    enabled: Boolean,
    isPressed: Boolean,
): SolidColorToken? {
    return when {
        !enabled -> theme.disabledScheme().borderColor
        isPressed -> theme.pressedScheme().borderColor
        else -> theme.enabledScheme().borderColor
    }
}

/**
 * Uses the same precedence. The chosen token colours the label text and also any icon that asks
 * for tinting.
 */
@Composable
private fun selectTextToken(
    theme: GardatorChipTheme,
    enabled: Boolean,
    isPressed: Boolean,
): SolidColorToken {
    return when {
        !enabled -> theme.disabledScheme().textColor
        isPressed -> theme.pressedScheme().textColor
        else -> theme.enabledScheme().textColor
    }
}
