/*
 * Draws one level option as a bordered card: a header row with the level badge and title, a radio
 * indicator at the trailing edge, and a description that animates in when selected. The card holds
 * no state and handles no clicks, so the caller supplies isSelected and enabled and handles
 * selection itself. Selection changes the border, title font and radio, while enabled=false fades
 * the content.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import com.gardator.modules.level.levelInfo.model.LevelInfoItem
import com.gardator.modules.level.levelInfo.view.LevelInfoListItemHeader
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.foundation.borderStroke

@Composable
internal fun LevelDowngradeItemCard(
    modifier: Modifier = Modifier,
    item: LevelInfoItem,
    isSelected: Boolean,
    enabled: Boolean
) {
    // The accent border needs both flags; a selected but disabled card keeps the plain border1
    // colour.
    val borderColor = if (isSelected && enabled) {
        solidColorsLocal.current.semantic.accent
    } else {
        solidColorsLocal.current.border.border1
    }
    card(
        color = solidColorsLocal.current.background.background1,
        border = borderColor.borderStroke()
    ) {
        // The caller's modifier goes on this inner column, not on the card, so it applies inside
        // the border and padding. Alpha 0.3 fades the content when disabled but leaves the card's
        // border and background untouched.
        Column(
            modifier = modifier
                .padding(space16)
                .alpha(if (enabled) 1F else 0.3F)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(0.dp)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The badge shows the lower bound of the level range with no trailing zeros or
                // exponent: 2.50 becomes "2.5", and 10.0, which stripTrailingZeros turns into
                // 1E+1, prints as "10" through toPlainString.
                LevelInfoListItemHeader(
                    badge = item.levelRange.first.stripTrailingZeros().toPlainString(),
                    title = item.levelTitle,
                    spacing = space16,
                    titleFontToken = if (isSelected) {
                        // A selected card switches the title to the header font, whether or not it
                        // is enabled.
                        fontsLocal.current.header.headerS
                    } else {
                        fontsLocal.current.body.bodyM
                    },
                    titleColorToken = solidColorsLocal.current.content.content1
                )
                Spacer(modifier = Modifier.weight(1F))
                // With onClick null the radio is only an indicator; it uses the accent colour
                // whether selected or not and turns grey only through disabledColor.
                RadioButton(
                    modifier = Modifier.size(20.dp),
                    selected = isSelected,
                    enabled = enabled,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = solidColorsLocal.current.semantic.accent.color,
                        unselectedColor = solidColorsLocal.current.semantic.accent.color,
                        disabledColor = solidColorsLocal.current.contentStates.disabled.color
                    ),
                    onClick = null
                )
            }
            AnimatedVisibility(visible = isSelected, label = "level_info_adjust_level_card_content") {
                if (isSelected) {
                    Text(
                        text = item.levelDescription,
                        modifier = Modifier.padding(top = space16),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2
                    )
                }
            }
        }
    }
}
