/*
 * Compose preview content that renders the badge carousel in its empty state, with no badges.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel

import androidx.compose.runtime.Composable

internal val emptyCarouselPreviewContent: @Composable () -> Unit = {
    renderBadgeProfileCarousel(
        BadgeProfileCarouselViewState.empty,
    )
}
