/*
 * Opens the paywall when the banner is tapped. On bannerClicked, the interactor's current entry
 * point model goes to the coordinator, which builds the navigation intent, and the navigation
 * manager shows it. Every other action is ignored.
 */
package com.gardator.modules.entrypoint.type.banner.middleware

import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.interactor.IPaywallInteractor
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerActionResult
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewAction
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class PaywallBannerNavigationMiddleware(
    private val interactor: IPaywallInteractor?,
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
    private val navigationManager: INavigationManager?
) : MVIMiddleware<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>() {

    override fun onAction(action: PaywallBannerViewAction, presenter: MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>) {
        super.onAction(action, presenter)

        when (action) {
            PaywallBannerViewAction.bannerClicked -> {
                // Each return ends the handler silently when no model is stored yet or the
                // coordinator yields no intent, so a tap before the model loads does nothing.
                val intent = paywallEntryPointCoordinator?.paywallEntryPointIntent(interactor?.entryPointModel ?: return) ?: return
                navigationManager?.show(intent)
            }
            else -> {}
        }
    }
}
