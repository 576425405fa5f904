/*
 * Watches results in the paywall alert MVI pipeline and posts an analytics event once the alert
 * content has loaded. The event carries the fixed label "Paywall Alert Preview", the entry point
 * model's location and its type value. It is sent only when the status given at construction is
 * Valid. A non-Valid status or a null event manager means nothing is posted.
 */
package com.gardator.modules.entrypoint.type.alert.middleware

import com.gardator.modules.entrypoint.event.PaywallAlertEvent
import com.gardator.modules.entrypoint.model.PaywallEntryPointModelStatus
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertActionResult
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertViewAction
import com.gardator.modules.entrypoint.type.alert.model.PaywallAlertViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class PaywallAlertEventsMiddleware(
    private val appEventManager: IAppEventManager?,
    private val paywallEntryPointModelStatus: PaywallEntryPointModelStatus
) : MVIMiddleware<PaywallAlertViewState, PaywallAlertViewAction, PaywallAlertActionResult>() {

    override fun onActionResult(
        result: PaywallAlertActionResult,
        presenter: MVIPresenter<PaywallAlertViewState, PaywallAlertViewAction, PaywallAlertActionResult>
    ) {
        super.onActionResult(result, presenter)
        // Loading and error results post nothing. Only a loaded result counts as the alert being
        // viewed.
        if (result is PaywallAlertActionResult.loaded) {
            (paywallEntryPointModelStatus as? PaywallEntryPointModelStatus.Valid)?.let { status ->
                appEventManager?.post(
                    PaywallAlertEvent.paywallAlertViewed(
                        "Paywall Alert Preview",
                        status.model.location,
                        status.model.type.value,
                    )
                )
            }
        }
    }
}
