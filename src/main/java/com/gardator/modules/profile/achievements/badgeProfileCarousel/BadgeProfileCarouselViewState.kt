/*
 * Defines the four states the carousel presenter reduces to. loaded holds pairs of a title
 * resource and a badge, while empty, loading and hidden carry no data.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel

import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.mozart.architecture.mvi.ViewState

sealed interface BadgeProfileCarouselViewState : ViewState {
    data class loaded(val badgeList: List<Pair<Int, BadgeItem>>) : BadgeProfileCarouselViewState
    data object empty : BadgeProfileCarouselViewState
    data object loading : BadgeProfileCarouselViewState
    data object hidden : BadgeProfileCarouselViewState
}
