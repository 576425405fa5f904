/*
 * Hosts the level downgrade screen as a ComposeFragment typed on its own view state and view
 * action classes.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewAction
import com.gardator.modules.level.levelInfo.levelDowngrade.model.LevelDowngradeViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class LevelDowngradeFragment : ComposeFragment<LevelDowngradeViewState, LevelDowngradeViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LevelDowngradeViewState>,
        dispatcher: (LevelDowngradeViewAction) -> Unit
    ) {
        // Passes the state LiveData and the dispatcher on unchanged, so LevelDowngradeView
        // observes state itself and sends user actions back through the same dispatcher.
        LevelDowngradeView(viewState, dispatcher)
    }
}
