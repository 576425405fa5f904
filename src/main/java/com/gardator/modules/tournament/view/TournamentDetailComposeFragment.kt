/*
 * Hosts the tournament detail screen in Compose and turns lifecycle moments into actions.
 * setupContent renders TournamentDetailScreen with this fragment, the live state and the
 * dispatcher. It then sends onViewCreated, tied to the ON_CREATE event, and onViewAppear through
 * OnResume, so whatever handles the dispatcher is told about creation and about resumes.
 */
package com.gardator.modules.tournament.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.gardator.modules.tournament.model.TournamentDetailAction
import com.gardator.modules.tournament.model.TournamentDetailState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.LifecycleEffect
import com.synedor.utils.OnResume

class TournamentDetailComposeFragment : ComposeFragment<TournamentDetailState, TournamentDetailAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<TournamentDetailState>,
        dispatcher: (TournamentDetailAction) -> Unit
    ) {

        TournamentDetailScreen(
            view = this,
            viewState = viewState,
            dispatcher = dispatcher
        )

        LifecycleEffect(event = Lifecycle.Event.ON_CREATE) {
            dispatcher(TournamentDetailAction.onViewCreated)
        }

        OnResume {
            dispatcher(TournamentDetailAction.onViewAppear)
        }

    }


}
