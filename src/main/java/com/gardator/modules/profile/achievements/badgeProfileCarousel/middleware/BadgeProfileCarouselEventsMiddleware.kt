/*
 * Turns the carousel's tap actions into analytics events posted to the app event manager, one
 * event per handled action. It never dispatches anything back to the presenter, so it leaves the
 * view state untouched. The three taps it handles are the same three that the navigation
 * middleware turns into screens.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel.middleware

import com.gardator.modules.profile.achievements.badgeProfileCarousel.BadgeProfileCarouselViewState
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselActionResult
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.badgeClick
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.bookCourt
import com.gardator.modules.profile.achievements.badgeProfileCarousel.model.BadgeProfileCarouselViewAction.seeAll
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class BadgeProfileCarouselEventsMiddleware (
    private val appEventManager: IAppEventManager
): MVIMiddleware<BadgeProfileCarouselViewState, BadgeProfileCarouselViewAction, BadgeProfileCarouselActionResult>() {

    override fun onAction(
        action: BadgeProfileCarouselViewAction,
        presenter: MVIPresenter<BadgeProfileCarouselViewState, BadgeProfileCarouselViewAction, BadgeProfileCarouselActionResult>
    ) {
        // bookCourt is reported under the startAMatch button name. Both bookCourt and seeAll pass
        // a null category, and only badgeClick sends the tapped item's category. Lifecycle, data
        // and hide actions reach else and post nothing.
        when (action) {
            is bookCourt ->
                appEventManager.post(ProfileEvent.badgeSectionClicked(ProfileEvent.BadgeSectionButtonName.startAMatch, null))
            is seeAll ->
                appEventManager.post(ProfileEvent.badgeSectionClicked(ProfileEvent.BadgeSectionButtonName.seeAll, null))
            is badgeClick ->
                appEventManager.post(ProfileEvent.badgeSectionClicked(ProfileEvent.BadgeSectionButtonName.badgeCard, action.item.category))
            else -> {}
        }
    }
}
