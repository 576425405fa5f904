/*
 * Hosts the info picker screen as a Compose fragment: the base class supplies the observed view
 * state and the action dispatcher, and setupContent passes both straight to
 * PlayerActivityInfoPickerView.
 */
package com.gardator.modules.player_activity.view.info

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class PlayerActivityInfoPickerFragment: ComposeFragment<PlayerActivityInfoPickerViewState, PlayerActivityInfoPickerViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityInfoPickerViewState>,
        dispatcher: (PlayerActivityInfoPickerViewAction) -> Unit
    ) {
        PlayerActivityInfoPickerView(viewState, dispatcher)
    }
}
