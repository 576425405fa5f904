/*
 * Dismisses the badge gallery when the user closes it, by dismissing the navigation entry whose id
 * it was given; every other action passes through untouched.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class BadgeGalleryNavigationMiddleware(
    private val navigationManager: INavigationManager,
    private val navigationId: String,
) : MVIMiddleware<BadgeGalleryViewState, BadgeGalleryViewAction, BadgeGalleryActionResult>() {

    override fun onAction(action: BadgeGalleryViewAction, mviPresenter: MVIPresenter<BadgeGalleryViewState, BadgeGalleryViewAction, BadgeGalleryActionResult>) {
        // The presenter's didClosed result leaves state unchanged, so this dismissal is what
        // onClose actually does to the screen.
        when (action) {
            is BadgeGalleryViewAction.onClose -> closeNavigation()
            else -> Unit
        }
    }

    private fun closeNavigation() {
        navigationManager.dismissById(navigationId, true)
    }
}
