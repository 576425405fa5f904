package com.gardator.modules.player_activity.view.playerlist

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

/**
 * Same wiring as the info picker: the state stream and dispatcher go to the composable unchanged.
 */
class PlayerActivityPlayerListFragment: ComposeFragment<PlayerActivityPlayerListViewState, PlayerActivityPlayerListViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityPlayerListViewState>,
        dispatcher: (PlayerActivityPlayerListViewAction) -> Unit
    ) {
        showPlayerListView(viewState, dispatcher)
    }
}
