/*
 * Results a carousel action can produce for the presenter: a loading marker, a list of badges to
 * show, or a hidden section.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel.model

import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class BadgeProfileCarouselActionResult: ActionResult {
    data object loading: BadgeProfileCarouselActionResult()
    data class data(val badgeList: List<BadgeItem>) : BadgeProfileCarouselActionResult()
    data object hidden : BadgeProfileCarouselActionResult()
}
