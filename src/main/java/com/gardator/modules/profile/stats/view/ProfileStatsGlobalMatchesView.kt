/*
 * Renders a profile stats section that shows match counts for three periods. It shows either a
 * shimmer placeholder or a filled card, depending on the state. ProfileStatsGlobalMatches reads
 * the view state and hands the loading case to ProfileStatsGlobalMatchesLoading and the loaded
 * case to GlobalMatchesCard, passing the same modifier to whichever it picks. The card shows a
 * heading and a subtitle, then a shadowed row of three value-and-label columns separated by
 * Divider. Counts arrive as ready-made strings in the item and are shown unchanged, so any number
 * formatting must happen before the state is built.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.R
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalMatchesState
import com.synedor.R as ColorsR
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space12Alt
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4

/**
 * Stacks heading, subtitle, a fixed 12dp Spacer and the stats row. Because spacedBy(space4) also
 * puts gaps on both sides of the Spacer, the visible gap above the stats row is 12dp plus two
 * space4 gaps.
 */
@Composable
fun GlobalMatchesCard(
    modifier: Modifier = Modifier,
    item: ProfileStatsGlobalMatchesItem,
    dispatchAction: (ProfileStatsGlobalMatchesAction) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(space4),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(space12Alt),
        ) {
            // The start padding of space16 matches the horizontal padding on the stats row, so the
            // heading, subtitle and card edge line up.
            Text(
                modifier = Modifier.padding(start = space16),
                text = stringResource(R.string.X4),
                font = fontsLocal.current.header.headerM,
            )
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                modifier = Modifier.padding(start = space16),
                text = stringResource(R.string.V4),
                font = fontsLocal.current.body.bodyS
            )
        }
        Spacer(modifier = Modifier.size(12.dp))
        // Modifier order matters here. Padding comes first, so the shadow and background are inset
        // by space16 on each side. Shadow clips to the 20 percent rounded shape because its
        // elevation is above zero, which also rounds the background drawn after it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = space16)
                .shadow(
                    10.dp,
                    shape = RoundedCornerShape(20)
                )
                .background(
                    colorResource(id = ColorsR.color.K)
                ),
            horizontalArrangement = Arrangement.Center
        ) {
            // Each stat column pairs one count string from the item with a centred label. The
            // three columns differ only in the item field and string resource they read, so a
            // layout change to one should be copied to the other two.
            Column(
                modifier = Modifier.padding(space16),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.last7DaysMatches,
                    font = fontsLocal.current.header.headerM,
                )
                Text(
                    text = stringResource(R.string.Z4),
                    font = fontsLocal.current.body.bodyS,
                    textAlign = TextAlign.Center
                )
            }
            // Dividers go only between columns, giving two separators for three columns.
            Divider()
            Column(
                modifier = Modifier.padding(space16),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.last30DaysMatches,
                    font = fontsLocal.current.header.headerM,
                )
                Text(
                    text = stringResource(R.string.Y4),
                    font = fontsLocal.current.body.bodyS,
                    textAlign = TextAlign.Center
                )
            }
            Divider()
            Column(
                modifier = Modifier.padding(space16),
                verticalArrangement = Arrangement.spacedBy(space4),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = item.last365DaysMatches,
                    font = fontsLocal.current.header.headerM,
                )
                Text(
                    text = stringResource(R.string.W4),
                    font = fontsLocal.current.body.bodyS,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Placeholder for the loading state, with three shimmer blocks standing in for the heading,
 * subtitle and stats row. Unlike the card, horizontal padding is applied once to the whole column,
 * which also insets the full-width block.
 */
@Composable
fun ProfileStatsGlobalMatchesLoading(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        ShimmerView(
            modifier = Modifier
                .size(width = 230.dp, height = 20.dp),
            cornerRadius = 24,
        )
        ShimmerView(
            modifier = Modifier
                .padding(top = space4, bottom = space24)
                .size(width = 120.dp, height = 14.dp),
            cornerRadius = 24,
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(90.dp),
            cornerRadius = 12,
        )
    }
}

// Vertical separator line between the stat columns of the card.
@Composable
fun Divider() {
    // The outer 34dp column fixes the line's height, and the inner column fills it at 1dp wide.
    // Since padding comes before background, the drawn line is 34dp minus two space4 insets.
    Column(
        Modifier
            .height(34.dp)
    ) {
        Column(
            Modifier
                .width(1.dp)
                .fillMaxHeight()
                .padding(vertical = space4)
                .background(Color.Gardator.border2)
        ) {
        }
    }
}

/**
 * Chooses the view from the state and forwards the caller's modifier to it. dispatchAction is
 * passed only to the card, since the loading placeholder takes no action callback.
 */
@Composable
fun ProfileStatsGlobalMatches(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsGlobalMatchesState,
    dispatchAction: (ProfileStatsGlobalMatchesAction) -> Unit,
) {
    when (viewState) {
        // loading is matched by equality as a single value, while loaded is matched by type
        // because it carries the item.
        ProfileStatsGlobalMatchesState.loading -> {
            ProfileStatsGlobalMatchesLoading(
                modifier = modifier
            )
        }
        is ProfileStatsGlobalMatchesState.loaded -> {
            GlobalMatchesCard(
                modifier = modifier,
                item = viewState.item,
                dispatchAction = dispatchAction,
            )
        }
    }
}
