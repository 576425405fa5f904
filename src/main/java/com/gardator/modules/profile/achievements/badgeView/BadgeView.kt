/*
 * Holds the three styles a badge can be drawn in.
 */
package com.gardator.modules.profile.achievements.badgeView

object BadgeView {
    enum class Style {
        LOCKED,
        UNLOCKED,
        PLACEHOLDER
    }
}
