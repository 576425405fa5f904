/*
 * Renders the home advices section in Compose. The fragment hands its state stream and dispatcher
 * to HomeAdvicesView, which draws a title and a grid of advice cards from the latest state. A
 * tapped card is sent back as an adviceTapped action.
 */
package com.gardator.modules.home.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.MutableLiveData
import com.gardator.common_utils.views.advice.AdviceGridView
import com.synedor.compose.components.title.GardatorTitleItem
import com.synedor.compose.components.title.GardatorTitleView
import com.synedor.compose.theme.space8
import com.synedor.utils.getString

class HomeAdvicesMviFragment : ComposeFragment<HomeAdvicesViewState, HomeAdvicesViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<HomeAdvicesViewState>,
        dispatcher: (HomeAdvicesViewAction) -> Unit
    ) {
        HomeAdvicesView(viewState = viewState, dispatcher = dispatcher)
    }
}

const val advicesViewID: String = "HomeAdvicesID"

@Composable
fun HomeAdvicesView(viewState: LiveData<HomeAdvicesViewState>,
                    dispatcher: (HomeAdvicesViewAction) -> Unit) {

    // Nothing is drawn until the first state arrives
    val vs = viewState.observeAsState().value ?: return

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The title value held in the state is passed through getString on each recomposition.
        GardatorTitleView(GardatorTitleItem(GardatorTitleItem.Content(getString(vs.title))))

        AdviceGridView(
            advices = vs.items,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = space8),
            onAdviceTap = { dispatcher(HomeAdvicesViewAction.adviceTapped(item = it)) }
        )
    }

    // This sits after the early return, so load is sent only once a state has been observed.
    // Because it is keyed on Unit, it runs once each time the view enters composition, not on
    // every state change.
    LaunchedEffect(key1 = Unit, block = { dispatcher(HomeAdvicesViewAction.load) })
}

@Composable
private fun HomeAdvicesPreview() {
    // Feeds a default state and a dispatcher that drops every action.
    HomeAdvicesView(viewState = MutableLiveData(HomeAdvicesViewState())) {}
}
