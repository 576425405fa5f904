/*
 * Inputs the banner presenter receives; only hideBanner and showBanner produce a result in
 * performAction, so the other actions leave the banner state unchanged.
 */
package com.gardator.modules.entrypoint.type.banner.model

import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class PaywallBannerViewAction : ViewAction {
    object onAppear : PaywallBannerViewAction()
    object onDestroy : PaywallBannerViewAction()
    object hideBanner : PaywallBannerViewAction()
    object bannerClicked : PaywallBannerViewAction()
    /**
     * Carries a loaded entry point model; it has no branch in the presenter.
     */
    data class modelLoaded(val model: PaywallEntryPointModel) : PaywallBannerViewAction()
    data class showBanner(
        val title : String,
        val description : String
    ) : PaywallBannerViewAction()
}
