/*
 * Renders a titled, horizontally scrolling row of filter chips for the level chart and reports
 * taps as actions. The caller owns the selection: it passes the tab list and the selected tab, and
 * each chip tap sends a changeTab action with that tab's type through dispatchAction, so the
 * highlight moves only once the caller supplies a new selectedTab.
 */
package com.gardator.modules.profile.profile.levelChart.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelChart.model.LevelChartFilterTab
import com.gardator.modules.profile.profile.levelChart.model.ProfileLevelChartAction
import androidx.compose.foundation.layout.PaddingValues
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.theme.space12
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun ProfileLevelChartFilterView(
    modifier: Modifier = Modifier,
    isDisabled: Boolean = false,
    tabList: List<LevelChartFilterTab>,
    selectedTab: LevelChartFilterTab?,
    dispatchAction: (ProfileLevelChartAction) -> Unit,
) {
    Column(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Figma.Title.View(
                state = Figma.Title.Model.State.simpleState(stringResource(R.string.b1))
            )
            // The weighted spacer takes the row's leftover width, which keeps the title at the
            // start edge.
            Spacer(modifier = Modifier.weight(1f))
        }
        LazyRow(
            modifier =
                Modifier.padding(
                    top = space8,
                ),
            horizontalArrangement = Arrangement.spacedBy(space8),
        ) {
            // With spacedBy(space8), this spacer puts the first chip space8 + space8 in from the
            // row's edge, and the matching spacer at the end leaves the same gap after the last
            // chip.
            item { Spacer(Modifier.width(space8)) }

            items(tabList) { tabItem ->
                val tabIcon = tabItem.icon ?: GardatorChipIcon.none
                // Tabs are matched by type, not by object; when selectedTab is null, the right
                // side is null, so no chip with a non-null type is active.
                val isActive = tabItem.type == selectedTab?.type
                GardatorChip(
                    label = tabItem.title,
                    icon = tabIcon,
                    contentPadding = PaddingValues(horizontal = space12, vertical = space16),
                    selected = isActive,
                    enabled = isDisabled,
                    onClick = {
                        dispatchAction(ProfileLevelChartAction.changeTab(tabItem.type))
                    },
                )
            }

            item { Spacer(Modifier.width(space8)) }
        }

        Spacer(Modifier.height(space16))
    }
}
