package com.gardator.modules.home.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class HomeAdvicesMviFragment : ComposeFragment<HomeAdvicesViewState, HomeAdvicesViewAction>() {
    @Composable
    override fun ContentView(
        viewState: LiveData<HomeAdvicesViewState>,
        dispatcher: (HomeAdvicesViewAction) -> Unit
    ) {
        // Passes state and dispatcher straight through; HomeAdvicesView does all the rendering.
        HomeAdvicesView(viewState = viewState, dispatcher = dispatcher)
    }
}
