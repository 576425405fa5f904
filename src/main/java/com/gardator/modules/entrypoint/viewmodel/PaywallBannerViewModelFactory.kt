/*
 * Builds PaywallBannerViewModel instances for the Android ViewModelProvider, handing over the
 * dependencies and banner location fixed at construction. All services may be null and are passed
 * through unchanged; only bannerLocation must be present. Every ViewModel made by one factory
 * shares the same service instances and the same location.
 */
package com.gardator.modules.entrypoint.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalsatia.service.IUserService
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import com.gardator.modules.entrypoint.type.banner.presenter.PaywallBannerViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

/**
 * Provides a new instance of the PaywallBannerViewModel passing the parameters
 */
class PaywallBannerViewModelFactory(
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
    private val navigationManager: INavigationManager?,
    private val appEventManager: IAppEventManager?,
    private val paywallEntryPointRemoteConfig: IPaywallEntryPointRemoteConfig?,
    private val inAppPurchaseService: IInAppPurchaseService?,
    private val userService: IUserService?,
    private val bannerLocation: PaywallBannerLocation
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The requested modelClass is never consulted, so this factory only suits requests for
     * PaywallBannerViewModel.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The cast to T is unchecked: asking for another class still yields a
        // PaywallBannerViewModel, and the mismatch only shows where the caller uses it as that
        // type.
        return PaywallBannerViewModel(
            paywallEntryPointCoordinator,
            navigationManager,
            appEventManager,
            paywallEntryPointRemoteConfig,
            inAppPurchaseService,
            userService,
            bannerLocation
        ) as T
    }
}
