/*
 * Hosts the mid-menu screen in a Compose-based MVI fragment, handing the view state LiveData and
 * the action dispatcher straight to MidMenuView.
 */
package com.gardator.common_utils.midemnu

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class MidMenuFragment : ComposeFragment<MidMenuViewState, MidMenuViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<MidMenuViewState>,
        dispatcher: (MidMenuViewAction) -> Unit
    ) {
        // The fragment adds no logic of its own; user actions reach the MVI layer only through
        // dispatcher.
        MidMenuView(viewState, dispatcher)
    }
}
