package com.gardator.modules.discovery.view.suggestion

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.modules.discovery.event.DiscoveryEvent
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.ScrollProxy
import com.synedor.core.Scrollable

class SuggestionsTabFragment : ComposeFragment<SuggestionsTabViewState, SuggestionsTabViewAction>(), Scrollable {

    /**
     * Passed to SuggestionsTabView so scrollToTop can scroll it.
     */
    private val scrollProxy = ScrollProxy()

    @Composable
    override fun ContentView(
        viewState: LiveData<SuggestionsTabViewState>,
        dispatcher: (SuggestionsTabViewAction) -> Unit
    ) {
        SuggestionsTabView(viewState, scrollProxy, dispatcher)

        // Unit key: these fire once per entry into composition, not on each recomposition.
        LaunchedEffect(key1 = Unit) {
            dispatcher(SuggestionsTabViewAction.event(DiscoveryEvent.SuggestionsTabOpen))
            dispatcher(SuggestionsTabViewAction.checkOnboarding)
        }

        // Chat subscription is paired with dispose, so it lasts only while this content is
        // composed.
        DisposableEffect(Unit) {
            dispatcher(SuggestionsTabViewAction.subscribeChats())
            onDispose { dispatcher(SuggestionsTabViewAction.dispose) }
        }
    }

    override fun scrollToTop() {
        scrollProxy.scroll()
    }
}
