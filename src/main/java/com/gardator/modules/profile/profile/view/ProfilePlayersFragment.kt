/*
 * Hosts the profile players section in a ComposeFragment typed by ProfilePlayersState and
 * ProfilePlayersAction. setupContent forwards the state LiveData and the dispatcher to
 * ProfilePlayersView.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.model.players.ProfilePlayersAction
import com.gardator.modules.profile.profile.model.players.ProfilePlayersState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfilePlayersFragment : ComposeFragment<ProfilePlayersState, ProfilePlayersAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<ProfilePlayersState>,
        dispatcher: (ProfilePlayersAction) -> Unit
    ) {
        // No modifier is passed, so the view keeps its default layout, unlike the padded copy on
        // the activity screen.
        ProfilePlayersView(
            viewState = viewState,
            dispatchAction = dispatcher
        )
    }
}
