/*
 * Renders the playing-time statistics card for one time frame, or a shimmer placeholder while the
 * data loads. playingTimeByTimeView is the entry point. It switches on the state and hands the
 * same modifier to either the loading or the content composable. The content shows a header, the
 * time-frame label, and two side-by-side circular gauges comparing the user's hours with top
 * performers' hours, followed by an optional banner. Hour values arrive as preformatted strings
 * and are only compared as text, never parsed as numbers.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.gardator.foundation.extension.capitalized
import com.gardator.modules.profile.R
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeAction
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeItem
import com.gardator.modules.profile.stats.model.ProfileStatsPlayingTimeByTimeState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.alerts.GardatorPremiumBannerView
import com.synedor.compose.components.progressbar.CircularProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8

/**
 * Draws the loaded state, with every figure taken from item. The caller's modifier applies only to
 * the outer column, which adds the horizontal padding, so children build fresh modifiers of their
 * own.
 */
@Composable
fun playingTimeByTimeContent(
    modifier: Modifier = Modifier,
    item: ProfileStatsPlayingTimeByTimeItem
) {
    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.profilestatsplayingtimeview_title_type_playing_time),
                font = fontsLocal.current.header.headerM
            )
        }

        Text(
            text = item.timeFrameTitle,
            modifier = Modifier.padding(top = space4),
            font = fontsLocal.current.body.bodyM
        )

        // Modifier order matters here. The first vertical padding sits outside the white rounded
        // background and spaces the panel from its neighbours, while the second sits inside it and
        // insets the gauges from the panel's edges.
        Row(
            modifier = Modifier
                .padding(vertical = space16)
                .background(
                    Color.White,
                    RoundedCornerShape(
                        10.dp
                    )
                )
                .padding(vertical = space16),
            horizontalArrangement = Arrangement.spacedBy(48.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both boxes take equal weight. Aligning the left gauge to its end and the right gauge
            // to its start pulls the pair toward the 48 dp gap in the middle rather than toward
            // the panel edges.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.profilestatsplayingtimeview_your_playing_time),
                        modifier = Modifier.padding(bottom = space8),
                        font = fontsLocal.current.body.bodyM,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The ring is binary, not proportional: it is empty only when playedHours is
                    // exactly "0" and full for any other string, so "14" fills it completely. The
                    // subtitle is singular only for exactly "1"; a value such as "1.0" still gets
                    // the plural hours label.
                    CircularProgressBar(
                        size = 101,
                        strokeColors = listOf(Color.Gardator.highlight, Color.Gardator.info),
                        progress = if (item.playedHours == "0") 0f else 1f,
                        title = item.playedHours,
                        subtitle = if (item.playedHours == "1") stringResource(
                            R.string.profilestatsplayingtimeview_hour
                        ).capitalized()
                        else stringResource(R.string.profilestatsplayingtimeview_hours).capitalized()
                    )
                }
            }
            Box(
                modifier =
                Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = stringResource(R.string.profilestatsplayingtimeview_top_performers_playing_time),
                        modifier = Modifier.padding(bottom = space8),
                        font = fontsLocal.current.body.bodyM,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The same empty-or-full and singular-or-plural rules apply to
                    // topPerformersHours. This gauge uses a single accent stroke colour, unlike
                    // the two-colour stroke on the user's gauge.
                    CircularProgressBar(
                        size = 101,
                        strokeColors = listOf(Color.Gardator.accent),
                        progress = if (item.topPerformersHours == "0") 0f else 1f,
                        title = item.topPerformersHours,
                        subtitle = if (item.topPerformersHours == "1") stringResource(R.string.profilestatsplayingtimeview_hour).capitalized()
                        else stringResource(R.string.profilestatsplayingtimeview_hours).capitalized()
                    )
                }
            }
        }
        // The banner appears only when motivationalMessage is non-null; otherwise the column ends
        // after the gauge panel.
        item.motivationalMessage?.let {
            GardatorPremiumBannerView(
                modifier = Modifier.padding(top = space8),
                title = it.title,
                description = it.description
            )
        }
    }
}

/**
 * The placeholder uses the same horizontal padding as the content, so the left edge does not shift
 * when the state switches. Its four shimmer blocks stand in for the header, the time-frame label,
 * the gauge panel and the banner.
 */
@Composable
fun playingTimeByTimeLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.padding(horizontal = space16),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ShimmerView(Modifier.size(width = 230.dp, height = 20.dp), cornerRadius = 24)

        ShimmerView(
            modifier = Modifier
                .padding(top = space4, bottom = space8)
                .size(width = 120.dp, height = 14.dp),
            cornerRadius = 24,
        )

        // This is a fixed 160 dp block standing in for the gauge panel, whose real height depends
        // on the gauge size and padding.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space8)
                .fillMaxWidth()
                .height(160.dp),
            cornerRadius = 12
        )

        // The banner-sized block is drawn even though the loaded content may omit the banner when
        // there is no message.
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(106.dp),
            cornerRadius = 12
        )
    }
}

@Composable
fun playingTimeByTimeView(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsPlayingTimeByTimeState,
    dispatchAction: (ProfileStatsPlayingTimeByTimeAction) -> Unit
) {
    // Binding viewState to state lets the loaded branch smart-cast and read item. The loading case
    // is matched by equality against that single value rather than by type.
    when (val state = viewState) {
        ProfileStatsPlayingTimeByTimeState.loading -> playingTimeByTimeLoading(modifier)
        is ProfileStatsPlayingTimeByTimeState.loaded -> playingTimeByTimeContent(
            modifier,
            state.item
        )
    }
}
