/*
 * Draws the profile's global streaks section, switching between a shimmer skeleton and the loaded
 * card according to the state passed in. The public entry point only routes: the caller's modifier
 * goes to whichever private composable runs, and the loaded branch also receives the item and the
 * action callback. The loaded card stacks a title, the current streak with a bar scaled against
 * the longest streak, the longest streak with a full gradient bar, and a banner when the item has
 * a motivational message. Fonts, colours and gradients come from the theme's composition locals,
 * so they follow the active theme.
 */
package com.gardator.modules.profile.stats.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.gardator.modules.profile.R
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksAction
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksItem
import com.gardator.modules.profile.stats.model.ProfileStatsGlobalStreaksState
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.alerts.GardatorPremiumBannerView
import com.synedor.compose.components.progressbar.ProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.gradientsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24

@Composable
fun ProfileStatsGlobalStreaksView(
    modifier: Modifier = Modifier,
    viewState: ProfileStatsGlobalStreaksState,
    dispatchAction: (ProfileStatsGlobalStreaksAction) -> Unit
) {
    // This when is a statement, so any state that is neither loading nor loaded matches no branch
    // and draws nothing.
    when(viewState) {
        is ProfileStatsGlobalStreaksState.loading -> LoadingPlaceholder(modifier)
        is ProfileStatsGlobalStreaksState.loaded -> LoadedContent(
            modifier = modifier,
            item = viewState.item,
            dispatchAction = dispatchAction,
        )
    }
}

@Composable
private fun LoadedContent(
    modifier: Modifier,
    item: ProfileStatsGlobalStreaksItem,
    dispatchAction: (ProfileStatsGlobalStreaksAction) -> Unit,
) {
    // The outer column fills the width minus a space16 inset on each side and wraps its height,
    // centring the title, the card and the optional banner.
    Column(modifier = modifier.fillMaxWidth()
        .padding(horizontal = space16)
        .wrapContentHeight(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.profile_stats_global_streaks_title),
            font = fontsLocal.current.header.headerL,
        )

        // Built once per composition and used only by the card's background, so the 10dp corners
        // appear only on the white fill.
        val cardShape = RoundedCornerShape(10.dp)
        // Modifier order sets the spacing: the top padding comes before the background, so the gap
        // above the card stays transparent, and the padding after it insets the content inside the
        // white area. Moving either padding across the background would paint the gap white or
        // push the content to the card's edge.
        Column(modifier = Modifier.fillMaxWidth()
            .wrapContentHeight()
            .padding(top = space16)
            .background(
                color = Color.White,
                shape = cardShape
            )
            .padding(space16),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // The count is printed with toString and no locale formatting, so a current streak of
            // 3 shows as "3".
            Text(
                text = item.current.toString(),
                font = fontsLocal.current.header.headerL,
            )
            // The chained paddings put space4 above this label and space16 below it, which keeps
            // the label apart from the bar that follows.
            Text(
                modifier = Modifier.padding(top = space4).padding(bottom = space16),
                text = stringResource(R.string.profile_stats_global_streaks_current),
                font = fontsLocal.current.body.bodyM,
            )
            // The theme locals are read during composition, so the bars change when the theme
            // changes.
            val solidColor = solidColorsLocal.current.semantic.accent
            val solidColor2 = solidColorsLocal.current.semantic.highlight
            val solidColor3 = solidColorsLocal.current.background.background2
            // The bar shows current against longest, so with current 3 and longest 8 it fills
            // three eighths, in the accent colour over a subtle track.
            ProgressBar(
                cornerRadius = 2,
                height = 1,
                fillColor = solidColor,
                trackColor = solidColor3,
                progress = item.current.toFloat(),
                max = item.longest.toFloat()
            )
            // Uses the same headerL font as the current count, so the two numbers look alike; the
            // paddings separate this number from the first bar.
            Text(
                modifier = Modifier.padding(top = space8).padding(bottom = space4),
                text = item.longest.toString(),
                font = fontsLocal.current.header.headerL,
            )
            Text(
                modifier = Modifier.padding(bottom = space16),
                text = stringResource(R.string.profile_stats_global_streaks_longest),
                font = fontsLocal.current.body.bodyM,
            )
            // The longest streak is always drawn as a full bar
            ProgressBar(
                cornerRadius = 2,
                height = 0,
                gradient = gradientsLocal.current.semantic.premium,
                fillColor = solidColorsLocal.current.semantic.highlight,
                progress = item.longest.toFloat(),
                max = item.longest.toFloat()
            )
        }

        // The banner is drawn only when motivationalMessage is non-null. When it is null the
        // column ends at the card, and the banner's top gap is not added.
        item.motivationalMessage?.let { message ->
            GardatorPremiumBannerView(
                modifier = Modifier.padding(top = space16),
                title = message.title,
                description = message.description
            )
        }
    }
}

/**
 * Skeleton shown while loading: one fixed 230×20dp bar, then two full-width blocks 218dp and 106dp
 * tall, stacked with space24 and space16 gaps.
 */
@Composable
private fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    // Unlike the loaded column, this one does not call fillMaxWidth itself; its width comes from
    // the full-width shimmers inside it.
    Column(modifier = modifier
        .padding(horizontal = space16),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The only fixed-width block, so it stays 230dp wide whatever the screen width, and its 24
        // corner radius rounds it into a pill.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space24)
                .size(
                    width = 230.dp,
                    height = 20.dp
                ),
            cornerRadius = 24
        )
        // The bottom padding comes before the height in the chain, so space16 is added under the
        // 218dp block instead of being taken from it.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .fillMaxWidth()
                .height(218.dp),
            cornerRadius = 12
        )
        ShimmerView(
            modifier = Modifier
                .fillMaxWidth()
                .height(106.dp),
            cornerRadius = 12
        )
    }
}
