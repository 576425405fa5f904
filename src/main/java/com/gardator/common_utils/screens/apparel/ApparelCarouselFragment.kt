package com.gardator.common_utils.screens.apparel

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.common_utils.screens.apparel.actions.ApparelCarouselViewAction
import com.gardator.common_utils.screens.apparel.actions.ApparelCarouselViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class ApparelCarouselFragment: ComposeFragment<ApparelCarouselViewState, ApparelCarouselViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<ApparelCarouselViewState>,
        dispatcher: (ApparelCarouselViewAction) -> Unit
    ) {
        // Hands the LiveData state and the dispatcher straight to ApparelCarouselView, which
        // renders the carousel and sends user actions back through dispatcher.
        ApparelCarouselView(viewState, dispatcher)
    }
}
