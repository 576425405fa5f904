/*
 * Carries what a level-configuration view needs: the user's identity and level, the overall,
 * allowed and selected bounds, range extra and step sizes, selector, paywall and loading flags,
 * and optional other players.
 */
package com.gardator.modules.match.model

data class MatchConfigureLevelItem(
    val description: Int,
    val userId: String,
    val userName: String,
    val userPicture: String?,
    val userLevel: Double,
    val levelSelectorEnabled: Boolean,
    val showPaywall: Boolean,
    val maxLevel: Double,
    val minLevel: Double = 0.0,
    val maxLevelAllowed: Double,
    val minLevelAllowed: Double,
    val minLevelSelected: Double?,
    val maxLevelSelected: Double?,
    val rangeExtraValue: Double,
    val minStep: Double,
    val visualStep: Double,
    val isLoading: Boolean,
    val players: List<MatchConfigureLevelPlayerItem>?,
)
