/*
 * Pairs one gallery badge's view state with its formatted category label.
 */
package com.gardator.modules.profile.achievements.badgeGallery

import com.gardator.modules.profile.achievements.badgeView.BadgeViewState

data class BadgeGalleryItem(
    val badgeViewState: BadgeViewState,
    val badgeLabel: String,
)
