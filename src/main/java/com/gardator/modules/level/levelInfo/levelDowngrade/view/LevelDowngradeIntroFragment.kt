/*
 * Binds a ComposeFragment typed on LevelDowngradeIntroViewState and LevelDowngradeIntroViewAction
 * to the LevelDowngradeIntro composable. The base class supplies the state LiveData and the action
 * dispatcher, and setupContent passes both through unchanged, so all rendering and input handling
 * happen in the composable.
 */
package com.gardator.modules.level.levelInfo.levelDowngrade.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradeIntroViewAction
import com.gardator.modules.level.levelInfo.levelDowngrade.presenter.LevelDowngradeIntroViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class LevelDowngradeIntroFragment : ComposeFragment<LevelDowngradeIntroViewState, LevelDowngradeIntroViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LevelDowngradeIntroViewState>,
        dispatcher: (LevelDowngradeIntroViewAction) -> Unit
    ) {
        LevelDowngradeIntro(viewState = viewState, dispatcher = dispatcher)
    }
}
