/*
 * Pairs an optional name and picture with a required match outcome.
 */
package com.gardator.modules.profile.profile.model

data class Player(
    val name: String?,
    val picture: String?,
    val result: MatchResult
)
