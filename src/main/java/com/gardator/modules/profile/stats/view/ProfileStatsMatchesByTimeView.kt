/*
 * Renders a profile statistics card from a ProfileStatsMatchesByTimeState, with a placeholder
 * while it loads and the real card once it has loaded. ProfileStatsMatchesByTimeStateContent picks
 * between the two by matching on the state. ProfileStatsMatchesByTime lays out a heading, the
 * item's time-frame title, a label row and three pairs of tiles built by PlayerAndTopPerformerRow,
 * then an optional banner. ProfileStatsMatchesByTimeShimmer repeats the same 16dp side padding,
 * 82dp tile height and space8 gaps, so the layout keeps its size when the data replaces the
 * placeholder.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeAction
import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsMatchesByTimeState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.alerts.GardatorPremiumBannerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

/**
 * Draws the loaded card. It holds no state of its own: each value shown comes from item or from a
 * string resource.
 */
@Composable
fun ProfileStatsMatchesByTime(
    modifier: Modifier,
    item: ProfileStatsMatchesByTimeItem,
) {
    // The horizontal padding is chained after the caller's modifier, so whatever the caller sets
    // wraps the padded content.
    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row {
            Text(
                text = stringResource(id = com.gardator.modules.profile.R.string.n5),
                font = fontsLocal.current.header.headerL
            )
        }

        // The two chained paddings add up to space4 above and space8 below the time-frame title.
        Text(
            modifier = Modifier.padding(top = space4).padding(bottom = space8),
            text = item.timeFrameTitle,
            font = fontsLocal.current.body.bodyM
        )

        // Each label has weight 1f, so the two split the row's width equally, as the two weighted
        // tiles in each row below do. Each label therefore sits over its own column.
        Row(
            modifier = Modifier.padding(top = space8),
            horizontalArrangement = spacedBy(space8, Alignment.Start),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically)
                    .padding(start = space16),
                text = stringResource(id = com.gardator.modules.profile.R.string.r5),
                font = fontsLocal.current.bodyLink.bodyLinkS,
            )

            Text(
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically)
                    .padding(start = space16),
                text = stringResource(id = com.gardator.modules.profile.R.string.o5),
                font = fontsLocal.current.bodyLink.bodyLinkS,
            )
        }

        // Left tiles show the played values and right tiles show the top-performer values. Both
        // tiles in a row get the same subtitle resource, here p5.
        PlayerAndTopPerformerRow(
            modifier = Modifier.padding(top = space8),
            playerTitle = item.playedTotal,
            playerSubtitle = stringResource(id = com.gardator.modules.profile.R.string.p5),
            topPerformerTitle = item.topPerformersTotal,
            topPerformerSubtitle = stringResource(id = com.gardator.modules.profile.R.string.p5),
        )

        // Same tile pairing as above, with the won values and the q5 subtitle.
        PlayerAndTopPerformerRow(
            modifier = Modifier.padding(top = space8),
            playerTitle = item.playedWon,
            playerSubtitle = stringResource(id = com.gardator.modules.profile.R.string.q5),
            topPerformerTitle = item.topPerformersWon,
            topPerformerSubtitle = stringResource(id = com.gardator.modules.profile.R.string.q5),
        )

        // Same tile pairing again, with the lost values and the m5 subtitle.
        PlayerAndTopPerformerRow(
            modifier = Modifier.padding(top = space8),
            playerTitle = item.playedLost,
            playerSubtitle = stringResource(id = com.gardator.modules.profile.R.string.m5),
            topPerformerTitle = item.topPerformersLost,
            topPerformerSubtitle = stringResource(id = com.gardator.modules.profile.R.string.m5),
        )

        // Copying the property into a local lets the null check smart-cast it. A property read
        // straight from item can't be smart-cast if it comes from another module or has a custom
        // getter.
        val motivationalMessage = item.motivationalMessage
        // When the message is null, no banner is drawn and the column ends after the third row of
        // tiles.
        if (motivationalMessage != null) {
            GardatorPremiumBannerView(
                modifier = Modifier.padding(top = space16),
                title = motivationalMessage.title,
                description = motivationalMessage.description,
            )
        }
    }
}

/**
 * Placeholder with the same outer padding and arrangement as the loaded card. Two bars stand for
 * the heading and the title, three rows of two 82dp blocks stand for the tiles, and a 106dp
 * full-width block stands for the banner.
 */
