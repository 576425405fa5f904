/*
 * Renders a horizontally scrolling row of selectable group cards for sharing a match. It takes its
 * state from a LiveData and reports user intent through a dispatch callback. The top-level view
 * observes the state and shows nothing while loading. Once loaded, it shows the titled row only
 * when there is at least one group. It dispatches a load request when first composed, and tapping
 * a card dispatches a toggle for that group. Each card's check icon follows the item's isSelected
 * flag, so a toggle only becomes visible after new state arrives.
 */
package com.gardator.modules.match.view.share

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.presenter.share.ShareMatchUsersListGroupItem
import com.gardator.modules.match.presenter.share.ShareMatchUsersListGroupsViewAction
import com.gardator.modules.match.presenter.share.ShareMatchUsersListGroupsViewState
import com.synedor.compose.components.card
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.gardator

internal const val shareMatchUsersListGroupsViewID = "ShareMatchUsersListGroupsChild"

@Composable
fun ShareMatchUsersListGroupsView(
    modifier: Modifier = Modifier,
    observedViewState: LiveData<ShareMatchUsersListGroupsViewState>,
    dispatch: (ShareMatchUsersListGroupsViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData has emitted, and this early return then
    // composes nothing. Because the return comes before the LaunchedEffect below, loadGroups is
    // not dispatched until a first state value exists.
    val viewState = observedViewState.observeAsState().value ?: return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (viewState) {
            // The loading state deliberately renders an empty column: no spinner, no title.
            ShareMatchUsersListGroupsViewState.loading -> {
            }
            is ShareMatchUsersListGroupsViewState.loaded -> {
                // A loaded state with an empty list also renders nothing, so the title never
                // appears without cards beneath it.
                if (viewState.groups.isNotEmpty()) {
                    ShareMatchUsersListGroupsLoadedView(groups = viewState.groups, dispatch = dispatch)
                }
            }
        }
    }

    // Keyed on Unit, this runs once per entry into composition, and recompositions from new states
    // don't re-dispatch. If the view leaves and re-enters composition, loadGroups is dispatched
    // again.
    LaunchedEffect(Unit) {
        dispatch(ShareMatchUsersListGroupsViewAction.loadGroups)
    }
}

@Composable
private fun ShareMatchUsersListGroupsLoadedView(
    modifier: Modifier = Modifier,
    groups: List<ShareMatchUsersListGroupItem>,
    dispatch: (ShareMatchUsersListGroupsViewAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.share_match_to_groups_title),
            modifier = Modifier.padding(start = space16),
            style = TextStyle.gardator.headerS
        )
        LazyRow(
            modifier = Modifier.padding(top = space16),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the first cell gets a space16 start inset and only the last a space16 end inset;
            // a single-item list gets both. Gaps between cells come from spacedBy(space16).
            itemsIndexed(groups) { index, item ->
                ShareMatchUsersListGroupsCellView(
                    modifier = Modifier
                        .padding(start = if (index == 0) space16 else 0.dp)
                        .padding(end = if (index == groups.size - 1) space16 else 0.dp),
                    item = item,
                    dispatch = dispatch
                )
            }
        }
    }
}

@Composable
private fun ShareMatchUsersListGroupsCellView(
    modifier: Modifier = Modifier,
    item: ShareMatchUsersListGroupItem,
    dispatch: (ShareMatchUsersListGroupsViewAction) -> Unit
) {
    // TopEnd alignment pins the check icon to the card's top-right corner, above the card in
    // drawing order.
    Box(modifier = modifier, contentAlignment = Alignment.TopEnd) {
        card(
            modifier = Modifier,
            onClick = { dispatch(ShareMatchUsersListGroupsViewAction.toggleGroup(item)) }
        ) {
            // The fixed 162dp height is the 88dp image plus the 74dp text block, so every cell in
            // the row has the same size regardless of content.
            Column(
                modifier = Modifier
                    .height(162.dp)
                    .width(152.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // Only the top corners are rounded, matching the card's top edge while the image's
                // bottom meets the text area squarely.
                GardatorImage(
                    url = item.picture,
                    placeholder = com.synedor.R.drawable.bg_events_padel,
                    alignment = Alignment.Center,
                    scale = ContentScale.Crop,
                    modifier = Modifier
                        .width(152.dp)
                        .height(88.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = space8,
                                topEnd = space8
                            )
                        )
                )
                Column(
                    modifier = Modifier.height(74.dp),
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start
                ) {
                    // maxLines = 1 keeps a long group name from wrapping and overflowing the fixed
                    // 74dp text block.
                    Text(
                        text = item.name,
                        modifier = Modifier.padding(start = space12, end = space12),
                        maxLines = 1,
                        style = TextStyle.gardator.headerXS
                    )
                    // membersCount is converted to a String before formatting, so the resource's
                    // placeholder receives it as text rather than as a number.
                    Text(
                        text = stringResource(R.string.share_match_groups_members_count, item.membersCount.toString()),
                        modifier = Modifier.padding(start = space12, end = space12),
                        maxLines = 1,
                        style = TextStyle.gardator.bodyS70
                    )
                }
            }
        }
        // The 8dp right and 8dp upward offset makes the icon overhang the card's corner. With a
        // null contentDescription, accessibility services do not announce the selection state.
        Image(
            painter = painterResource(
                if (item.isSelected) com.synedor.R.drawable.ic_asset_check_checked
                else com.synedor.R.drawable.ic_asset_check_unchecked
            ),
            contentDescription = null,
            modifier = Modifier.offset(x = 8.dp, y = (-8).dp)
        )
    }
}

@Composable
fun ShareMatchUsersListGroupsLoadedViewPreview() {
    // The preview passes a single group, so that one cell receives both the start and end space16
    // insets, and dispatch is a no-op so taps change nothing.
    ShareMatchUsersListGroupsLoadedView(
        groups = listOf(
            ShareMatchUsersListGroupItem(
                "",
                true,
                "Group Name",
                "https://picsum.photos/800/600",
                34
            )
        ),
        dispatch = {}
    )
}
