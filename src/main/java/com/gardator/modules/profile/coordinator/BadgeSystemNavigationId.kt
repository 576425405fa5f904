/*
 * Closed set of two singleton ids, so a when over it needs no else branch.
 */
package com.gardator.modules.profile.coordinator

sealed class BadgeSystemNavigationId {
    data object badgeGalleryView : BadgeSystemNavigationId()
    data object badgeDetailsView : BadgeSystemNavigationId()
}
