/*
 * User actions from the screen: close dismisses it, and send carries the typed feedback text.
 */
package com.gardator.common_utils.screens.bottomTextField.model

import com.gardator.mozart.architecture.mvi.ViewAction

sealed class BottomTextFieldViewAction : ViewAction {
    object close : BottomTextFieldViewAction()
    data class send(val feedback: String) : BottomTextFieldViewAction()
}
