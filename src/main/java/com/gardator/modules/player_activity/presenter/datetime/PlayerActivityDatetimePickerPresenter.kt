/*
 * Backs a date-range picker screen. performAction turns a changeDates action into a datesFilled
 * result, and reduce builds a fresh view state from it, so the view state is the only store of the
 * chosen range. On done, the start and end dates from the current state go to the caller's
 * callback, and then the activity is finished. The initial state is created from the constructor
 * dates.
 */
package com.gardator.modules.player_activity.presenter.datetime

import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerActionResult
import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerActionResult.datesFilled
import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerViewAction
import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerViewAction.changeDates
import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerViewAction.done
import com.gardator.modules.player_activity.view.datetime.PlayerActivityDatetimePickerViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import java.util.Date

class PlayerActivityDatetimePickerPresenter(
    initialStartDate: Date?,
    initialEndDate: Date?,
    private val callback: (Date?, Date?) -> Unit,
    private val navigationManager: INavigationManager
) :
    MVIPresenter<PlayerActivityDatetimePickerViewState, PlayerActivityDatetimePickerViewAction, PlayerActivityDatetimePickerActionResult>(
        PlayerActivityDatetimePickerViewState.create(
            initialStartDate,
            initialEndDate
        )
    ) {

    /**
     * Reads from requireValue, so done reports the dates the last reduce stored rather than any
     * value carried by the done action.
     */
    private fun getStartDate() = requireValue.startDate
    private fun getEndDate() = requireValue.endDate

    override fun performAction(
        action: PlayerActivityDatetimePickerViewAction,
        results: (PlayerActivityDatetimePickerActionResult) -> Unit
    ) {
        when (action) {
            is changeDates -> results(
                PlayerActivityDatetimePickerActionResult.datesFilled(
                    action.startDate,
                    action.endDate
                )
            )
            is done -> {
                // The callback runs before finishing; if getActivity() returns null the callback
                // still fires and only the finish is skipped.
                callback(getStartDate(), getEndDate())
                navigationManager.getActivity()?.finish()
            }
        }
    }

    override fun reduce(
        currentViewState: PlayerActivityDatetimePickerViewState,
        result: PlayerActivityDatetimePickerActionResult
    ): PlayerActivityDatetimePickerViewState {
        // Builds a new state with create instead of copying, so both dates always come from the
        // latest datesFilled result, even if only one of them changed.
        return when (result) {
            is datesFilled -> PlayerActivityDatetimePickerViewState.create(
                result.startDate,
                result.endDate
            )
        }
    }
}
