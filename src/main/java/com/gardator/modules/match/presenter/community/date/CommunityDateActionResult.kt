/*
 * Results the date presenter hands to its reducer: a confirmation, a validated date, a chosen
 * duration or a new allowed range.
 */
package com.gardator.modules.match.presenter.community.date

import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.mozart.architecture.mvi.ActionResult
import com.synedor.compose.components.chip.DateTimeRange
import java.util.Date

sealed class CommunityDateActionResult : ActionResult {
    /**
     * Carries no data, because the reducer reads the presenter's own date and duration when
     * confirming.
     */
    object confirm : CommunityDateActionResult()
    data class dateUpdated(val dateSelected: Date) : CommunityDateActionResult()
    data class durationSelected(val durationSelected: CommunityMatchDuration) : CommunityDateActionResult()
    data class updateRange(val dateTimeRange: DateTimeRange) : CommunityDateActionResult()
}
