/*
 * Holds two team items together as one matched pair.
 */
package com.gardator.common_utils.screens.matchCard

internal data class TeamPair(
    val first: SuggestedMatchCardTeamItem,
    val second: SuggestedMatchCardTeamItem
)
