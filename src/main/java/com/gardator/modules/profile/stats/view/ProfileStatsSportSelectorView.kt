/*
 * Draws the sport selector for the profile stats screen from a ProfileStatsSportSelectorState.
 * While loading it shows one shimmer placeholder, and once loaded it shows a row of chips, one for
 * each option. State comes in through viewState and user choices go out through dispatchAction.
 * The view never changes selection itself, so a tap only changes what is highlighted after the
 * caller sends back a new state.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorAction
import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorItem
import com.gardator.modules.profile.stats.model.ProfileStatsSportSelectorState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.chip.GardatorChip
import com.synedor.compose.components.chip.GardatorChipIcon
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8

/**
 * Renders one option as a chip. Its highlight comes only from item.selected, and its height is
 * fixed at 32 dp.
 */
@Composable
private fun sportOptionChip(
    item: ProfileStatsSportSelectorItem,
    dispatchAction: (ProfileStatsSportSelectorAction) -> Unit
) = GardatorChip(
    label = item.description,
    icon = GardatorChipIcon.none,
    selected = item.selected,
    onClick = { dispatchSportChange(dispatchAction, item) },
    modifier = Modifier.height(32.dp),
)

/**
 * Wraps the whole tapped item, not just its label, in a changeSport action and passes it to the
 * caller's dispatcher.
 */
private fun dispatchSportChange(
    dispatchAction: (ProfileStatsSportSelectorAction) -> Unit,
    sportOption: ProfileStatsSportSelectorItem
) = dispatchAction(ProfileStatsSportSelectorAction.changeSport(sportOption))

@Composable
fun sportSelector(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsSportSelectorState,
    dispatchAction: (ProfileStatsSportSelectorAction) -> Unit
) {
    // The loading state is matched by equality as a single object, while loaded is matched by type
    // because it carries the options list.
    when (viewState) {
        ProfileStatsSportSelectorState.loading -> Box(
            modifier = modifier
                .padding(horizontal = space16)
                .wrapContentSize(),
            contentAlignment = Alignment.Center
        ) {
            // The placeholder is 32 dp high, the same as the chip height in sportOptionChip, and
            // is centred inside padding of space16 on each side.
            ShimmerView(
                modifier = Modifier.size(230.dp, height = 32.dp),
                cornerRadius = 24
            )
        }
        is ProfileStatsSportSelectorState.loaded -> Row(
            modifier = modifier.padding(start = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The outer row only adds the 16 dp start padding, and this inner row puts a gap of
            // space8 between chips.
            Row(
                horizontalArrangement = Arrangement.spacedBy(space8),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Chips appear in list order, so an empty options list draws an empty row.
                viewState.options.forEach { sportOption ->
                    sportOptionChip(
                        item = sportOption,
                        dispatchAction = dispatchAction
                    )
                }
            }
        }
    }
}
