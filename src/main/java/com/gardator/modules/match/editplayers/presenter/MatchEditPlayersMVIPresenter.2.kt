package com.gardator.modules.match.editplayers.presenter

import com.gardator.modules.match.editplayers.view.MatchEditPlayersButtonSpecs
import com.gardator.modules.match.editplayers.view.MatchEditPlayersTeamSlot
import com.gardator.modules.match.editplayers.view.MatchEditPlayersViewState

/**
 * Each reducer is pure: it returns a new state built with copy and leaves the input unchanged.
 */
fun setLoading(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.markLoading()
}

fun resetState(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.resetPlayers()
}

fun startSelfAdd(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.enableSelfAdd()
}

fun cancelSelfAdd(state: MatchEditPlayersViewState): MatchEditPlayersViewState {
    return state.clearSelfAdd()
}

fun selectSlot(
    state: MatchEditPlayersViewState,
    slot: MatchEditPlayersTeamSlot
): MatchEditPlayersViewState {
    return state.applySlot(slot)
}

/**
 * Loading is recorded only by setting performedSwap; the buttons and other flags stay as they are.
 */
private fun MatchEditPlayersViewState.markLoading(): MatchEditPlayersViewState {
    return copy(flags = flags.copy(performedSwap = true))
}

/**
 * Does nothing if switching is already on, so a repeated call keeps the chosen slot. Otherwise it
 * clears any slot, disables swap and confirm, and shows cancel.
 */
private fun MatchEditPlayersViewState.enableSelfAdd(): MatchEditPlayersViewState {
    if (flags.isSwitching) return this
    val newFlags = flags.copy(isSwitching = true, switchFromPlayer = null)
    return copy(
        flags = newFlags,
        swapButton = swapButton?.copy(isActive = false),
        cancelButton = MatchEditPlayersButtonSpecs(isActive = true),
        confirmButton = confirmButton?.copy(isEnabled = false)
    )
}

/**
 * Reverses enableSelfAdd. Swap becomes active again only if switching players is allowed.
 */
private fun MatchEditPlayersViewState.clearSelfAdd(): MatchEditPlayersViewState {
    if (!flags.isSwitching) return this
    val newFlags = flags.copy(isSwitching = false, switchFromPlayer = null)
    return copy(
        flags = newFlags,
        swapButton = swapButton?.copy(isActive = flags.isSwitchPlayersAllowed),
        cancelButton = MatchEditPlayersButtonSpecs(isActive = false),
        confirmButton = confirmButton?.copy(isEnabled = true)
    )
}

/**
 * Same outcome as clearSelfAdd but without the isSwitching guard, so flags and buttons are always
 * rewritten.
 */
private fun MatchEditPlayersViewState.resetPlayers(): MatchEditPlayersViewState {
    val newFlags = flags.copy(isSwitching = false, switchFromPlayer = null)
    return copy(
        flags = newFlags,
        swapButton = swapButton?.copy(isActive = flags.isSwitchPlayersAllowed),
        cancelButton = MatchEditPlayersButtonSpecs(isActive = false),
        confirmButton = confirmButton?.copy(isEnabled = true)
    )
}

/**
 * Records the slot whether or not switching is on.
 */
private fun MatchEditPlayersViewState.applySlot(
    slot: MatchEditPlayersTeamSlot
): MatchEditPlayersViewState {
    return copy(flags = flags.copy(switchFromPlayer = slot))
}
