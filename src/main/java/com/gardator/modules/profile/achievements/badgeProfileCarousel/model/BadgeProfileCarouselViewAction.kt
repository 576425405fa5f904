/*
 * Every action handled by the badge carousel's middlewares. subscribe and unsubscribe control
 * observation. dataChanged and hideSection are dispatched by the observer middleware. The three
 * taps are handled by the events and navigation middlewares.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel.model

import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class BadgeProfileCarouselViewAction: ViewAction {
    data object subscribe: BadgeProfileCarouselViewAction()
    data object unsubscribe: BadgeProfileCarouselViewAction()
    data class dataChanged(val badgeList: List<BadgeItem>): BadgeProfileCarouselViewAction()
    data object hideSection : BadgeProfileCarouselViewAction()
    data object bookCourt: BadgeProfileCarouselViewAction()
    data object seeAll: BadgeProfileCarouselViewAction()
    data class badgeClick(val item: BadgeItem): BadgeProfileCarouselViewAction()
}
