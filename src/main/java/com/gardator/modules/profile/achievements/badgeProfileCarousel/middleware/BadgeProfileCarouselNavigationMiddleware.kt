/*
 * Turns the carousel's tap actions into navigation. Each action is first resolved to an
 * INavigationIntent, which is then handed to the navigation manager. bookCourt uses the external
 * intent provider. seeAll and badgeClick use the internal provider and receive the same interactor
 * instance this middleware was built with. Actions that are not taps resolve to null and cause no
 * navigation.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel.middleware

import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselViewState
import com.gardator.modules.profile.achievements.badgeProfileCarousel.interactor.ProfileAchievementsInteractor
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselActionResult
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.badgeClick
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.bookCourt
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.seeAll
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class BadgeProfileCarouselNavigationMiddleware (
    private val navigationManager: INavigationManager,
    private val intentProvider: ProfileIntentProvider.Internal,
    private val externalProvider: ProfileIntentProvider.External,
    private val interactor: ProfileAchievementsInteractor,
): MVIMiddleware<BadgeProfileCarouselViewState, BadgeProfileCarouselViewAction, BadgeProfileCarouselActionResult>() {

    override fun onAction(
        action: BadgeProfileCarouselViewAction,
        presenter: MVIPresenter<BadgeProfileCarouselViewState, BadgeProfileCarouselViewAction, BadgeProfileCarouselActionResult>
    ) {
        // Resolving the action apart from showing it keeps the action-to-screen mapping in one
        // place.
        val intent = resolveIntent(action)

        // A null intent means the action needs no navigation, for example dataChanged or
        // subscribe.
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    private fun resolveIntent(
        action: BadgeProfileCarouselViewAction
    ) : INavigationIntent? {
        // The badge-details intent takes the tapped item and a literal true flag, together with
        // the interactor.
        return when (action) {
            is bookCourt -> externalProvider.openWallet()
            is seeAll -> intentProvider.openBadgeGallery(interactor)
            is badgeClick -> intentProvider.openBadgeDetails(interactor, action.item, true)
            else -> null
        }
    }
}
