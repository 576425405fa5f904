/*
 * Dismisses the bottom text field screen in response to user actions. On a send or a close action
 * it asks the navigation manager to dismiss the screen registered under the shared navigation id.
 * It reads neither the view state nor the presenter it is given.
 */
package com.gardator.common_utils.screens.bottomTextField.middleware

import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldActionResult
import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewAction
import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewState
import com.gardator.common_utils.screens.bottomTextField.presenter.bottomTextFiledNavigationID
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class BottomTextFieldNavigationMiddleware(
    private val navigationManager: INavigationManager
) : MVIMiddleware<BottomTextFieldViewState, BottomTextFieldViewAction, BottomTextFieldActionResult>() {

    private fun dismiss() {
        navigationManager.dismissById(bottomTextFiledNavigationID, true)
    }

    override fun onAction(
        action: BottomTextFieldViewAction,
        presenter: MVIPresenter<BottomTextFieldViewState, BottomTextFieldViewAction, BottomTextFieldActionResult>
    ) {
        // Send and close lead to the same dismissal, and no other action reaches this when, so the
        // screen closes whichever way the user leaves it.
        when (action) {
            is BottomTextFieldViewAction.send,
            is BottomTextFieldViewAction.close -> {
                dismiss()
            }
        }
    }
}
