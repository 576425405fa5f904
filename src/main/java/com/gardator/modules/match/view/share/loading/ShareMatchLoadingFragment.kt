/*
 * Hosts the share-match loading screen as a Compose fragment, handing its live view state and
 * action dispatcher straight to showLoadingView.
 */
package com.gardator.modules.match.view.share.loading

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

internal class ShareMatchLoadingFragment :
    ComposeFragment<ShareMatchResultLoadingViewState, ShareMatchLoadingViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ShareMatchResultLoadingViewState>,
        dispatcher: (ShareMatchLoadingViewAction) -> Unit,
    ) {
        // Both are forwarded unchanged, so state observation and action dispatch happen inside
        // that composable.
        showLoadingView(viewState = viewState, dispatch = dispatcher)
    }

}
