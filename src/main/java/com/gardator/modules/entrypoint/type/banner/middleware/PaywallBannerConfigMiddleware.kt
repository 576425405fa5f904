/*
 * Decides whether the paywall banner is shown by loading an entry point model and then watching
 * purchases, the user and the entitlement. onAppear fetches the model for bannerLocation and
 * dispatches it as modelLoaded. Handling modelLoaded drops earlier observers and calls
 * observeBanner, which registers new observers on disposal and starts one entitlement check. Each
 * outcome goes back through the presenter as showBanner or hideBanner, and onDestroy releases the
 * observers.
 */
package com.gardator.modules.entrypoint.type.banner.middleware

import com.dalsatia.service.IUserService
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.entrypoint.interactor.IPaywallInteractor
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.Type
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerActionResult
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewAction
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerViewState
import com.gardator.modules.paywall.model.PaywallPlan
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.Context

/**
 * Decides whether the banner is shown. The observers it registers live in disposal until
 * the next loaded model or onDestroy.
 */
class PaywallBannerConfigMiddleware(
    private val isOwnProfile: Boolean = false,
    private var bannerLocation: PaywallBannerLocation? = null,
    private val interactor: IPaywallInteractor?,
    private val inAppPurchaseService: IInAppPurchaseService?,
    private val userService: IUserService?
) : MVIMiddleware<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>() {

    private val disposal = Disposal()

    override fun onAction(action: PaywallBannerViewAction, presenter: MVIPresenter<PaywallBannerViewState, PaywallBannerViewAction, PaywallBannerActionResult>) {
        super.onAction(action, presenter)

        when (action) {
            // Config.
            PaywallBannerViewAction.onAppear -> {
                // A user whose premium flag is missing counts as non-premium, and other people's
                // profiles never fetch a model here.
                if (userService?.user?.value?.isPremium != true && isOwnProfile) {
                    // Each return exits onAction without dispatching when bannerLocation is null
                    // or the interactor yields no model.
                    presenter.dispatch(PaywallBannerViewAction.modelLoaded(interactor?.fetchEntryPointModel(bannerLocation ?: return) ?: return))
                }
            }
            is PaywallBannerViewAction.modelLoaded -> {
                // Each modelLoaded replaces the observers held on disposal. They are also
                // released by onDestroy.
                disposal.disposeAll()
                // presenter::dispatch is passed so the observers can report results that arrive
                // later through the presenter.
                observeBanner(presenter::dispatch)
            }
            PaywallBannerViewAction.onDestroy -> {
                disposal.disposeAll()
            }
            else -> {}
        }
    }

    private fun observeBanner(dispatch: (PaywallBannerViewAction) -> Unit) {

        // The model is read from the interactor, not from the modelLoaded action, and with no
        // stored model nothing is observed.
        val model = interactor?.entryPointModel ?: return

        // Hide the entry point when purchase is done.

        inAppPurchaseService?.observePurchases()?.observe { purchases ->
            if (purchases?.contains(model.revenueCatEntitlementId) == true) {
                // This runs for every purchase update that contains the entitlement id, so
                // hideBanner may be dispatched more than once.
                dispatch(PaywallBannerViewAction.hideBanner)
            }
        }?.addTo(disposal)

        // Hide the entry point for premium users.

        userService?.user?.observe { user ->
            if (user?.isPremium == true || !isOwnProfile) {
                // isOwnProfile is fixed for this middleware, so on another profile every user
                // update hides the banner, whatever its premium flag.
                dispatch(PaywallBannerViewAction.hideBanner)
            }
        }?.addTo(disposal)

        // Show the entry point for non premium users.

        val paywall = when (model.type) {
            // Every listed type builds a PaywallPlan from model.config, and any exception while
            // parsing it yields null.
            Type.Paywall, Type.PaywallTimeline, Type.PaywallOnboarding -> try {
                PaywallPlan(model.config)
            } catch (e: Exception) {
                null
            }
        }

        if (paywall == null) {
            Log.error("Paywall", "Invalid paywall configuration.")
            // Returning here leaves the purchase and user observers registered, but no entitlement
            // check runs, so no showBanner is sent.
            return
        } else {
            inAppPurchaseService?.checkEntitlement(model.revenueCatEntitlementId)?.onFulfilled { hasAccess ->
                if (!hasAccess) {
                    // Example: a non-premium user on their own profile without the entitlement
                    // gets showBanner with the localized title and description, each falling back
                    // to an empty string when no localized text is found.
                    dispatch(PaywallBannerViewAction.showBanner(Context.getLocalizedString(model.title) ?: "", Context.getLocalizedString(model.description) ?: ""))
                } else {
                    dispatch(PaywallBannerViewAction.hideBanner)
                }
            }?.fail {
                // Hide the entry point in case of error.
                dispatch(PaywallBannerViewAction.hideBanner)
            }
        }
    }
}
