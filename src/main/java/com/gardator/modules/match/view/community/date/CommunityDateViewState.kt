/*
 * Immutable state for the community match date screen: the chosen date, an optional chosen
 * duration, the durations on offer, and the selectable date range, which defaults to nowToFuture.
 */
package com.gardator.modules.match.view.community.date

import com.gardator.modules.match.model.CommunityMatchDuration
import com.gardator.mozart.architecture.mvi.ViewState
import com.synedor.compose.components.chip.DateTimeRange
import java.util.Date

data class CommunityDateViewState(
    val dateSelected: Date,
    val durationTimeSelected: CommunityMatchDuration? = null,
    val durationsAvailable: List<CommunityMatchDuration> = emptyList(),
    val dateRange: DateTimeRange = DateTimeRange.nowToFuture
) : ViewState
