/*
 * Results the presenter's reduce applies: one sets the page URL, the other marks the page loaded.
 */
package com.gardator.modules.payment.waiver

import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class WaiverActionResult : ActionResult {
    data class loadWaiverWeb(val url: String) : WaiverActionResult()
    data object enableAcceptButton : WaiverActionResult()
}