@Composable
fun ProfileStatsMatchesByTimeShimmer(
    modifier: Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 3 * 8 evaluates to 24, passed as a plain Int to ShimmerView.
        ShimmerView(
            modifier = Modifier.size(width = 230.dp, height = 20.dp),
            cornerRadius = 3 * 8
        )

        // Uses the same space4 top and space8 bottom padding as the time-frame title it stands
        // for.
        ShimmerView(
            modifier = Modifier.padding(top = space4).padding(bottom = space8)
                .size(width = 120.dp, height = 14.dp),
            cornerRadius = 3 * 8
        )

        Row(
            modifier = Modifier.padding(top = space8),
            horizontalArrangement = spacedBy(space8, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            // The 82dp height and weight 1f match the tiles in PlayerAndTopPerformerRow, so each
            // block has the size of the tile it replaces.
            ShimmerView(
                modifier = Modifier.height(82.dp).weight(1f),
                cornerRadius = 12
            )

            ShimmerView(
                modifier = Modifier.height(82.dp).weight(1f),
                cornerRadius = 12
            )
        }

        Row(
            modifier = Modifier.padding(top = space8),
            horizontalArrangement = spacedBy(space8, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            ShimmerView(
                modifier = Modifier.height(82.dp).weight(1f),
                cornerRadius = 12
            )

            ShimmerView(
                modifier = Modifier.height(82.dp).weight(1f),
                cornerRadius = 12
            )
        }

        Row(
            modifier = Modifier.padding(top = space8),
            horizontalArrangement = spacedBy(space8, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.Top
        ) {
            ShimmerView(
                modifier = Modifier.height(82.dp).weight(1f),
                cornerRadius = 12
            )

            ShimmerView(
                modifier = Modifier.height(82.dp).weight(1f),
                cornerRadius = 12
            )
        }

        // Stands in for the banner at the same space16 top offset. It is shown whether or not the
        // loaded item turns out to have a message.
        ShimmerView(
            modifier = Modifier.padding(top = space16).height(106.dp)
                .fillMaxWidth(),
            cornerRadius = 12
        )
    }
}

/**
 * Two equal tiles side by side. Each has weight 1f, so each gets half of the row's width after the
 * space8 gap.
 */
@Composable
fun PlayerAndTopPerformerRow(
    modifier: Modifier,
    playerTitle: String,
    playerSubtitle: String,
    topPerformerTitle: String,
    topPerformerSubtitle: String,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = spacedBy(space8, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.Top
    ) {
        // The height is fixed at 82dp before the background is applied. The rounded 10dp fill
        // therefore covers the whole tile, and the tile's height doesn't depend on its text.
        Column(
            modifier = Modifier.height(82.dp)
                .weight(1f)
                .background(
                    color = Color.Gardator.background1,
                    shape = RoundedCornerShape(10.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = space24)
                    .padding(top = space8),
                text = playerTitle,
                font = fontsLocal.current.header.headerL,
            )
            // Inside the fixed 82dp column, this spacer takes all the leftover height. That keeps
            // the title at the top and pushes the subtitle down to the bottom edge, less space8.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                modifier = Modifier.padding(start = space24).padding(bottom = space8),
                text = playerSubtitle,
                font = fontsLocal.current.body.bodyM
            )
        }

        // Same construction as the left tile, showing the top-performer values.
        Column(
            modifier = Modifier.height(82.dp)
                .weight(1f)
                .background(
                    color = Color.Gardator.background1,
                    shape = RoundedCornerShape(10.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.padding(start = space24)
                    .padding(top = space8),
                text = topPerformerTitle,
                font = fontsLocal.current.header.headerL,
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                modifier = Modifier.padding(start = space24).padding(bottom = space8),
                text = topPerformerSubtitle,
                font = fontsLocal.current.body.bodyM
            )
        }
    }
}

/**
 * Entry point from the state: it chooses between the placeholder and the loaded card. The modifier
 * is passed unchanged to whichever branch is drawn.
 */
@Composable
fun ProfileStatsMatchesByTimeStateContent(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsMatchesByTimeState,
    dispatchAction: (ProfileStatsMatchesByTimeAction) -> Unit
) {
    when (viewState) {
        // loading is matched by equality, so it is a single value. loaded is matched by type,
        // which smart-casts viewState so that .item can be read.
        ProfileStatsMatchesByTimeState.loading -> {
            ProfileStatsMatchesByTimeShimmer(modifier)
        }

        is ProfileStatsMatchesByTimeState.loaded -> {
            ProfileStatsMatchesByTime(
                modifier = modifier,
                item = viewState.item
            )
        }
    }
}
