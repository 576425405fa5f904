package com.gardator.modules.match.view.publish

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class MatchFindPlayersFragment : ComposeFragment<MatchFindPlayersViewState, MatchFindPlayersViewAction>() {

    /**
     * This screen enters with the floating-bottom animation by default.
     */
    override fun getDefaultNavigationAnimation() = NavigationAnimation.floatingBottom

    @Composable
    override fun ContentView(
        viewState: LiveData<MatchFindPlayersViewState>,
        dispatcher: (viewAction: MatchFindPlayersViewAction) -> Unit,
    ) {
        // All drawing is left to MatchFindPlayersView, which gets the live state and the
        // dispatcher for user actions.
        MatchFindPlayersView(
            viewState,
            dispatcher
        )
    }
}
