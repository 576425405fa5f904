package com.gardator.modules.player_activity.view.gender

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class PlayerActivityGenderPickerFragment :
    ComposeFragment<PlayerActivityGenderPickerViewState, PlayerActivityGenderPickerViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<PlayerActivityGenderPickerViewState>,
        dispatcher: (PlayerActivityGenderPickerViewAction) -> Unit
    ) {
        // Rendering is delegated; user input comes back through dispatcher as view actions.
        showGenderPicker(viewState, dispatcher)
    }

}
