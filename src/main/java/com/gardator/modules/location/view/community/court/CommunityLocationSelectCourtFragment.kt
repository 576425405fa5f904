/*
 * Hosts the court-selection screen in the shared ComposeFragment base, which supplies the observed
 * view state and an action dispatcher; setupContent only forwards both to the showContent
 * extension.
 */
package com.gardator.modules.location.view.community.court

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class CommunityLocationSelectCourtFragment :
    ComposeFragment<
            CommunityLocationSelectCourtViewState,
            CommunityLocationSelectCourtViewAction
            >() {
    @Composable
    override fun setupContent(
        viewState: LiveData<CommunityLocationSelectCourtViewState>,
        dispatcher: (action: CommunityLocationSelectCourtViewAction) -> Unit
    ) {
        viewState.showContent(dispatcher)
    }
}
