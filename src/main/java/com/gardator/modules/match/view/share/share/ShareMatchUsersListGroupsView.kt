/*
 * Renders a horizontally scrolling row of selectable group cards from an observed view state, and
 * asks for the groups to be loaded when it first enters composition. The public composable reads
 * the LiveData and draws the row only in the loaded state when it has at least one group. Each
 * card click dispatches a toggle action carrying that group. The badge image only reflects the
 * item's isSelected flag, so a click shows no change until a new view state arrives.
 */
package com.gardator.modules.match.view.share.share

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.match.R
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListGroupItem
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListGroupsViewAction
import com.gardator.modules.match.presenter.share.share.ShareMatchUsersListGroupsViewState
import com.synedor.R as SyneDorR
import com.synedor.compose.components.GardatorImage
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.*

@Composable
fun ShareMatchUsersListGroupsView(
    modifier: Modifier = Modifier,
    observedViewState: LiveData<ShareMatchUsersListGroupsViewState>,
    dispatch: (ShareMatchUsersListGroupsViewAction) -> Unit,
) {
    // observeAsState yields null until the LiveData holds a value, and returning here also skips
    // the LaunchedEffect below, so loadGroups is dispatched only once a first state has been
    // posted.
    val viewState = observedViewState.observeAsState().value ?: return

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both the loading state and a loaded state with an empty groups list draw nothing,
        // leaving the outer Column empty rather than showing a header with no cards.
        when (viewState) {
            ShareMatchUsersListGroupsViewState.loading -> Unit
            is ShareMatchUsersListGroupsViewState.loaded -> {
                if (viewState.groups.isNotEmpty()) {
                    ShareMatchUsersListGroupsLoadedView(
                        groups = viewState.groups,
                        dispatch = dispatch,
                    )
                }
            }
        }
    }

    // Keyed on Unit, this runs once each time the composable enters composition; recompositions
    // from new view states do not dispatch loadGroups again.
    LaunchedEffect(Unit) {
        dispatch(ShareMatchUsersListGroupsViewAction.loadGroups)
    }
}

@Composable
private fun ShareMatchUsersListGroupsLoadedView(
    modifier: Modifier = Modifier,
    groups: List<ShareMatchUsersListGroupItem>,
    dispatch: (ShareMatchUsersListGroupsViewAction) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(start = space16),
            text = stringResource(id = R.string.s8),
            font = fontsLocal.current.header.headerS,
        )

        LazyRow(
            modifier = Modifier.padding(top = space16),
            horizontalArrangement = Arrangement.spacedBy(space16),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only the first and last items get edge padding, so the row's ends line up with the
            // header's start inset while the gaps between items come from spacedBy. With three
            // groups, index 0 gets start padding, index 2 gets end padding and index 1 gets
            // neither. With a single group, index 0 is both first and last and gets both.
            itemsIndexed(groups) { index, group ->
                val horizontalPaddingStart = if (index == 0) space16 else 0.dp
                val horizontalPaddingEnd = if (index == groups.size - 1) space16 else 0.dp

                GroupItem(
                    modifier = Modifier
                        .padding(start = horizontalPaddingStart)
                        .padding(end = horizontalPaddingEnd),
                    item = group,
                    dispatch = dispatch,
                )
            }
        }
    }
}

@Composable
private fun GroupItem(
    modifier: Modifier = Modifier,
    item: ShareMatchUsersListGroupItem,
    dispatch: (ShareMatchUsersListGroupsViewAction) -> Unit,
) {
    // TopEnd aligns both children to the card's top end corner, and because the badge is declared
    // after the card it is drawn over it.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd,
    ) {
        // The click does not flip any local state. Only the dispatched toggleGroup action can lead
        // to a new view state with a changed isSelected.
        card(
            modifier = Modifier,
            onClick = { dispatch(ShareMatchUsersListGroupsViewAction.toggleGroup(item)) },
        ) {
            // The card has a fixed size: the 88dp image plus the 74dp text block add up exactly to
            // the 162dp height, so growing either one clips the other.
            Column(
                modifier = Modifier
                    .height(162.dp)
                    .width(152.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                GardatorImage(
                    modifier = Modifier
                        .width(152.dp)
                        .height(88.dp)
                        .clip(
                            RoundedCornerShape(
                                topStart = space8,
                                topEnd = space8,
                            )
                        ),
                    url = item.picture,
                    placeholder = SyneDorR.drawable.O1,
                    alignment = Alignment.Center,
                    scale = ContentScale.Crop,
                )

                Column(
                    modifier = Modifier
                        .height(74.dp),
                    verticalArrangement = Arrangement.spacedBy(space12),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // A single line keeps long names from pushing the member count out of the
                    // fixed 74dp block.
                    Text(
                        text = item.name,
                        font = fontsLocal.current.header.headerXS,
                        maxLines = 1,
                        modifier = Modifier
                            .padding(start = space12, end = space12)
                    )
                    // The count is formatted into the string resource as text, so the resource
                    // must take a string argument rather than a number.
                    Text(
                        text = stringResource(id = R.string.j8, item.membersCount.toString()),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content2,
                        maxLines = 1,
                        modifier = Modifier
                            .padding(start = space12, end = space12)
                    )
                }
            }
        }

        // Selection badge, shifted past the card's top end corner
        Image(
            modifier = Modifier
                .offset(x = 8.dp, y = (-8).dp),
            painter = painterResource(if (item.isSelected) SyneDorR.drawable.d3 else SyneDorR.drawable.f3),
            contentDescription = null,
        )
    }
}
