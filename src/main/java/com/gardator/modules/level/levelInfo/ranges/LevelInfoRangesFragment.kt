package com.gardator.modules.level.levelInfo.ranges

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

/**
 * Hosts the Compose screen for the level ranges.
 */
class LevelInfoRangesFragment :
    ComposeFragment<LevelInfoRangesViewState, LevelInfoRangesViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LevelInfoRangesViewState>,
        dispatcher: (action: LevelInfoRangesViewAction) -> Unit
    ) {
        // The view observes the state and sends user actions back through dispatcher.
        LevelInfoRangesView(viewState, dispatcher)
    }
}
