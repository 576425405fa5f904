/*
 * Shows the level chart's join-match banner: a full-width card holding one row whose layout
 * depends on isJoinable. When the match can be joined, the row shows a prompt and a button that
 * sends joinAMatch through dispatchAction. Otherwise it shows a tinted info icon and a message
 * built from userFullName, with no button. The public JoinMatchBanner only adds the card and
 * forwards every argument to the private content function.
 */
package com.gardator.modules.profile.profile.levelChart.view.banners

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16

/**
 * The caller's modifier comes first and fillMaxWidth is appended, so any width the caller sets is
 * applied before the card fills the width. The enabled flag is forwarded only to gate the button's
 * click handler.
 */
@Composable
fun JoinMatchBanner(
    modifier: Modifier = Modifier,
    userFullName: String,
    isJoinable: Boolean,
    enabled: Boolean = true,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    card(
        modifier = modifier.fillMaxWidth(),
    ) {
        JoinMatchBannerContent(
            isJoinable = isJoinable,
            userFullName = userFullName,
            enabled = enabled,
            dispatchAction = dispatchAction
        )
    }
}

@Composable
private fun JoinMatchBannerContent(
    isJoinable: Boolean,
    userFullName: String,
    enabled: Boolean = true,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    // The text's weight(1f) takes the leftover width, which keeps the icon at the start and the
    // button at the end.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = space16, vertical = space16),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The icon appears only in the non-joinable state, so that is the only case where the text
        // needs a leading gap.
        if (!isJoinable) {
            Image(
                painter = painterResource(id = com.synedor.R.drawable.y6),
                contentDescription = "Info",
                modifier = Modifier.Companion.size(26.dp),
                colorFilter = ColorFilter.tint(solidColorsLocal.current.content.content1.color),
            )
        }

        // The 16 dp gap faces the neighbouring element. When joinable it is end padding before the
        // button. Otherwise it is start padding after the icon.
        Text(
            text = if (isJoinable)
                stringResource(R.string.u1)
            else
                stringResource(R.string.l1, userFullName),
            modifier = Modifier
                .weight(1f)
                .padding(
                    start = if (isJoinable) 0.dp else space16,
                    end = if (isJoinable) space16 else 0.dp
                ),
            font = fontsLocal.current.body.bodyM
        )

        if (isJoinable) {
            GardatorButton(
                text = stringResource(R.string.t1),
                style = ButtonStyle.EnergyPrimaryS,
                onClick = remember(enabled, dispatchAction) {
                    {
                        // The action is only dispatched while the banner is enabled
                        if (enabled) {
                            dispatchAction(ProfileLevelChartAction.joinAMatch)
                        }
                    }
                }
            )
        }
    }
}
