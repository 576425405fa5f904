/*
 * Holds the match result detail screen state as an immutable data class implementing ViewState. It
 * carries set labels, team rows, a loading flag, flags for editing and for which score actions
 * show, and a focus shift mode.
 */
package com.gardator.modules.match.model.resultdetail

import com.gardator.mozart.architecture.mvi.ViewState

data class MatchResultDetailViewState(
    val sets: List<String>,
    val teams: List<MatchResultDetailTeamItem>,
    val isLoading: Boolean,
    val isEditingEnabled: Boolean,
    val isMyTeamUploadedResult: Boolean,
    val isRejectScoreVisible: Boolean,
    val isConfirmScoreVisible: Boolean,
    val isPublishScoreVisible: Boolean,
    val isPublishEnabled: Boolean,
    val focusShift: FocusShiftMode,
) : ViewState {

    companion object {
        /**
         * The starting state is loading with empty lists, every flag false and focus shift none,
         * so no score action is shown or enabled.
         */
        val initialState = MatchResultDetailViewState(
            sets = emptyList(),
            teams = emptyList(),
            isLoading = true,
            isEditingEnabled = false,
            isMyTeamUploadedResult = false,
            isRejectScoreVisible = false,
            isConfirmScoreVisible = false,
            isPublishScoreVisible = false,
            isPublishEnabled = false,
            focusShift = FocusShiftMode.none,
        )
    }
}
