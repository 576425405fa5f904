/*
 * Shows the community date screen inside a fragment. setupContent passes the view-state stream and
 * the action dispatcher straight through to CommunityDateScreen, and getNavigationAnimation
 * returns the floatingBottom animation.
 */
package com.gardator.modules.match.view.community.date

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class CommunityDateFragment : ComposeFragment<CommunityDateViewState, CommunityDateViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<CommunityDateViewState>,
        dispatcher: (CommunityDateViewAction) -> Unit,
    ) = CommunityDateScreen(viewState, dispatcher)

    override fun getNavigationAnimation() = NavigationAnimation.floatingBottom

}
