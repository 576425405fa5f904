/*
 * Draws the playing-time card of the profile stats: playingTimeView switches on the state and
 * shows either the content or a shimmer placeholder. The content stacks a title, a subtitle and a
 * white rounded row of three circular progress bars for days, hours and minutes. The item supplies
 * each bar's title and progress as given. When the item holds a motivational message, a premium
 * banner follows the row. The shimmer uses spacing close to the content's, so the card's layout
 * stays stable when loading ends.
 */
package com.gardator.modules.profile.stats.view

import com.synedor.compose.theme.fontsLocal
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.capitalized
import com.gardator.modules.profile.R
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalPlayingTimeState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.alerts.GardatorPremiumBannerView
import com.synedor.compose.components.progressbar.CircularProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.small
import com.synedor.compose.theme.stylesLocal

/**
 * View for the [ProfileStatsGlobalPlayingTimeState]
 */
@Composable
internal fun playingTimeView(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsGlobalPlayingTimeState,
    dispatchAction: (ProfileStatsGlobalPlayingTimeAction) -> Unit,
) {
    // Only the two states are handled: loaded carries the item to draw, and loading carries no
    // data.
    when (viewState) {
        is ProfileStatsGlobalPlayingTimeState.loaded -> {
            // The caller's modifier goes to the content's outer column, so any outside sizing or
            // padding wraps the whole card.
            playingTimeContent(viewState.item, modifier, dispatchAction)
        }

        is ProfileStatsGlobalPlayingTimeState.loading -> {
            // The loading branch ignores dispatchAction and draws placeholders only.
            loadingShimmer(modifier)
        }
    }
}

/**
 * Playing time content
 */
@Composable
private fun playingTimeContent(
    item: ProfileStatsGlobalPlayingTimeItem,
    modifier: Modifier = Modifier,
    dispatchAction: (ProfileStatsGlobalPlayingTimeAction) -> Unit,
) {
    // The column fills the width and insets everything by space16 on each side, and its height
    // wraps its children.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = space16)
            .wrapContentHeight(),
    ) {
        // A single-child row with spacedBy(small) and vertical centring around the title.
        Row(
            horizontalArrangement = Arrangement.spacedBy(small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.profile_stats_playing_time_title),
                font = fontsLocal.current.header.headerS,
            )
        }
        // Spacers of space8 and space24 set the gaps; the shimmer's padding mirrors them.
        Spacer(modifier = Modifier.height(space8))
        Text(
            text = stringResource(R.string.profile_stats_playing_time_subtitle),
            font = fontsLocal.current.body.bodyM,
        )
        Spacer(modifier = Modifier.height(space24))
        // SpaceBetween puts the days bar at the start, the minutes bar at the end and the hours
        // bar evenly between them.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(10.dp),
                )
                .padding(space16),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The days ring is empty only when days is exactly the string "0" and full for any
            // other text. For example "30" gives progress 1f, and "00" would also give a full
            // ring.
            CircularProgressBar(
                strokeColors = listOf(Color.Gardator.highlight, Color.Gardator.info),
                progress = if (item.days == "0") 0f else 1f,
                title = item.days,
                subtitle = if (item.days == "1") {
                    stringResource(R.string.profile_stats_day).capitalized()
                } else {
                    stringResource(R.string.profile_stats_days).capitalized()
                },
            )
            // The hours ring shows hoursCompletedPercentage converted from Double to Float with no
            // scaling or clamping, so 0.5 is passed on as 0.5f.
            CircularProgressBar(
                strokeColors = listOf(Color.Gardator.accent),
                progress = item.hoursCompletedPercentage.toFloat(),
                title = item.hours,
                subtitle = if (item.hours == "1") {
                    stringResource(R.string.profile_stats_hour).capitalized()
                } else {
                    stringResource(R.string.profile_stats_hours).capitalized()
                },
            )
            // The minutes ring works like the hours ring. The previews pass 2.5 / 60, which is
            // about 0.042.
            CircularProgressBar(
                strokeColors = listOf(Color.Gardator.accent),
                progress = item.minutesCompletedPercentage.toFloat(),
                title = item.minutes,
                subtitle = if (item.minutes == "1") {
                    stringResource(R.string.profile_stats_minute).capitalized()
                } else {
                    stringResource(R.string.profile_stats_minutes).capitalized()
                },
            )
        }
        // The banner appears only for a non-null message. Its top padding of space16 separates it
        // from the ring row.
        item.motivationalMessage?.let { message ->
            GardatorPremiumBannerView(
                modifier = Modifier.padding(top = space16),
                title = message.title,
                description = message.description,
            )
        }
    }
}

/**
 * Stacks four placeholders: two short bars where the title and subtitle sit, then two full-width
 * blocks for the ring row and the banner.
 */
@Composable
private fun loadingShimmer(modifier: Modifier = Modifier) {
    // The radius 24 applies only to the two text-line placeholders, while the larger blocks use
    // 12.
    val shimmerRadius = 24
    Column(
        modifier = modifier.padding(horizontal = space16),
    ) {
        ShimmerView(
            modifier = Modifier.size(230.dp, 20.dp),
            cornerRadius = shimmerRadius,
        )
        // Top padding of space8 and bottom padding of space24 repeat the content's spacer heights.
        ShimmerView(
            modifier = Modifier
                .padding(top = space8, bottom = space24)
                .size(120.dp, 14.dp),
            cornerRadius = shimmerRadius,
        )
        // Bottom padding of space16 matches the banner's top padding in the content.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .fillMaxWidth()
                .height(116.dp),
            cornerRadius = 12,
        )
        // This block stands in for the banner. It is always shown while loading, even though the
        // loaded card may have no banner.
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(106.dp),
            cornerRadius = 12,
        )
    }
}
