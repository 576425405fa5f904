/*
 * Hosts the mid menu in a Compose fragment, passing the view-state LiveData and the action
 * dispatcher straight to MidMenuView, which draws the state and sends actions back.
 */
package com.gardator.modules.profile.menu.midmenu

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class MidMenuFragment : ComposeFragment<MidMenuViewState, MidMenuViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MidMenuViewState>,
        dispatcher: (MidMenuViewAction) -> Unit
    ) {
        MidMenuView(
            viewState = viewState,
            dispatch = dispatcher
        )
    }

}
