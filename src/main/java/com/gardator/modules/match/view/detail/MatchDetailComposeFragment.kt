package com.gardator.modules.match.view.detail

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class MatchDetailComposeFragment : ComposeFragment<MatchDetailViewState, MatchDetailViewAction>() {

    @Composable
    override fun ContentView(
        viewState: LiveData<MatchDetailViewState>,
        dispatcher: (MatchDetailViewAction) -> Unit
    ) {
        // The LiveData itself is passed, not its current value, so MatchDetailView reads later
        // states; user actions return through dispatcher.
        MatchDetailView(viewState, dispatcher)
    }
}
