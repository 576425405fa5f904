/*
 * Renders the more-details section from a LiveData of status. It shows nothing for null or
 * notShown, an empty fixed-height card for notInitialized, and a title with the details text for
 * initialized. Separately, it dispatches subscribe inside OnStart and unsubscribe inside OnStop.
 */
package com.gardator.modules.match.view.detail.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.match.R
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsStatus
import com.gardator.modules.match.view.detail.viewState.MatchDetailMoreDetailsViewAction
import com.synedor.compose.components.card
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space16
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.utils.OnStart
import com.synedor.utils.OnStop

@Composable
internal fun renderView(
        status: LiveData<MatchDetailMoreDetailsStatus>,
        dispatcher: (MatchDetailMoreDetailsViewAction) -> Unit
) {

    // observeAsState without an initial value starts from the LiveData's current value, which can
    // be null before anything is posted.
    when (val viewState = currentStatus(status.observeAsState())) {
        null -> {}
        is MatchDetailMoreDetailsStatus.notShown -> {
        }
        is MatchDetailMoreDetailsStatus.notInitialized -> card(
                modifier = Modifier
                        .height(70.dp)
                        .fillMaxWidth()
                        .padding(horizontal = space16)
        ) {
        }
        is MatchDetailMoreDetailsStatus.initialized -> {
            Column(
                    verticalArrangement = Arrangement.spacedBy(space16),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Figma.Title.View(
                        state = Figma.Title.Model.State.simpleState(stringResource(R.string.D2))
                )
                Text(
                        viewState.details,
                        modifier = Modifier.padding(horizontal = space16),
                        font = fontsLocal.current.body.bodyM,
                        color = solidColorsLocal.current.content.content1
                )
            }
        }
    }
    // These calls sit after the when, so they are set up for every status, including null, and
    // subscribing does not wait for the first value.
    OnStart {
        dispatcher(MatchDetailMoreDetailsViewAction.subscribe)
    }
    OnStop {
        dispatcher(MatchDetailMoreDetailsViewAction.unsubscribe)
    }
}

/**
 * Reading value during composition ties recomposition to changes in the observed LiveData.
 */
private fun currentStatus(state: State<MatchDetailMoreDetailsStatus?>) = state.value
