/*
 * Results the badge details presenter emits: a gallery request, and an appearance carrying the
 * badge category and value.
 */
package com.gardator.modules.profile.achievements.badgeDetails

import com.dalsatia.model.achievements.AchievementCategory
import com.gardator.mozart.architecture.mvi.ActionResult

sealed class BadgeDetailsActionResult : ActionResult {
    data object openBadgesGallery : BadgeDetailsActionResult()

    data class didAppear(
        val badgeType: AchievementCategory,
        val value: Int
    ) : BadgeDetailsActionResult()
}
