/*
 * Fragment for the add-players screen that opens with the floatingBottom navigation animation. It
 * draws nothing itself and hands the observed view state and the action dispatcher straight to
 * PlayersContent.
 */
package com.gardator.modules.match.view.community.players

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class CommunityAddPlayersFragment() :
    ComposeFragment<CommunityAddPlayersViewState, CommunityAddPlayersViewAction>() {

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom

    @Composable
    override fun setupContent(
        viewState: LiveData<CommunityAddPlayersViewState>,
        dispatcher: (CommunityAddPlayersViewAction) -> Unit
    ) {
        // All composition is delegated, and the fragment holds no UI state of its own.
        PlayersContent(viewState, dispatcher)
    }
}
