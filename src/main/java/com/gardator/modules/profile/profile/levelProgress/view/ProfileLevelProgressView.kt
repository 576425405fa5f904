/*
 * Renders a profile's level-progress section from a LiveData state stream and sends every user
 * intent through one dispatchAction callback. The composable observes the state and draws a sport
 * level card. It adds a filter, graph header, graph, optional premium overlay and optional
 * reliability banner when the profile is the viewer's own or the card holds a level. Subscribe is
 * dispatched when the view enters composition and unsubscribe when it leaves. paywallTitle turns
 * the selected filter option into the premium banner's title.
 */
package com.gardator.modules.profile.profile.levelProgress.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.gardator.modules.profile.R
import com.gardator.modules.profile.profile.levelProgress.view.banners.ProfileLevelProgressPremiumBannerView
import com.gardator.modules.profile.profile.levelProgress.view.banners.ProfileLevelProgressReliabilityBannerView
import com.gardator.modules.profile.profile.levelProgress.view.cards.ProfileSportLevelCardView
import com.gardator.modules.profile.profile.levelProgress.view.filterView.ProfileLevelProgressFilterView
import com.gardator.modules.profile.profile.levelProgress.view.graph.ProfileProgressLevelGraphHeaderView
import com.gardator.modules.profile.profile.levelProgress.view.graph.ProfileLevelProgressGraphView
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressCardData
import com.gardator.modules.profile.profile.model.ProfileLevelProgressLevelCardItem
import com.gardator.modules.profile.profile.model.ProfileLevelProgressState
import com.gardator.modules.profile.profile.model.ProgressLevelResultFilterOption
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.Context

const val profileLevelProgressViewID = "ProfileLevelProgressViewChild"

@Composable
fun ProfileLevelProgressView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileLevelProgressState>,
    dispatchAction: (ProfileLevelProgressAction) -> Unit,
) {
    // With no initial value this is null until the LiveData holds a state, and each later emission
    // triggers recomposition.
    val liveState = viewState.observeAsState()

    // Zero spacing, so the inner content column and the trailing 8 dp spacer sit flush against
    // each other.
    Column(verticalArrangement = Arrangement.spacedBy(0.dp)) {
        // The caller's modifier styles this column and is also chained into the card and graph
        // header below.
        Column(modifier = modifier) {
            // Nothing is drawn (and no subscription is made) until a state arrives
            val state = liveState.value ?: return
            // True if either source is still loading. For example, level loaded but match card
            // loading gives true, so both the card and the header show their loading state.
            val isLoading = derivedStateOf { state.isLevelLoading || state.isMatchCardLoading }
            // Another user's profile shows the graph block only when its card is a Level item. The
            // viewer's own profile always shows it.
            val shouldShowLevelGraph = derivedStateOf { state.isOwnProfile || state.cardItem is ProfileLevelProgressLevelCardItem.Level }

            // The card adds 16 dp side padding and a 40 dp gap below it on top of the caller's
            // modifier.
            ProfileSportLevelCardView(
                modifier = modifier
                    .padding(horizontal = space16)
                    .padding(bottom = 40.dp),
                isLoading = isLoading.value,
                cardItem = state.cardItem,
                dispatchAction = dispatchAction
            )

            if (shouldShowLevelGraph.value) {
                // Tab changes are not applied here. They go out through dispatchAction and come
                // back as a new selectedTab in the state.
                ProfileLevelProgressFilterView(
                    disabled = state.isSelectingFilterDisabled,
                    tabs = state.tabs,
                    selected = state.selectedTab,
                    dispatchAction = dispatchAction
                )

                // TopStart stacking lets the premium banner, declared after the column, draw on
                // top of the header and graph.
                Box(contentAlignment = Alignment.TopStart) {
                    Column {
                        ProfileProgressLevelGraphHeaderView(
                            modifier = modifier,
                            isLoading = isLoading.value,
                            hasPremiumBanner = state.showPremiumBanner,
                            hasJoinMatchBanner = state.showJoinMatchBanner,
                            pagerList = state.pagerList,
                            currentPage = state.currentPage,
                            isOwnProfile = state.isOwnProfile,
                            userFullName = state.userFullName,
                            dataPoint = state.levelProgressData,
                            matchData = state.matchCardData,
                            dispatchAction = dispatchAction
                        )

                        // The graph takes the whole state rather than chosen fields, so any state
                        // change can recompose it.
                        ProfileLevelProgressGraphView(
                            state = state,
                            dispatchAction = dispatchAction
                        )
                    }

                    // The banner fills the box, offset 80 dp from the top. Its title is empty when
                    // no tab is selected or the option has no paywall title.
                    if (state.showPremiumBanner) {
                        ProfileLevelProgressPremiumBannerView(
                            modifier = Modifier
                                .fillMaxHeight()
                                .fillMaxWidth()
                                .padding(top = 80.dp)
                                .padding(horizontal = space16),
                            title = state.selectedTab?.type?.paywallTitle().orEmpty(),
                            description = Context.getString2(R.string.paywall_profile_level_graph_banner_description),
                        )
                    }
                }

                // The reliability banner and its 16 dp spacer appear together only when
                // reliabilityBannerData is non-null.
                state.reliabilityBannerData?.let {
                    Spacer(Modifier.height(space16))
                    ProfileLevelProgressReliabilityBannerView(
                        data = it,
                        dispatchAction = dispatchAction
                    )
                }
            }
        }

        // Reached only once a state exists, because the early return above leaves the whole
        // function, not just the column.
        Spacer(Modifier.height(space8))
    }

    // Keyed on Unit, so subscribe is sent once when the effect first enters composition.
    // Unsubscribe is sent when it leaves, not on every recomposition.
    DisposableEffect(Unit) {
        dispatchAction(ProfileLevelProgressAction.subscribe)
        onDispose { dispatchAction(ProfileLevelProgressAction.unsubscribe) }
    }
}

/**
 * Only the ten-results and all-results options have paywall titles. Any other option yields an
 * empty string, leaving the banner title blank.
 */
fun ProgressLevelResultFilterOption.paywallTitle(): String = when (this) {
    is ProgressLevelResultFilterOption.tenResults ->
        Context.getString2(R.string.paywall_profile_level_graph_banner_ten_results_title)

    is ProgressLevelResultFilterOption.allResults ->
        Context.getString2(R.string.paywall_profile_level_graph_banner_all_results_title)

    else -> ""
}

@Preview(
    showBackground = true
)
@Composable
private fun ProfileLevelProgressPreview() {
    // Arguments are positional, so reordering the state constructor's parameters silently changes
    // what this preview shows.
    val viewModel = ProfileLevelProgressState(
        false,
        false,
        true,
        false,
        false,
        "Angel",
        emptyList(),
        null,
        null,
        true,
        true,
        emptyList(),
        0,
        true,
        null,
        null,
        ProfileLevelProgressCardData.None,
        null
    )

    // MutableLiveData holds the state from the start, so the preview draws at once. The empty
    // dispatcher ignores subscribe, unsubscribe and taps.
    ProfileLevelProgressView(
        viewState = MutableLiveData(viewModel),
        dispatchAction = { }
    )
}
