/*
 * Drives a congratulations dialog whose view state is created once from the given item and never
 * changes. Each view action is forwarded to the matching callback passed in by the owner. No
 * action result is ever emitted, so reduce returns the current state unchanged.
 */
package com.gardator.common_utils.dialog.presenter

import com.gardator.common_utils.dialog.view.CongratsDialogViewAction
import com.gardator.common_utils.dialog.view.CongratsDialogViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.NoActionResult

class CongratsDialogPresenter(
    item: CongratsDialogItem,
    private val didTapBackground: () -> Unit,
    private val didTapMainButton: () -> Unit
): MVIPresenter<CongratsDialogViewState, CongratsDialogViewAction, NoActionResult>(CongratsDialogViewState(item)) {

    override fun performAction(action: CongratsDialogViewAction, results: (NoActionResult) -> Unit)  =
        when (action) {
            CongratsDialogViewAction.didTapBackground -> didTapBackground()
            CongratsDialogViewAction.didTapMainButton -> didTapMainButton()
        }

    override fun reduce(currentViewState: CongratsDialogViewState, result: NoActionResult) = currentViewState
}
