package com.gardator.modules.match.editplayers.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

/**
 * Rendering is delegated to showMatchEditPlayersView, which receives the live state plus the
 * dispatcher for sending actions.
 */
class MatchEditPlayersMVIFragment : ComposeFragment<MatchEditPlayersViewState, MatchEditPlayersViewAction>() {
    @Composable
    override fun setupContent(viewState: LiveData<MatchEditPlayersViewState>, dispatcher: (MatchEditPlayersViewAction) -> Unit) {
        showMatchEditPlayersView(viewState, dispatcher)
    }
    
    /**
     * Overrides the base class's navigation animation with floatingBottom.
     */
    override val navigationAnimation: NavigationAnimation
        get() = NavigationAnimation.floatingBottom
}
