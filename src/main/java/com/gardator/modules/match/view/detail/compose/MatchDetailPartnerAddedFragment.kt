/*
 * Gives ComposeFragment the partner-added view state and action types. The fragment's content is
 * built by passing the supplied LiveData and dispatcher straight to MatchDetailPartnerAddedView.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailPartnerAddedViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class MatchDetailPartnerAddedFragment: ComposeFragment<
        MatchDetailPartnerAddedViewState,
        MatchDetailPartnerAddedViewAction
>() {
    @Composable
    override fun setupContent(
            viewState: LiveData<MatchDetailPartnerAddedViewState>,
            dispatcher: (MatchDetailPartnerAddedViewAction) -> Unit,
    ) {
        // Both arguments are forwarded unchanged, so state observation and action handling are
        // left to the called view.
        MatchDetailPartnerAddedView(viewState, dispatcher)
    }
}
