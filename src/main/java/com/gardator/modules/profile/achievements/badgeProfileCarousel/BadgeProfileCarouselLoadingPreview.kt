/*
 * Compose preview content that renders the badge carousel in its loading state, before any badge
 * data.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel

import androidx.compose.runtime.Composable

internal val loadingCarouselPreviewContent: @Composable () -> Unit = {
    renderBadgeProfileCarousel(
        BadgeProfileCarouselViewState.loading,
    )
}
