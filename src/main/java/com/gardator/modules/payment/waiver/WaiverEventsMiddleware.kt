/*
 * Posts payment events to the app event manager for the waiver flow, without changing state. It
 * posts a shown event once the waiver page reports a successful load, and an accepted event when
 * acceptance is dispatched. Both events carry the user id, the tenant id and the URL from the
 * action.
 */
package com.gardator.modules.payment.waiver

import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class WaiverEventsMiddleware(
    private val appEventManager : IAppEventManager,
    private val tenant: Tenant,
    private val user: User
) : MVIMiddleware<WaiverViewState, WaiverViewAction, WaiverActionResult>() {

    override fun onAction(
        action: WaiverViewAction,
        presenter: MVIPresenter<WaiverViewState, WaiverViewAction, WaiverActionResult>
    ) {
        // The base middleware handling runs first, before any event is posted.
        super.onAction(action, presenter)
        when (action) {
            is WaiverViewAction.onWaiverWebLoaded -> {
                // A failed page load posts nothing, so only pages that loaded count as shown.
                if (action.successful) {
                    appEventManager.post(
                        PaymentEvent.waiverShown(
                            userId = user.id.value,
                            tenantId = tenant.id.value,
                            url = action.waiverUrl
                        )
                    )
                }
            }
            is WaiverViewAction.acceptWaiver -> appEventManager.post(
                PaymentEvent.waiverAccepted(
                    userId = user.id.value,
                    tenantId = tenant.id.value,
                    url = action.waiverUrl
                )
            )
            else -> {
                // we skip the rest of the actions
            }
        }
    }

}
