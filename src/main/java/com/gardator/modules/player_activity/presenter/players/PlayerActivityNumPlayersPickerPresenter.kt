/*
 * Drives a picker for the number of players as an MVI presenter. Each text change goes through
 * performAction into reduce, which parses the text, keeps the parsed count in selectedCount and
 * marks the state done when the count is above zero. The done action reads that same field, hands
 * it to onResult and closes the current activity. Reduce must therefore have run for a change
 * before done can report a count.
 */
package com.gardator.modules.player_activity.presenter.players

import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerActionResult
import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerViewAction
import com.gardator.modules.player_activity.view.players.PlayerActivityNumPlayersPickerViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class PlayerActivityNumPlayersPickerPresenter(
    initialState: PlayerActivityNumPlayersPickerViewState,
    private val onResult: (numPlayers: Int) -> Unit,
    private val navigationManager: INavigationManager,
) : MVIPresenter<
    PlayerActivityNumPlayersPickerViewState,
    PlayerActivityNumPlayersPickerViewAction,
    PlayerActivityNumPlayersPickerActionResult,
>(initialState) {

    /**
     * Stays null until reduce parses a value, and goes back to null whenever the latest text is
     * not a number.
     */
    private var selectedCount: Int? = null

    override fun performAction(
        action: PlayerActivityNumPlayersPickerViewAction,
        results: (PlayerActivityNumPlayersPickerActionResult) -> Unit,
    ) {
        when (action) {
            is PlayerActivityNumPlayersPickerViewAction.done -> {
                // With no parsed count the callback is skipped, but the activity still finishes.
                selectedCount?.let(onResult)
                navigationManager.getActivity()?.finish()
            }
            is PlayerActivityNumPlayersPickerViewAction.numPlayersChanged -> {
                results(
                    PlayerActivityNumPlayersPickerActionResult.numPlayersChanged(
                        action.value,
                    ),
                )
            }
        }
    }

    override fun reduce(
        currentViewState: PlayerActivityNumPlayersPickerViewState,
        result: PlayerActivityNumPlayersPickerActionResult,
    ): PlayerActivityNumPlayersPickerViewState {
        return when (result) {
            is PlayerActivityNumPlayersPickerActionResult.numPlayersChanged -> {
                // For "3" the count is 3 and isDone is true; for "0" or "abc", isDone is false.
                selectedCount = result.value.toIntOrNull()
                currentViewState.copy(
                    numPlayers = result.value,
                    isDone = (selectedCount ?: 0) > 0,
                )
            }
        }
    }
}
