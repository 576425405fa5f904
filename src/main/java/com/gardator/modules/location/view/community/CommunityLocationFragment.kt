package com.gardator.modules.location.view.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class CommunityLocationFragment : ComposeFragment<CommunityLocationViewState, CommunityLocationViewAction>() {
    /**
     * Passes the state LiveData and the action dispatcher straight to CommunityLocationView.
     */
    @Composable
    override fun setupContent(viewState: LiveData<CommunityLocationViewState>, dispatcher: (CommunityLocationViewAction) -> Unit) = CommunityLocationView(viewState, dispatcher)
}
