/*
 * Shows a collapsible card where the user moves the level down by minusStep, keeps it, or moves it
 * up by plusStep, always measured from initialValue. The header row toggles the open state and
 * calls onOpen or onClose. While open, a three-position slider sets the adjusted value and passes
 * it to onValueChange. If that value falls outside minLevel to maxLevel, an info card with a
 * warning appears below the description.
 */
package com.gardator.modules.level.levelLanding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.gardator.modules.level.R
import com.synedor.compose.components.SliderLabels
import com.synedor.compose.components.GardatorBallSliderValue
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16 as cardPadding
import com.synedor.compose.theme.space8 as infoCornerRadius
import com.synedor.compose.theme.space8 as itemSpacing
import com.synedor.compose.theme.space8 as sectionSpacing

@Composable
fun LevelLandingAdjustLevelView(
    initialValue: Float,
    maxLevel: Float,
    minLevel: Float,
    plusStep: Float,
    minusStep: Float,
    isInitiallyOpen: Boolean = false,
    onOpen: () -> Unit,
    onClose: () -> Unit,
    onValueChange: (Float) -> Unit,
) {
    // Held with remember and no keys, so later changes to isInitiallyOpen or initialValue do not
    // reset the open state or the adjusted value.
    var isOpen by remember { mutableStateOf(isInitiallyOpen) }
    var levelValueAdjusted by remember { mutableFloatStateOf(initialValue) }
    // Keyed on isOpen, so the chevron is picked again only when the card opens or closes: up when
    // open, down when closed.
    val icon = remember(isOpen) {
        if (isOpen) {
            GardatorIcon.navigationChevronUp24
        } else {
            GardatorIcon.navigationChevronDown24
        }
    }
    // One colour serves both the title and the chevron, so they always match.
    val textColor = solidColorsLocal.current.content.content1

    card(
        color = solidColorsLocal.current.background.background1,
        border = BorderStroke(1.dp, solidColorsLocal.current.border.border1.color),
        cornerRadius = cardPadding,
    ) {
        Column(
            modifier = Modifier.padding(cardPadding),
            verticalArrangement = Arrangement.spacedBy(itemSpacing),
        ) {
            // Header
            Row(
                modifier = Modifier.clickable {
                    // The state flips before the callback, so the callback that runs matches the
                    // new state: opening calls onOpen and closing calls onClose.
                    isOpen = !isOpen
                    if (isOpen) {
                        onOpen()
                    } else {
                        onClose()
                    }
                },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(R.string.adjust_level_title),
                    font = fontsLocal.current.body.bodyM,
                    color = textColor,
                )

                // The weighted spacer takes the free width and pushes the chevron to the end of
                // the header.
                Spacer(modifier = Modifier.weight(1f))

                GardatorColoredIcon(icon = icon, color = textColor)
            }

            AnimatedVisibility(visible = isOpen) {
                Column(
                    modifier = Modifier
                        .padding(top = sectionSpacing)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(itemSpacing),
                ) {
                    // The labels use the Float's own string form, so a minusStep of 2f shows as "-
                    // 2.0".
                    SliderLabels(
                        startLabel = "- $minusStep",
                        endLabel = "+ $plusStep",
                        onValueChange = { buttonType ->
                            // Each slider position is relative to the initial level value
                            var newLevelValue = initialValue
                            when (buttonType) {
                                // Each position is computed from initialValue, not from the last
                                // value, so choosing start twice does not step down twice. With
                                // initialValue 20 and minusStep 2, start gives 18 each time.
                                GardatorBallSliderValue.start -> newLevelValue -= minusStep
                                // The middle position returns the value to initialValue unchanged.
                                GardatorBallSliderValue.middle -> {}
                                // With initialValue 20 and plusStep 3, end gives 23.
                                GardatorBallSliderValue.end -> newLevelValue += plusStep
                            }
                            levelValueAdjusted = newLevelValue
                            onValueChange(levelValueAdjusted)
                        },
                    )

                    Text(
                        text = stringResource(R.string.adjust_level_description),
                        modifier = Modifier.fillMaxWidth(),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2,
                        textAlign = TextAlign.Center,
                    )

                    // The bounds are inclusive. A value equal to minLevel or maxLevel shows no
                    // warning.
                    val inferiorExceeded = levelValueAdjusted < minLevel
                    val superiorExceeded = levelValueAdjusted > maxLevel
                    // Whenever the value is not below minLevel, the max warning text is chosen. It
                    // is only seen when superiorExceeded is true, because the card below is hidden
                    // otherwise.
                    val text = if (inferiorExceeded) {
                        stringResource(R.string.adjust_level_min_warning, minLevel.toString())
                    } else {
                        stringResource(R.string.adjust_level_max_warning, maxLevel.toString())
                    }

                    // With minLevel 19 and maxLevel 22, 18 shows the min warning, 23 shows the max
                    // warning, and 20 hides the card.
                    AnimatedVisibility(visible = inferiorExceeded || superiorExceeded) {
                        InfoCard(text)
                    }
                }
            }
        }
    }
}

/**
 * Draws the warning text in an info-coloured card with an info icon. The top padding adds extra
 * space between it and the description above.
 */
@Composable
private fun InfoCard(text: String) {
    card(
        modifier = Modifier.padding(top = cardPadding),
        color = solidColorsLocal.current.semantic.infoLight,
        border = BorderStroke(1.dp, solidColorsLocal.current.border.info.color),
        cornerRadius = infoCornerRadius,
    ) {
        Row(
            modifier = Modifier.padding(horizontal = cardPadding, vertical = itemSpacing),
            horizontalArrangement = Arrangement.spacedBy(cardPadding),
        ) {
            GardatorColoredIcon(
                icon = GardatorIcon.alertsInfoFilled24,
                color = solidColorsLocal.current.semantic.info,
            )

            // Full width lets long warning text wrap inside the card, beside the icon.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                font = fontsLocal.current.body.bodyS,
                color = solidColorsLocal.current.content.content1,
            )
        }
    }
}
