/*
 * Renders the level-upgrade screen in Compose from a LiveData of view state: a title, a
 * description, two stat cards and an upgrade button. LevelUpgradeView sends onAppear through
 * dispatch when it enters composition, then draws nothing until the LiveData holds a value. After
 * that, the state fields fill the cards and the button's loading flag, and a button tap sends
 * upgrade back through the same dispatch callback. The private drawStatCard helper lays out one
 * card, and usesComposeScreen switches between a fixed top gap and a flexible gap above the
 * button.
 */
package com.gardator.modules.level.levelUpgrade.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LiveData

import com.gardator.foundation.extension.formatDecimal
import com.gardator.modules.level.R
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.synedor.compose.components.button.GardatorLoadingButton
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.extensions.conditionalModifier
import com.synedor.foundation.toTextStyle
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.LoadingButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.toTextStyle
import com.synedor.foundation.tokens.SolidColorToken

/**
 * Draws one stat card: a coloured icon tile, a label and a large value stacked in a column. The
 * caller passes the modifier, which is how LevelUpgradeView gives both cards weight(1f) so they
 * share the row width equally.
 */
@Composable
private fun drawStatCard(
    modifier: Modifier = Modifier,
    icon: GardatorIcon,
    iconColor: SolidColorToken,
    iconBackgroundColor: SolidColorToken,
    textString: String,
    valueString: String
) {
    card(
        modifier = modifier,
        color = solidColorsLocal.current.background.background1
    ) {
        Column(
            modifier = Modifier.padding(
                top = space16,
                start = space16,
                end = space16,
                bottom = space12
            ),
            verticalArrangement = Arrangement.spacedBy(space8)
        ) {
            // The tile is a 56dp rounded square filled with iconBackgroundColor. Its bottom
            // padding adds to the column's spacedBy(space8), so the gap under the icon is space8 +
            // space8, while the gap between the label and the value is only space8.
            Box(
                modifier = Modifier
                    .padding(bottom = space8)
                    .size(56.dp)
                    .clip(RoundedCornerShape(CornerSize(space8)))
                    .applySolidColor(iconBackgroundColor),
            ) {
                GardatorColoredIcon(
                    icon = icon,
                    modifier = Modifier
                        .padding(space8)
                        .align(Alignment.Center),
                    color = iconColor
                )
            }
            Text(
                text = textString,
                modifier = Modifier,
                font = fontsLocal.current.body.bodyM,
                color = solidColorsLocal.current.content.content1,
                textAlign = TextAlign.Center
            )
            // The value style starts from headerM in the content1 colour, then copy() overrides
            // only the size (40sp), weight (800) and line height (50sp). Every other attribute of
            // headerM is kept.
            Text(
                text = valueString,
                style = fontsLocal.current.header.headerM.toTextStyle(solidColorsLocal.current.content.content1)
                    .copy(fontSize = 40.sp, fontWeight = FontWeight(800), lineHeight = 50.sp),
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
internal fun LevelUpgradeView(
    viewState: LiveData<LevelUpgradeViewState>,
    usesComposeScreen: Boolean,
    dispatch: (LevelUpgradeViewAction) -> Unit
) {
    // Keying on Unit means the effect does not rerun on recomposition, so onAppear is dispatched
    // once each time this composable enters composition. It is dispatched again only if the
    // composable leaves composition and comes back.
    LaunchedEffect(Unit) {
        dispatch(LevelUpgradeViewAction.onAppear)
    }
    // observeAsState() without an initial value yields null until the LiveData first emits.
    val state = viewState.observeAsState().value
    // While the state is null, nothing is rendered, not even the button. Inside the block,
    // SpaceBetween pushes the first and last children of the column toward its top and bottom
    // edges.
    state?.let { currentState ->
        Column(
            modifier = Modifier
                .applySolidColor(solidColorsLocal.current.background.background2)
                .padding(
                    horizontal = space16
                ),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // Top spacer only when the screen is not hosted as a compose screen
            if (!usesComposeScreen) {
                // The 28dp gap stands in for the top spacing that the screen would otherwise lack
                // when it is not hosted as a compose screen.
                Spacer(
                    modifier = Modifier
                        .height(28.dp)
                        .applySolidColor(solidColorsLocal.current.background.background2)
                )
            }
            Column {
                Column(
                    modifier = Modifier.padding(bottom = space16),
                    verticalArrangement = Arrangement.spacedBy(space16)
                ) {
                    Text(
                        text = stringResource(R.string.level_upgrade_title),
                        font = fontsLocal.current.header.headerM,
                        color = solidColorsLocal.current.content.content1,
                        textAlign = TextAlign.Center
                    )
                    Text(
                        text = stringResource(R.string.level_upgrade_description),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content1,
                        textAlign = TextAlign.Center
                    )
                }

                // The two cards get equal weight and a space12 gap between them. The space32
                // bottom padding separates the cards from the flexible spacer below.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = space8, bottom = space32),
                    horizontalArrangement = Arrangement.spacedBy(space12)
                ) {
                    // The increment value is shown with a leading plus sign, for example a
                    // formatted 150 becomes "+150". The new-level card below shows finalLevelValue
                    // with no sign.
                    drawStatCard(
                        modifier = Modifier.weight(1f),
                        icon = GardatorIcon.interfaceTrendingUp24,
                        iconColor = solidColorsLocal.current.background.background1,
                        iconBackgroundColor = solidColorsLocal.current.content.content1,
                        textString = stringResource(id = R.string.level_upgrade_increment),
                        valueString = "+${currentState.incrementValue.formatDecimal()}"
                    )
                    drawStatCard(
                        modifier = Modifier.weight(1f),
                        icon = GardatorIcon.interfaceLevel24,
                        iconColor = solidColorsLocal.current.background.background1,
                        iconBackgroundColor = solidColorsLocal.current.content.content1,
                        textString = stringResource(id = R.string.level_upgrade_new_level),
                        valueString = currentState.finalLevelValue.formatDecimal()
                    )
                }
            }

            // The spacer always keeps at least space16 of height. For a compose screen, weight(1f)
            // makes it take all leftover vertical space, which pins the button to the bottom.
            // Otherwise it stays at its minimum height and SpaceBetween alone places the button.
            Spacer(modifier = Modifier
                .defaultMinSize(minHeight = space16)
                .conditionalModifier(usesComposeScreen, {
                    weight(1f)
                }))

            // The spinner is driven only by currentState.loading, so it shows only after the state
            // emitted through the LiveData sets the loading flag.
            GardatorLoadingButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = space16),
                text = stringResource(R.string.level_upgrade_button),
                style = LoadingButtonStyle.NavyPrimary,
                isLoading = currentState.loading
            ) {
                // The upgrade action goes through the same dispatch callback as onAppear.
                dispatch(LevelUpgradeViewAction.upgrade)
            }
        }
    }
}
