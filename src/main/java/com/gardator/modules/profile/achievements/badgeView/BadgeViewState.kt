/*
 * Bundles what Badge needs. A null size makes Badge apply only a minimum of the small badge size.
 */
package com.gardator.modules.profile.achievements.badgeView

import com.gardator.modules.profile.achievements.model.BadgeItem
import com.gardator.modules.profile.achievements.model.BadgeSize

data class BadgeViewState(
    val badgeItem: BadgeItem,
    val style: BadgeView.Style,
    val size: BadgeSize? = null,
) {
    private val label: String = badgeItem.id
}
