/*
 * Actions for the badge details screen: closing it, opening the full achievements gallery, and
 * appearing.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class BadgeDetailsViewAction : ViewAction {
    data object onClose : BadgeDetailsViewAction()
    data object seeAllAchievements : BadgeDetailsViewAction()
    data object onAppear : BadgeDetailsViewAction()
}
