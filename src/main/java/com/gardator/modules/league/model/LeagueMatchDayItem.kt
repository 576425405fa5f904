/*
 * Groups one match day's result cards under string keys, identified by an integer day id.
 */
package com.gardator.modules.league.model

import com.gardator.common_utils.model.results.ResultCardViewItem

data class LeagueMatchDayItem(
    val matchDayId: Int,
    val matchesMap: Map<String, List<ResultCardViewItem>>
)
