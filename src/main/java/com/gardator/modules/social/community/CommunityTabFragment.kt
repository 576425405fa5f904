package com.gardator.modules.social.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.architecture.mvi.hostObservableView
import com.gardator.mozart.architecture.mvi.navigationLocal
import com.synedor.compose.components.floatingButtonMenuView
import com.synedor.compose.theme.space16
import com.synedor.scroll.Scrollable

class CommunityTabFragment : ComposeFragment<CommunityTabViewState, CommunityViewAction>(),
    Scrollable {
    @Composable
    override fun ContentView(
        viewState: LiveData<CommunityTabViewState>,
        dispatcher: (CommunityViewAction) -> Unit
    ) {
        CompositionLocalProvider(navigationLocal provides true) {
            val state = viewState.observeAsState().value
            val floatingMenuItems = state?.floatingButtonMenuItems
            // Box lets the floating menu overlay the column; it is drawn second so it sits on top
            // at the bottom-end corner.
            Box {
                Column {
                    hostObservableView(key = "communityNavBarView", view = { CommunityNavBar() })
                    communityTabs(viewState, dispatcher)
                }
                // When there are no menu items yet, the floating menu is not drawn at all.
                floatingMenuItems?.let {
                    floatingButtonMenuView(
                        floatingButtonMenuItems = it,
                        modifier = Modifier.align(Alignment.BottomEnd)
                            .padding(end = space16)
                            .padding(bottom = space16)
                    )
                }
            }

            // Keyed on Unit, so viewload is sent once when this enters composition, not on every
            // recomposition.
            LaunchedEffect(Unit) {
                dispatcher(CommunityViewAction.viewload)
            }
        }
    }
}
