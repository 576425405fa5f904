/*
 * Renders the home tab as a Compose fragment: setupContent hands the LiveData state and the action
 * dispatcher to HomeTabView, which forwards them to a private content function. That function
 * waits for a non-null state, then stacks a navbar above a scrollable column holding a paywall
 * banner and three hosted sub-views (pending actions, play, tenants), with a floating menu pinned
 * to the bottom-end corner over that column. The tab's own events go back only as
 * HomeTabViewAction values through the dispatcher: pageShown on entering composition, viewLoad on
 * resume, unsubscribe on pause, and paywallBannerClicked on a banner tap.
 */
package com.gardator.modules.home.view.newHome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.scroll.Scrollable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.type.banner.view.PaywallBannerInjectableView
import com.gardator.mozart.architecture.environment.EnvironmentScrollEvents
import com.gardator.mozart.architecture.environment.scrollEventsLocal
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.gardator.common_utils.navbar.model.NavbarViewState
import com.gardator.modules.home.view.HomePendingActionsViewState
import com.gardator.modules.home.view.HomePlayViewState
import com.gardator.modules.home.view.HomeTenantsViewState
import androidx.compose.runtime.getValue
import com.synedor.compose.components.CustomSpacedColumn
import com.synedor.compose.components.ScrollToTop
import com.synedor.compose.components.FloatingButtonMenuView
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.foundation.applySolidColor
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume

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
    override fun setupContent(
        viewState: LiveData<HomeTabViewState>,
        dispatcher: (HomeTabViewAction) -> Unit
    ) {

        HomeTabView(
            data = viewState,
            dispatcher = dispatcher
        )

        // LaunchedEffect keyed on Unit runs its block once when setupContent enters composition
        // and is not restarted by recomposition, so pageShown is not re-sent on every state
        // change.
        LaunchedEffect(Unit) {
            dispatcher(HomeTabViewAction.pageShown)
        }
    }
}

@Composable
private fun HomeTabViewContent(
    data: LiveData<HomeTabViewState>,
    dispatcher: (HomeTabViewAction) -> Unit
) {
    // observeAsState starts from the LiveData's current value, which can be null before the first
    // emission; the early return then draws nothing and also skips registering the OnResume and
    // OnPause handlers below until a state arrives.
    val viewState = data.observeAsState().value ?: return

    // scroll state
    val scrollState = rememberScrollState()
    // The environment's scroll events are read through delegation and passed to ScrollToTop
    // together with the remembered scrollState.
    val scrollEvents by EnvironmentScrollEvents(scrollEventsLocal.current)

    Column(
        modifier = Modifier.applySolidColor(solidColorsLocal.current.background.background1),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // here we display the Navbar
        hostObservableView("homeNavBarView") { state, dispatch ->
            @Suppress("UNCHECKED_CAST")
            navbarComposable(state as LiveData<NavbarViewState>, dispatch)
        }

        // The Box fills the space left under the navbar so the floating menu can be aligned over
        // the scroll area instead of being placed after it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {

            ScrollToTop(
                scrollEvents = scrollEvents,
                modifier = Modifier.fillMaxSize(),
                scrollState = scrollState,
                verticalArrangement = Arrangement.spacedBy(space16)
            ) {
                // Each hosted view is looked up by its string id, and the unchecked casts require
                // the state behind that id to match the composable's state type.
                CustomSpacedColumn(spacing = space16) {

                    // banner
                    PaywallBannerInjectableView(
                        location = PaywallBannerLocation.Generic,
                        onClick = {
                            dispatcher(HomeTabViewAction.paywallBannerClicked)
                        }
                    )

                    // here we display the PendingActions Module
                    hostObservableView("HomePendingActionsID") { state, dispatch ->
                        @Suppress("UNCHECKED_CAST")
                        pendingActionsComposable(state as LiveData<HomePendingActionsViewState>, dispatch)
                    }

                    // We show the Play Workout Module
                    hostObservableView("HomePlayID") { state, dispatch ->
                        @Suppress("UNCHECKED_CAST")
                        playComposable(state as LiveData<HomePlayViewState>, dispatch)
                    }

                    // here we display the Tenants Module
                    hostObservableView("tenantHomeViewID") { state, dispatch ->
                        @Suppress("UNCHECKED_CAST")
                        tenantsComposable(state as LiveData<HomeTenantsViewState>, dispatch)
                    }

                    // The fixed 96dp spacer at the end of the list leaves scrollable room below
                    // the last hosted view, where the floating menu sits.
                    Spacer(Modifier.height(96.dp))
                }
            }

            // It is declared after the scroll area inside the Box, so it is drawn on top of it;
            // the two padding calls inset it 16 from the end and from the bottom.
            FloatingButtonMenuView(
                viewState.floatingButtonMenuItems,
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = space16)
                    .padding(bottom = space16)
                )
        }
    }

    // viewLoad is dispatched each time the screen resumes, and unsubscribe below on each pause, so
    // loading and teardown alternate with the lifecycle.
    OnResume {
        dispatcher(HomeTabViewAction.viewLoad)
    }

    OnPause {
        dispatcher(HomeTabViewAction.unsubscribe)
    }
}

/**
 * This is the entry point that setupContent calls; it only forwards both arguments to the private
 * content function.
 */
@Composable
fun HomeTabView(
    data: LiveData<HomeTabViewState>,
    dispatcher: (HomeTabViewAction) -> Unit
) {
    HomeTabViewContent(data, dispatcher)
}
