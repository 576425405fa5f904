/*
 * Hosts the badge details Compose screen, passing the live view state and the action dispatcher
 * from the base fragment straight to BadgeDetailsView.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.achievements.badgeDetails.model.BadgeDetailsViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment

class BadgeDetailsFragment : ComposeFragment<BadgeDetailsViewState, BadgeDetailsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<BadgeDetailsViewState>,
        dispatcher: (BadgeDetailsViewAction) -> Unit
    ) {
        BadgeDetailsView(viewState, dispatch = dispatcher)
    }
}
