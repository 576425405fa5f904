/*
 * Display row for one rankings entry; data holds the underlying object, which navigation casts to
 * Ranking.
 */
package com.gardator.modules.profile.profile.rankings.model

data class RankingsStateItem(
    val data: Any,
    val title: String,
    val subtitle: String? = null,
    val points: String?,
    val unitOfPoints: String
)
