/*
 * Immutable view state for the edit-players view. Only flags has no default, so every instance
 * must be given one.
 */
package com.gardator.modules.match.editplayers.view

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchEditPlayersViewState(
    val subtitle: String = "",
    val flags: MatchEditPlayersFlags,
    val teams: MatchEditPlayersTeamsSpecs? = null,
    val swapButton: MatchEditPlayersButtonSpecs? = null,
    val cancelButton: MatchEditPlayersButtonSpecs? = null,
    val confirmButton: MatchEditPlayersButtonSpecs? = null
) : ViewState {
    companion object {
        fun initialState(): MatchEditPlayersViewState {
            // Starts with an empty subtitle and all specs null, and passes true to the flags.
            return MatchEditPlayersViewState(flags = MatchEditPlayersFlags(true))
        }
    }
}
