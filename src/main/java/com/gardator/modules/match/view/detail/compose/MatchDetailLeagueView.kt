/*
 * Shows the league row of a match detail screen from a LiveData of MatchDetailLeagueStatus, and
 * sends events back through a dispatcher callback. The status selects one of three outcomes: a
 * shimmer placeholder, nothing, or a tappable card with the league image and name. Taps and the
 * OnStart and OnStop blocks become onTapLeague, subscribe and unsubscribe actions through three
 * private helpers.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import com.synedor.compose.components.ShimmerView
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import androidx.lifecycle.LiveData
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailLeagueViewAction
import com.synedor.R
import com.synedor.compose.components.card
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.foundation.toTextStyle
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Suppress("MagicNumber")
@Composable
fun MatchDetailLeagueView(
    viewState: LiveData<MatchDetailLeagueStatus>,
    dispatcher: (MatchDetailLeagueViewAction) -> Unit
) {

    // observeAsState() has no initial value here, so it yields null until the LiveData holds a
    // value. The early return then draws nothing and also skips the OnStart and OnStop
    // registrations below, so subscribe is not sent while the LiveData is empty.
    val state = viewState.observeAsState().value ?: return

    when (state) {
        MatchDetailLeagueStatus.notInitialized -> {
            // The fixed 36 dp height reserves the row's space while loading, whereas notShown
            // takes no space at all.
            card(
                modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth(),
                content = { ShimmerView(Modifier.fillMaxSize()) }
            )
        }
        MatchDetailLeagueStatus.notShown -> {
            // nothing shown
        }
        is MatchDetailLeagueStatus.initialized -> {
            state.item
            card(
                onClick = { dispatchTapLeague(dispatcher) },
                content = {
                    Row(
                        Modifier
                            .padding(space8)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(space16),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null image falls back to the default league drawable, so
                        // painterResource always gets a resource id.
                        Image(
                            modifier = Modifier.size(44.dp),
                            painter = painterResource(state.item.image ?: R.drawable.ic_league_default),
                            contentDescription = null
                        )
                        Text(
                            text = state.item.name,
                            style = fontsLocal.current.body.bodyM.toTextStyle(solidColorsLocal.current.content.content1)
                        )
                    }
                }
            )
        }
    }

    // These registrations run for every non-null status, including notShown, so subscribe and
    // unsubscribe are still sent while the row is hidden.
    OnStart {
        dispatchSubscribe(dispatcher)
    }
    OnStop {
        dispatchUnsubscribe(dispatcher)
    }
}

private fun dispatchTapLeague(dispatcher: (MatchDetailLeagueViewAction) -> Unit) {
    dispatcher(MatchDetailLeagueViewAction.onTapLeague)
}

private fun dispatchSubscribe(dispatcher: (MatchDetailLeagueViewAction) -> Unit) {
    dispatcher(MatchDetailLeagueViewAction.subscribe)
}

private fun dispatchUnsubscribe(dispatcher: (MatchDetailLeagueViewAction) -> Unit) {
    dispatcher(MatchDetailLeagueViewAction.unsubscribe)
}
