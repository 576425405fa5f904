/*
 * Hosts the badge gallery's Compose content, handing the observed view state and the action
 * dispatcher to BadgeGalleryView as its data and dispatch arguments.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.mozart.architecture.mvi.ComposeFragment

class BadgeGalleryFragment : ComposeFragment<BadgeGalleryViewState, BadgeGalleryViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<BadgeGalleryViewState>,
        dispatcher: (BadgeGalleryViewAction) -> Unit,
    ) {
        BadgeGalleryView(
            data = viewState,
            dispatch = dispatcher,
        )
    }
}
