/*
 * Holds the screen's display settings and forwards the typed feedback to the caller. The
 * constructor arguments build the initial state, and because reduce returns the state unchanged,
 * it never changes afterwards. On a send action the presenter calls the optional callback with the
 * text and then emits close. The navigation middleware dismisses the screen on that same send
 * action.
 */
package com.gardator.common_utils.screens.bottomTextField.presenter

import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldActionResult
import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewAction
import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class BottomTextFieldPresenter(
    private val title: String,
    private val subtitle: String? = null,
    private val hint: String? = null,
    private val doneButtonText: String,
    private val showCloseIcon: Boolean = true,
    private val callback: ((feedback: String) -> Unit)?
) : MVIPresenter<BottomTextFieldViewState, BottomTextFieldViewAction, BottomTextFieldActionResult>(
    initialState = BottomTextFieldViewState(
        title = title,
        subtitle = subtitle,
        hint = hint,
        doneButtonText = doneButtonText,
        showCloseIcon = showCloseIcon
    )
) {
    override fun performAction(
        action: BottomTextFieldViewAction,
        results: (BottomTextFieldActionResult) -> Unit
    ) {
        when (action) {
            is BottomTextFieldViewAction.send -> {
                // A null callback drops the feedback, but the close result is still emitted.
                callback?.invoke(action.feedback)
                results(BottomTextFieldActionResult.close)
            }

            else -> {
                // No-op
            }
        }
    }

    override fun reduce(
        currentViewState: BottomTextFieldViewState,
        result: BottomTextFieldActionResult
    ): BottomTextFieldViewState {
        // Close carries no data and every field is fixed, so there is nothing to update.
        return currentViewState
    }
}
