package com.gardator.modules.match.view.p2peval

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class MatchP2PEvalFragment :
    ComposeFragment<MatchP2PEvalViewState, MatchP2PEvalViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchP2PEvalViewState>,
        dispatcher: (MatchP2PEvalViewAction) -> Unit
    ) {
        // Hands over the LiveData itself rather than a current snapshot, leaving observation to
        // the entry composable.
        matchP2PEvalViewEntry(viewState, dispatcher)
    }
}
