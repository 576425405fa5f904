/*
 * Hosts the match history list in a ComposeFragment, rendering MatchHistoryListView from the state
 * LiveData and sending its actions through dispatcher.
 */
package com.gardator.modules.match.view.history

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume

class MatchHistoryListFragment : ComposeFragment<MatchHistoryListState, MatchHistoryAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchHistoryListState>,
        dispatcher: (MatchHistoryAction) -> Unit
    ) {
        MatchHistoryListView(viewState, dispatcher)
        // The OnResume and OnPause blocks dispatch OnViewAppear and OnViewDismiss, so visibility
        // changes reach the same handler as user actions.
        OnResume {
            dispatcher(MatchHistoryAction.OnViewAppear)
        }
        OnPause {
            dispatcher(MatchHistoryAction.OnViewDismiss)
        }
    }
}
