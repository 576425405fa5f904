/*
 * Shows the level upgrade content as a floating bottom sheet. It renders the shared upgrade view
 * with usesComposeScreen off and no navigation bar around it.
 */
package com.gardator.modules.level.levelUpgrade.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class LevelUpgradeBottomSheetFragment : ComposeFragment<LevelUpgradeViewState, LevelUpgradeViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<LevelUpgradeViewState>,
        dispatcher: (LevelUpgradeViewAction) -> Unit
    ) {
        // The state stream and dispatcher from the base fragment are handed straight to the view.
        LevelUpgradeView(viewState = viewState, dispatch = dispatcher, usesComposeScreen = false)
    }

    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }
}
