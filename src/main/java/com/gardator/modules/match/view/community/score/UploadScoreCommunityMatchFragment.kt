/*
 * Hosts the community match score upload screen as a ComposeFragment typed on its view state and
 * action; setupContent passes the state LiveData and the action dispatcher unchanged to
 * UploadScoreCommunityMatchView.
 */
package com.gardator.modules.match.view.community.score

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class UploadScoreCommunityMatchFragment :
    ComposeFragment<UploadScoreCommunityMatchViewState, UploadScoreCommunityMatchViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<UploadScoreCommunityMatchViewState>,
        dispatcher: (UploadScoreCommunityMatchViewAction) -> Unit
    ) {
        UploadScoreCommunityMatchView(viewState, dispatcher)
    }
}
