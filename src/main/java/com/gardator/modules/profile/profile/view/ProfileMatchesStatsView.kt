/*
 * Renders a profile's match statistics section in Compose, driven by a LiveData of
 * ProfileMatchesStatsState that the caller owns. The public composable observes that state and
 * picks one of four outcomes: a shimmer placeholder, a title over an empty card, a stats card, or
 * an empty column. It also sends subscribe when it enters composition and unsubscribe when it
 * leaves, so the state source can start and stop feeding the LiveData around the view's lifetime.
 * The loaded card splits its width between a two-by-two grid of counts and a circular
 * effectiveness ring.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsAction
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsState
import com.gardator.modules.profile.profile.model.matchesStats.ProfileMatchesStatsStateItem
import com.synedor.compose.components.card
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.progressbar.CircularProgressBar
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState

@Composable
fun ProfileMatchesStatsView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileMatchesStatsState>,
    dispatchAction: (ProfileMatchesStatsAction) -> Unit,
) {
    // observeAsState seeds itself from the LiveData's current value, so while that value is null
    // this returns before emitting anything.
    val state = viewState.observeAsState().value ?: return

    Column(
        modifier = modifier
    ) {
        // loaded carries data and is matched by type, while the other four states are matched by
        // equality, so each is a single shared value.
        when (state) {
            ProfileMatchesStatsState.loading -> {
                LoadingContent()
            }

            ProfileMatchesStatsState.error -> {
                ErrorView(dispatchAction = dispatchAction)
            }

            is ProfileMatchesStatsState.loaded -> {
                (state as ProfileMatchesStatsState.loaded).item.let { item ->
                    LoadedContent(item = item, dispatchAction = dispatchAction)
                }
            }

            // Both empty and hidden render only an empty Column with the given modifier, so the
            // section takes no visible space but still reaches the effects below.
            ProfileMatchesStatsState.empty -> {
                // Do nothing
            }

            ProfileMatchesStatsState.hidden -> {
                // Do nothing
            }
        }
    }

    // Subscribe when entering the composition, unsubscribe when leaving it
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the composable enters composition, not on every
        // recomposition or state change.
        dispatchAction.invoke(ProfileMatchesStatsAction.subscribe)
    }

    // Paired with the LaunchedEffect above: one subscribe on entry and one unsubscribe on exit.
    DisposableEffect(Unit) {
        onDispose {
            dispatchAction.invoke(ProfileMatchesStatsAction.unsubscribe)
        }
    }
}

@Composable
private fun ErrorView(
    modifier: Modifier = Modifier,
    dispatchAction: (ProfileMatchesStatsAction) -> Unit
) {
    ErrorContent(dispatchAction = dispatchAction)
}

/**
 * Shows the section title above an empty card and a bottom spacer, keeping roughly the section's
 * shape when stats could not be loaded.
 */
@Composable
private fun ErrorContent(
    modifier: Modifier = Modifier,
    dispatchAction: (ProfileMatchesStatsAction) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {
        // The title is padded by space16 both sideways and below, which sets the gap between the
        // heading and the card.
        Text(
            stringResource(R.string.profile_matches_stats_title),
            Modifier
                .padding(horizontal = space16)
                .padding(bottom = space16),
            font = fontsLocal.current.header.headerM,
        )

        card(modifier = modifier.padding(horizontal = space16)) {
        }

        Spacer(modifier = Modifier.height(space16))
    }
}

/**
 * Lays out the stats card for a loaded item, with every number read straight from the item and
 * nothing computed here except the ring's percentage text.
 */
