/*
 * Hosts the match detail Compose screen, rendering MatchDetailView from the state stream and
 * dispatcher that ComposeFragment supplies. Once the view exists it sets the window to pan for the
 * keyboard and makes the status bar transparent.
 */
package com.gardator.modules.match.view.detail

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.detail.MatchDetailViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.Context

class MatchDetailFragment : ComposeFragment<MatchDetailViewState, MatchDetailViewAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<MatchDetailViewState>, dispatcher: (MatchDetailViewAction) -> Unit) {
        MatchDetailView(viewState, dispatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when the fragment has no activity.
        activity?.apply {
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            Context.setStatusBarStyle(this, Context.ToolbarStyle.TRANSPARENT)
        }
    }
}
