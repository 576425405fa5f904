/*
 * Sole result type for the text-field sheet: close, with no data.
 */
package com.gardator.modules.social.bottomsheet.model

import com.gardator.mozart.architecture.mvi.ActionResult

sealed class BottomTextFieldActionResult : ActionResult {
    data object close : BottomTextFieldActionResult()
}