@Composable
private fun LoadedContent(
    modifier: Modifier = Modifier,
    item: ProfileMatchesStatsStateItem,
    dispatchAction: (ProfileMatchesStatsAction) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(stringResource(R.string.profile_matches_stats_title))
        )

        card(modifier = modifier
            .padding(
                horizontal = space16, vertical = space8
            )) {
            // The fixed 152.dp height matches the second shimmer block in LoadingContent, so the
            // card keeps its height when loading changes to loaded.
            Row(
                modifier = Modifier
                    .height(152.dp)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(0.dp)
            ) {
                // This column and the ring's Box both use weight 1f, so each takes half of the
                // card's width.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.spacedBy(0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Both grid rows use weight 1f inside a 152.dp column, so each row gets half
                    // of that height, 76.dp.
                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Counts are shown with plain toString, with no grouping or locale
                            // formatting.
                            Text(text = item.totalMatchesCount.toString(), font = fontsLocal.current.header.headerM)
                            Text(
                                text = stringResource(R.string.profile_matches_stats_total),
                                font = fontsLocal.current.body.bodyM
                            )
                        }
                        // A 1.dp by 24.dp separator sits between the two equal-weight cells, so it
                        // stays centred in the row whatever the numbers' widths.
                        Spacer(
                            modifier = Modifier
                                .size(width = 1.dp, height = 24.dp)
                                .applyViewStyle(ViewStyle.Separator)
                        )
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The won count and its label use the accent colour, which sets them
                            // apart from the total beside them.
                            Text(
                                text = item.wonMatchesCount.toString(),
                                font = fontsLocal.current.header.headerM,
                                color = solidColorsLocal.current.semantic.accent
                            )
                            Text(
                                text = stringResource(R.string.profile_matches_stats_won),
                                font = fontsLocal.current.body.bodyM,
                                color = solidColorsLocal.current.semantic.accent
                            )
                        }
                    }

                    Row(
                        modifier = Modifier.weight(1f),
                        horizontalArrangement = Arrangement.spacedBy(0.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // This lower row repeats the upper row's layout for the last-played
                            // subset: the count on the left and its won part in accent on the
                            // right.
                            Text(
                                text = item.lastPlayedMatchesCount.toString(),
                                font = fontsLocal.current.header.headerM
                            )
                            Text(
                                text = stringResource(R.string.profile_matches_stats_last_played),
                                font = fontsLocal.current.body.bodyM
                            )
                        }
                        Spacer(
                            modifier = Modifier
                                .size(width = 1.dp, height = 24.dp)
                                .applyViewStyle(ViewStyle.Separator)
                        )
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = item.lastPlayedWonMatchesCount.toString(),
                                font = fontsLocal.current.header.headerM,
                                color = solidColorsLocal.current.semantic.accent
                            )
                            Text(
                                text = stringResource(R.string.profile_matches_stats_last_played_won),
                                font = fontsLocal.current.body.bodyM,
                                color = solidColorsLocal.current.semantic.accent
                            )
                        }
                    }
                }
                // Centres the ring in the right half of the card, and a size of 118 fits inside
                // the 152.dp height.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The same effectiveness value feeds both the ring's fill and its caption. The
                    // caption multiplies by 100 and truncates with toInt, so 0.678 gives a title
                    // of 67% while the ring is drawn at 0.678. The subtitle's format argument is
                    // lastPlayedMatchesCount, the same number shown in the grid's lower-left cell.
                    CircularProgressBar(
                        size = 118,
                        strokeWidth = 7,
                        trackStrokeWidth = 3,
                        strokeColors = listOf(Color.Gardator.accent),
                        trackColor = Color.Gardator.background3,
                        progress = item.effectiveness.toFloat(),
                        title = "${(item.effectiveness * 100).toInt()}%",
                        subtitle = stringResource(
                            R.string.profile_matches_stats_effectiveness,
                            item.lastPlayedMatchesCount.toString()
                        )
                    )
                }
            }
        }
    }
}

/**
 * Placeholder shaped like the loaded section: a 180.dp by 26.dp bar in place of the title, then a
 * full-width 152.dp block in place of the card.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier
            .padding(horizontal = space16, vertical = space8)
    ) {
        // The bottom padding of space16 on this bar sets the gap between the title placeholder and
        // the card placeholder.
        ShimmerView(
            modifier = Modifier
                .padding(bottom = space16)
                .height(26.dp)
                .width(180.dp)
        )
        ShimmerView(
            modifier = Modifier
                .height(152.dp)
                .fillMaxWidth()
        )
        // The trailing space16 spacer matches the one that ends ErrorContent, so the loading and
        // error states leave the same gap below the section.
        Spacer(modifier = Modifier.height(space16))
    }
}
