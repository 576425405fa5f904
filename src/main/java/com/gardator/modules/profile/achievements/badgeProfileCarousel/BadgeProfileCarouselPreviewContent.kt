/*
 * Compose preview content that hands off entirely to the carousel's own preview renderer.
 */
package com.gardator.modules.profile.achievements.badgeProfileCarousel

import androidx.compose.runtime.Composable

internal val carouselPreviewContent: @Composable () -> Unit = {
    renderBadgeProfileCarouselPreview()
}
