/*
 * Picks what the level progress graph shows from ProfileLevelProgressState: a loading placeholder,
 * an empty view, or the loaded graph. Loading is checked first, so any existing levelProgressData
 * stays hidden while isLevelLoading is true. User actions go back out through dispatchAction.
 */
package com.gardator.modules.profile.profile.levelProgress.view.graph

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.modules.profile.profile.model.ProfileLevelProgressAction
import com.gardator.modules.profile.profile.model.ProfileLevelProgressState

@Composable
fun ProfileLevelProgressGraphView(
    modifier: Modifier = Modifier,
    viewState: ProfileLevelProgressState,
    dispatchAction: (ProfileLevelProgressAction) -> Unit
) {
    // The loading placeholder and the loaded graph share this height, so switching between them
    // keeps the same size.
    val graphHeight = 208.dp
    when {
        viewState.isLevelLoading -> ProfileLevelProgressGraphLoadingView(modifier = modifier.then(Modifier.height(graphHeight)))
        // The empty view gets neither the modifier nor the height, so it sizes itself.
        viewState.levelProgressData == null -> ProfileLevelProgressGraphEmptyView(dispatchAction)
        else -> {
            ProfileLevelProgressGraphLoadedView(
                modifier = modifier,
                height = graphHeight,
                selectedTab = viewState.selectedTab,
                showPremiumBanner = viewState.showPremiumBanner,
                currentPage = viewState.currentPage,
                isPointsVisible = viewState.isGraphPointsVisible,
                isZoomTutorialVisible = viewState.isZoomTutorialVisible,
                isTapTutorialVisible = viewState.isTapTutorialVisible,
                levelProgressData = viewState.levelProgressData,
                graphViewState = viewState.graphViewState,
                dispatchAction = dispatchAction
            )
        }
    }
}
