/*
 * Carries the badge and call-to-action flag for a badge details screen, plus the badge's display
 * date.
 */
package com.gardator.modules.profile.achievements.badgeDetails.model

import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.extensions.formatDate

data class BadgeDetailsViewState(
    val badgeItem: BadgeItem,
    val showCTA: Boolean,
) : ViewState {
    fun formatBadgeDate(): String? {
        // Null when the badge has no unlockedDate, else formatted day/month/two-digit-year.
        return badgeItem.unlockedDate?.let { it.formatDate("dd/MM/yy") }
    }
}
