package com.gardator.modules.home.view.newHome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.scroll.Scrollable

/**
 * Fragment class representing the Home Tab screen.
 * This class extends ComposeFragment and implements Scrollable,
 * responsible for setting up the content of the fragment.
 */
class HomeTabFragment : ComposeFragment<HomeTabViewState, HomeTabViewAction>(), Scrollable {

    /**
     * Composable function to set up the content of the HomeTabFragment.
     *
     * @param viewState The view state representing the current data to be displayed in the fragment.
     * @param dispatcher The function to dispatch view actions based on user interactions.
     */
    @Composable
    override fun ContentView(
        viewState: LiveData<HomeTabViewState>,
        dispatcher: (HomeTabViewAction) -> Unit
    ) {

        HomeTabView(
            viewState = viewState,
            dispatchAction = dispatcher
        )

        // Keyed on Unit, so pageShown is dispatched once each time this content enters
        // composition, not on every recomposition; leaving and re-entering composition sends it
        // again.
        LaunchedEffect(Unit) {
            dispatcher(HomeTabViewAction.pageShown)
        }
    }
}
