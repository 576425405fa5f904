/*
 * Hosts the more-details screen in the ComposeFragment base with a push navigation animation,
 * passing state and dispatcher to CommunityLocationMoreDetailsView.
 */
package com.gardator.modules.location.view.community.details

import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class CommunityLocationMoreDetailsFragment :
    ComposeFragment<
            CommunityLocationMoreDetailsViewState,
            CommunityLocationMoreDetailsViewAction
            >() {
    override fun getNavigationAnimation(): NavigationAnimation =
        NavigationAnimation.push

    @Composable
    override fun setupContent(
        viewState: LiveData<CommunityLocationMoreDetailsViewState>,
        dispatcher: (action: CommunityLocationMoreDetailsViewAction) -> Unit
    ) {
        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing; it is
        // set on the activity's window, so it outlasts this screen.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        CommunityLocationMoreDetailsView(viewState, dispatcher)
    }
}
