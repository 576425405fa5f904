/*
 * Posts an analytics event when a paywall banner model is loaded, carrying the model's location
 * and the value of its type. It reacts only to modelLoaded and changes no state.
 */
package com.gardator.modules.entrypoint.type.banner.middleware

import com.dalsatia.service.IUserService
import com.gardator.modules.entrypoint.event.PaywallBannerEvent
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerActionResult
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewAction
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class PaywallBannerEventsMiddleware(
    private val appEventManager: IAppEventManager?,
    private val userService: IUserService?
) : MVIMiddleware<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>() {

    override fun onAction(action: PaywallBannerViewAction, presenter: MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>) {
        super.onAction(action, presenter)

        when (action) {
            is PaywallBannerViewAction.modelLoaded -> {
                val model = action.model
                val isPremiumUser = userService?.user?.value?.isPremium == true
                // Users without a known premium flag count as non-premium. The event is posted as
                // soon as the model loads, without waiting for the entitlement check or a
                // showBanner action.
                if (!isPremiumUser) appEventManager?.post(PaywallBannerEvent.paywallBannerShown(location = model.location, type = model.type.value))
            }
            else -> {}
        }
    }
}
