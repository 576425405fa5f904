/*
 * Runs a dialog where the user picks one of two match kinds and confirms the choice. View actions
 * enter performAction. Selection and info-visibility changes come back as results, which reduce
 * folds into a new view state. Submit instead hands the chosen item to the callback and finishes
 * the host activity. The presenter keeps its own copy of the selection next to the view state, and
 * submit reads that copy rather than the state.
 */
package com.gardator.modules.match.presenter

import com.gardator.modules.match.model.CreateMatchItem
import com.gardator.modules.match.view.CreateMatchDialogActionResult
import com.gardator.modules.match.view.CreateMatchDialogViewAction
import com.gardator.modules.match.view.CreateMatchDialogViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class CreateMatchDialogPresenter(
    matchType: CreateMatchItem,
    private val navigationManager: INavigationManager,
    private val onSelectedCallback: (CreateMatchItem) -> Unit
) : MVIPresenter<CreateMatchDialogViewState, CreateMatchDialogViewAction, CreateMatchDialogActionResult>(
    initialState = CreateMatchDialogViewState(
        items = listOf(CreateMatchItem.gardatorMatch, CreateMatchItem.communityMatch),
        selectedItem = matchType,
        showInfo = false
    )
) {
    /**
     * Mirrors the state's selectedItem so submitAndClose can read it. It starts as the
     * constructor's matchType, so submitting with no tap returns the initial choice.
     */
    private var selectedMatchType: CreateMatchItem = matchType

    override fun performAction(
        action: CreateMatchDialogViewAction,
        results: (CreateMatchDialogActionResult) -> Unit
    ) {
        when (action) {
            is CreateMatchDialogViewAction.selectMatchType -> {
                // The field is set before the result is emitted, so a submit that follows this
                // action reports the new item.
                selectedMatchType = action.item
                results(CreateMatchDialogActionResult.updateMatchTypeSelection(action.item))
            }

            is CreateMatchDialogViewAction.submit -> {
                // Submit emits no result, so the view state is left as it was while the activity
                // closes.
                submitAndClose()
            }

            is CreateMatchDialogViewAction.infoTapped -> {
                results(CreateMatchDialogActionResult.changeInfoStatus(action.show))
            }
        }
    }

    /**
     * The callback runs before finish. If getActivity() returns null, the callback still fires but
     * nothing closes.
     */
    private fun submitAndClose() {
        onSelectedCallback(selectedMatchType)
        navigationManager.getActivity()?.finish()
    }

    override fun reduce(
        currentViewState: CreateMatchDialogViewState,
        result: CreateMatchDialogActionResult
    ): CreateMatchDialogViewState {
        return when (result) {
            is CreateMatchDialogActionResult.updateMatchTypeSelection -> {
                // Only the selection changes here. Items and showInfo are carried over through
                // withSelectedItem rather than copy.
                currentViewState.withSelectedItem(result.item)
            }

            is CreateMatchDialogActionResult.changeInfoStatus -> {
                currentViewState.copy(showInfo = result.show)
            }
        }
    }
}
