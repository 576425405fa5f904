/*
 * Results of the alert presenter: loading, resolved title, description and call-to-action text, or
 * an error.
 */
package com.gardator.modules.entrypoint.type.alert.model

import com.gardator.mozart.architecture.mvi.ActionResult

internal sealed class PaywallAlertActionResult : ActionResult {
    object loading : PaywallAlertActionResult()

    data class loaded(val title: String, val description: String, val cta: String) : PaywallAlertActionResult()
    
    object error : PaywallAlertActionResult()
}
