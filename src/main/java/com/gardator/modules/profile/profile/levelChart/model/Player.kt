/*
 * Holds a player's optional name and picture together with a result.
 */
package com.gardator.modules.profile.profile.levelChart.model

import kotlin.text.MatchResult

internal data class Player(
    val name: String?,
    val picture: String?,
    val result: MatchResult
)
