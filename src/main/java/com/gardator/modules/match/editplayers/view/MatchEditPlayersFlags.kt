/*
 * Carries the screen's view flags; the shown view reads isLoading, isSwitching and
 * switchFromPlayer.
 */
package com.gardator.modules.match.editplayers.view

data class MatchEditPlayersFlags(
    val isLoading: Boolean,
    val isSwitching: Boolean = false,
    val switchFromPlayer: MatchEditPlayersTeamSlot? = null,
    val isRemovePlayersAllowed: Boolean = false,
    val isSwitchPlayersAllowed: Boolean = false,
    val didPerformSwap: Boolean = false
)
