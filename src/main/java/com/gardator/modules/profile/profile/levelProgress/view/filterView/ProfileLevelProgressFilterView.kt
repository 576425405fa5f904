/*
 * Renders the level progress header, with its title and an info icon, above a horizontally
 * scrolling row of filter chips, one per tab in tabList. The composable keeps no state of its own:
 * the highlighted chip comes from selectedTab, and every tap goes up through dispatchAction as
 * showInfo or changeTab. The caller must pass the updated selectedTab back in for the highlight to
 * move.
 */
package com.gardator.modules.profile.profile.levelProgress.view.filterView

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProgressLevelFilterTab
import com.synedor.compose.components.chip.GardatorChipCompose
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.GardatorTextStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * isDisabled reaches only the chips, so the info icon stays tappable while the filters are
 * disabled.
 */
@Composable
fun ProfileLevelProgressFilterView(
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    tabList: List<ProgressLevelFilterTab>,
    selectedTab: ProgressLevelFilterTab?,
    dispatchAction: (ProfileLevelProgressAction) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The two padding calls add up, giving the header space16 below it and space16 on each
        // side.
        Row(
            modifier = Modifier
                .padding(bottom = space16)
                .padding(horizontal = space16),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.profile_level_level_evolution_title),
                style = GardatorTextStyle().headerS,
            )

            // The weighted spacer takes all the free width, which pins the info icon to the right
            // edge whatever the title length.
            Spacer(modifier = Modifier.weight(1f))

            // The clip comes before clickable so the touch ripple is a circle:
            // RoundedCornerShape(50) is 50 percent of the 24dp square.
            GardatorColoredIcon(
                icon = GardatorIcon.alertsInfo24,
                modifier = Modifier
                    .size(24.dp)
                    .clip(RoundedCornerShape(50))
                    .clickable { dispatchAction(ProfileLevelProgressAction.showInfo) },
                color = solidColorsLocal.current.content.content1,
            )
        }

        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(space8),
        ) {
            // Edge spacers are list items, so the inset scrolls away with the chips; spacedBy also
            // adds space8 after it, making the leading inset space16 plus space8.
            item {
                Spacer(Modifier.width(space16))
            }
            // A chip is selected when its type equals selectedTab's type, so a selectedTab built
            // from a fresh list still matches its chip. With a null selectedTab, only a tab whose
            // type is null could match.
            items(tabList) { tab ->
                GardatorChipCompose(
                    text = tab.title,
                    icon = tab.icon ?: GardatorChipIcon.none,
                    size = space16,
                    selected = tab.type == selectedTab?.type,
                    disabled = isDisabled,
                    onClick = { dispatchAction(ProfileLevelProgressAction.changeTab(tab.type)) },
                )
            }

            // Mirrors the leading spacer so the last chip can scroll clear of the edge by space16
            // plus space8.
            item {
                Spacer(Modifier.width(space16))
            }
        }

        // Adds space16 below the chip row, since the row itself has no bottom padding.
        Spacer(Modifier.height(space16))
    }
}
