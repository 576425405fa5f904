/*
 * Compose fragment for the home play screen, typed on HomePlayViewState and HomePlayViewAction,
 * which passes its state LiveData and dispatcher unchanged to HomePlayScreen.
 */
package com.gardator.modules.home.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class HomePlayMviFragment : ComposeFragment<HomePlayViewState, HomePlayViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<HomePlayViewState>,
        dispatcher: (HomePlayViewAction) -> Unit
    ) {
        HomePlayScreen(
            viewState = viewState,
            dispatcher = dispatcher,
        )
    }
}
