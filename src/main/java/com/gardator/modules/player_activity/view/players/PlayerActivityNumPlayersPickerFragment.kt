/*
 * A Compose-backed fragment for the player count picker. It sets the host window to pan for the
 * soft keyboard, then renders NumPlayersPicker from the observed state and forwards user actions
 * to the dispatcher.
 */
package com.gardator.modules.player_activity.view.players

import android.os.Bundle
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class PlayerActivityNumPlayersPickerFragment:
    ComposeFragment<PlayerActivityNumPlayersPickerViewState, PlayerActivityNumPlayersPickerViewAction>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Pan rather than resize, so the keyboard shifts the window to keep the focused input
        // visible.
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        super.onCreate(savedInstanceState)
    }

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityNumPlayersPickerViewState>,
        dispatcher: (PlayerActivityNumPlayersPickerViewAction) -> Unit
    ) {
        NumPlayersPicker(viewState, dispatcher)
    }
}
