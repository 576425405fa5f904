/*
 * Shows the level upgrade content as a full screen. The shared upgrade view sits inside a
 * back-style navigation bar and gets usesComposeScreen on. Leaving through the bar is reported as
 * a skipped upgrade.
 */
package com.gardator.modules.level.levelUpgrade.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewAction
import com.gardator.modules.level.levelUpgrade.model.LevelUpgradeViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.theme.solidColorsLocal

class LevelUpgradeFragment : ComposeFragment<LevelUpgradeViewState, LevelUpgradeViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<LevelUpgradeViewState>,
        dispatcher: (LevelUpgradeViewAction) -> Unit
    ) {
        GardatorNavigationBar(
            navigationBarBackground = solidColorsLocal.current.background.background1,
            navigationBarType = NavigationBarType.back,
            navOnClose = { dispatcher(LevelUpgradeViewAction.onUpgradeSkipped) },
        ) {
            // This is the same view the bottom sheet shows; only the usesComposeScreen flag
            // differs between the two hosts.
            LevelUpgradeView(
                viewState = viewState,
                dispatch = dispatcher,
                usesComposeScreen = true
            )
        }
    }

    /**
     * Keeps the base fragment's default animation, unlike the bottom sheet's floating entry.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return super.getNavigationAnimation()
    }

}
