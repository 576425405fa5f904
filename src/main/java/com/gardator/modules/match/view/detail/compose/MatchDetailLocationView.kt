/*
 * Shows the location block of the match detail screen from a LiveData of
 * MatchDetailLocationViewState, and sends actions back through a dispatcher. A shimmer card stands
 * in before initialization and notShown draws nothing. An initialized state shows a location card
 * inside a loading wrapper that the location's own isLoading flag controls. Subscribe and
 * unsubscribe follow the same pattern as the league view.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewAction
import com.gardator.modules.match.view.detail.viewState.MatchDetailLocationViewState
import androidx.compose.foundation.layout.fillMaxSize
import com.synedor.compose.components.ShimmerView
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.card.GardatorLocationCard
import com.synedor.compose.components.card
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Suppress("MagicNumber")
@Composable
fun MatchDetailLocationView(
    state: LiveData<MatchDetailLocationViewState>,
    dispatcher: (MatchDetailLocationViewAction) -> Unit
) {

    // With no initial value, the observed state is null until the LiveData emits. Returning here
    // skips both rendering and the subscribe and unsubscribe registrations.
    val host = state.observeAsState().value ?: return

    when (host) {
        MatchDetailLocationViewState.notInitialized -> {
            // The 92 dp placeholder height is fixed and does not depend on the size of the card
            // that later replaces it.
            card(
                modifier = Modifier
                    .height(92.dp)
                    .fillMaxWidth(),
                content = { ShimmerView(Modifier.fillMaxSize()) }
            )
        }
        is MatchDetailLocationViewState.initialized -> {
            // isLoading comes from the location item itself, so the card can still appear in a
            // loading state after the view state is initialized.
            loadingView(
                isLoading = (host.location.isLoading),
                content = {
                    GardatorLocationCard(
                        modifier = Modifier.padding(1.dp),
                        title = host.location.name,
                        address = host.location.address,
                        imageUrl = host.location.image,
                        mainActionLabel = stringResource(id = R.string.get_directions),
                        mainAction = { dispatcher(MatchDetailLocationViewAction.onTapTenantDetail) },
                        directionsAction = { dispatcher(MatchDetailLocationViewAction.onTapTenantMap) }
                    )
                }
            )
        }
        MatchDetailLocationViewState.notShown -> {
            // nothing shown
        }
    }

    OnStart {
        dispatcher(MatchDetailLocationViewAction.subscribe)
    }
    OnStop {
        dispatcher(MatchDetailLocationViewAction.unsubscribe)
    }
}
