/*
 * Hosts the sport selector screen in a ComposeFragment by handing the fragment's view-state
 * LiveData and action dispatcher straight to the SettingSportSelectorView composable.
 */
package com.gardator.modules.setting.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewAction
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class SettingSportSelectorFragment : ComposeFragment<SettingSportSelectorViewState, SettingSportSelectorViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<SettingSportSelectorViewState>,
        dispatcher: (SettingSportSelectorViewAction) -> Unit
    ) {
        // Nothing is read here: observing the LiveData and starting the first load both happen
        // inside SettingSportSelectorView.
        SettingSportSelectorView(
            viewState = viewState,
            dispatcher = dispatcher
        )
    }
}
