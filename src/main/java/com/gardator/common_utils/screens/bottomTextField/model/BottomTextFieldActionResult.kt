/*
 * Results the presenter can emit; close is the only one, emitted after a send.
 */
package com.gardator.common_utils.screens.bottomTextField.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class BottomTextFieldActionResult : ActionResult {
    object close : BottomTextFieldActionResult()
}
