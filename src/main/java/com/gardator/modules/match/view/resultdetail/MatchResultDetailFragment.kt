/*
 * Hosts the match result detail screen in a Compose fragment. It draws the current view state,
 * dispatches user actions, and keeps a subscription open for as long as the content stays in
 * composition.
 */
package com.gardator.modules.match.view.resultdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewAction
import com.gardator.modules.match.model.resultdetail.MatchResultDetailViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class MatchResultDetailFragment : ComposeFragment<MatchResultDetailViewState, MatchResultDetailViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchResultDetailViewState>,
        dispatcher: (MatchResultDetailViewAction) -> Unit
    ) {
        val state = viewState.observeAsState()
        showResultDetail(state, dispatcher)

        // Keyed on Unit, so subscribe is sent once when the content enters composition and
        // unsubscribe once when it leaves, not on every recomposition.
        DisposableEffect(Unit) {
            dispatcher(MatchResultDetailViewAction.subscribe)
            onDispose { dispatcher(MatchResultDetailViewAction.unsubscribe) }
        }
    }

    /**
     * Selects the floating-bottom navigation animation for this screen.
     */
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
}
