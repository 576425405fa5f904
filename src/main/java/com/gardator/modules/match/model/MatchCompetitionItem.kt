/*
 * Pairs a competition type with an optional level range, where either bound may be null.
 */
package com.gardator.modules.match.model

data class MatchCompetitionItem(
    val minLevel: Double?,
    val maxLevel: Double?,
    val type: MatchCompetitionType,
)
