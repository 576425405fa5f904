/*
 * Hosts the profile matches list in a ComposeFragment typed by ProfileMatchesState and
 * ProfileMatchesAction. setupContent forwards the state LiveData and the dispatcher to
 * ProfileMatchesView.
 */
package com.gardator.modules.profile.profile.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesAction
import com.gardator.modules.profile.profile.model.matches.ProfileMatchesState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ProfileMatchesFragment : ComposeFragment<ProfileMatchesState, ProfileMatchesAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<ProfileMatchesState>,
        dispatcher: (ProfileMatchesAction) -> Unit
    ) {
        // No modifier is passed here, unlike the activity screen, which adds bottom padding to the
        // same view.
        ProfileMatchesView(
            viewState = viewState,
            dispatchAction = dispatcher
        )
    }
}
