/*
 * Renders the group information block from a LiveData of GroupDetailsInfoViewItem and draws
 * nothing until the LiveData holds a value. A styled card lists the sport and the group type as
 * icon-and-text rows split by a divider. Below it, spaced by space32, comes an optional
 * description section with a label and collapsible text. The composable only reads state; it takes
 * no callback and dispatches no actions.
 */
package com.gardator.community.groups.details.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.community.groups.R
import com.synedor.compose.components.text.ExpandableText
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.Gardator

@Composable
fun GroupDetailInfo(
    viewState: LiveData<GroupDetailsInfoViewItem>
) {
    // observeAsState starts at null, so the let block runs only once the LiveData has emitted, and
    // each later emission recomposes it with the new item.
    viewState.observeAsState().value?.let { item ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16, vertical = space4),
            verticalArrangement = Arrangement.spacedBy(space32)
        ) {
            // The card styling comes from applyViewStyle; Arrangement.Top stacks the two rows with
            // no gap, so the divider alone separates them.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyViewStyle(ViewStyle.RoundedBorderedMedium10),
                verticalArrangement = Arrangement.Top
            ) {
                Row(
                    modifier = Modifier.padding(space16),
                    horizontalArrangement = Arrangement.spacedBy(space16),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The sport row always uses the same fixed icon; only its text comes from
                    // item.sport.
                    GardatorColoredIcon(
                        icon = GardatorIcon.sportsclubsSport24,
                    )

                    // weight(1f) lets the text take the row's remaining width after the icon and
                    // the spacing.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.sport,
                        font = fontsLocal.current.body.bodyM,
                    )
                }

                Divider(
                    modifier = Modifier.fillMaxWidth(),
                    color = Color.Gardator.border2,
                    thickness = 1.dp
                )

                Row(
                    modifier = Modifier.padding(space16),
                    horizontalArrangement = Arrangement.spacedBy(space16),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // groupType is read as a pair: second supplies the icon and first the label
                    // shown beside it.
                    GardatorColoredIcon(
                        icon = item.groupType.second,
                    )

                    Text(
                        modifier = Modifier.weight(1f),
                        text = item.groupType.first,
                        font = fontsLocal.current.body.bodyM,
                    )
                }
            }

            // Description section is only shown when there is a non-empty description
            item.description
                .takeIf { !it.isNullOrEmpty() }
                ?.let {
                    // takeIf turns both null and empty into null, so this body only runs with a
                    // non-empty string: a description of "" draws no section, while "Weekly runs"
                    // draws the label and the text.
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(bottom = space4),
                        verticalArrangement = Arrangement.spacedBy(space8)
                    ) {
                        Text(
                            text = stringResource(id = R.string.description),
                            modifier = Modifier.fillMaxWidth(),
                            font = fontsLocal.current.detail.detailS,
                        )

                        // Text beyond four lines is collapsed, and the show-more control uses the
                        // smaller body font and the highlight color.
                        ExpandableText(
                            text = it,
                            maxLines = 4,
                            fontToken = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content1,
                            showMoreFontToken = fontsLocal.current.body.bodyS,
                            showMoreColor = solidColorsLocal.current.semantic.highlight
                        )
                    }
                }
        }
    }
}
