package com.gardator.modules.match.view.configure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData

import com.gardator.modules.match.model.configure.MatchConfigureViewAction
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.utils.OnResume

class MatchConfigureMVIFragment : ComposeFragment<MatchConfigureMVIViewState, MatchConfigureViewAction>() {

    @Composable
    override fun ContentView(
        viewState: LiveData<MatchConfigureMVIViewState?>,
        dispatcher: (MatchConfigureViewAction) -> Unit,
    ) {
        ConfigureScreen(viewState, dispatcher)
        // Runs on every resume, including the first, so onAppear can be dispatched more than once.
        OnResume {
            dispatcher(MatchConfigureViewAction.onAppear)
        }
        // The Unit key never changes, so viewLoaded is dispatched once per entry into composition.
        LaunchedEffect(key1 = Unit) {
            dispatcher(MatchConfigureViewAction.viewLoaded)
        }
    }

    override val navigationAnimation: NavigationAnimation
        get() = NavigationAnimation.present
}
