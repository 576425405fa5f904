package com.gardator.modules.home.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class HomePendingActionsMviFragment :
    ComposeFragment<HomePendingActionsViewState, HomePendingActionsViewAction>() {

    /**
     * The LiveData and dispatcher go straight to HomePendingActionsView; this fragment does no
     * rendering of its own.
     */
    @Composable
    override fun setupContent(
        viewState: LiveData<HomePendingActionsViewState>,
        dispatcher: (HomePendingActionsViewAction) -> Unit
    ) {
        HomePendingActionsView(viewState, dispatcher)
    }
}
