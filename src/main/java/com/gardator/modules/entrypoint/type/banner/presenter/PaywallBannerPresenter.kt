/*
 * Turns banner view actions into results and folds those results into view state. performAction
 * turns actions into results, and reduce applies each result by copying the current state. The
 * banner starts hidden with empty text, so nothing shows until a showBanner result arrives.
 */
package com.gardator.modules.entrypoint.type.banner.presenter

import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerActionResult
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewAction
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class PaywallBannerPresenter : MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>(
    initialState = PaywallBannerViewState(
        title = "",
        description = "",
        isHidden = true
    )
) {
    override fun performAction(
        action: PaywallBannerViewAction,
        results: (PaywallBannerActionResult) -> Unit
    ) {
        // Only hideBanner and showBanner emit a result; onAppear, onDestroy, bannerClicked and
        // modelLoaded fall through to the empty branch.
        when(action) {
            is PaywallBannerViewAction.hideBanner -> results(PaywallBannerActionResult.hideBanner)
            is PaywallBannerViewAction.showBanner -> results(PaywallBannerActionResult.showBanner(action.title, action.description))
            else -> { /*Do nothing*/ }
        }
    }

    override fun reduce(
        currentViewState: PaywallBannerViewState,
        result: PaywallBannerActionResult
    ): PaywallBannerViewState {
        // Hiding keeps the old text: after showBanner("A", "B") the state holds A and B and is
        // visible, and a following hideBanner keeps A and B but sets isHidden to true.
        return when(result) {
            is PaywallBannerActionResult.showBanner -> currentViewState.copy(
                title = result.title,
                description = result.description,
                isHidden = false
            )
            is PaywallBannerActionResult.hideBanner -> currentViewState.copy(isHidden = true)
        }
    }
}
