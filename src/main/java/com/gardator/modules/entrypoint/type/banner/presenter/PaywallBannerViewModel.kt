/*
 * Decides whether a paywall banner is shown at one location, and handles its tap and impression.
 * The state starts Hidden. For users not known to be premium, the remote config payload for the
 * location is parsed into an entry point model. Only Paywall-type models whose config parses as a
 * PaywallPlan go on to an entitlement check, which sets Loaded when the entitlement is missing.
 * Purchase and user observers registered along the way can later force Hidden and are disposed in
 * onCleared.
 */
package com.gardator.modules.entrypoint.type.banner.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsatia.service.IUserService
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.foundation.logger.Log
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.modules.entrypoint.coordinator.IPaywallEntryPointCoordinator
import com.gardator.modules.entrypoint.event.PaywallBannerEvent
import com.gardator.modules.entrypoint.model.PaywallBannerLocation
import com.gardator.modules.entrypoint.model.PaywallEntryPointModel
import com.gardator.modules.entrypoint.model.Type
import com.gardator.modules.entrypoint.remoteconfig.IPaywallEntryPointRemoteConfig
import com.gardator.modules.entrypoint.type.banner.model.PaywallBannerState
import com.gardator.modules.paywall.model.PaywallPlan
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class PaywallBannerViewModel(
    private val paywallEntryPointCoordinator: IPaywallEntryPointCoordinator?,
    private val navigationManager: INavigationManager?,
    private val appEventManager: IAppEventManager?,
    private val paywallEntryPointRemoteConfig: IPaywallEntryPointRemoteConfig?,
    private val inAppPurchaseService: IInAppPurchaseService?,
    private val userService: IUserService?,
    bannerLocation: PaywallBannerLocation
): ViewModel() {

    /**
     * Assigned only after a valid payload parses. tap and viewShown read it, so calling them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var entryPointModel: PaywallEntryPointModel
    /**
     * Collects the purchase and user subscriptions from loadModel so onCleared can release them
     * together.
     */
    private val disposal = Disposal()

    private val _state = MutableLiveData<PaywallBannerState>()
    val state: LiveData<PaywallBannerState>
        get() = _state

    init {
        _state.value = PaywallBannerState.Hidden

        // A null user or unknown premium flag counts as non-premium. Only an explicit true skips
        // loading and leaves the banner Hidden.
        if (userService?.user?.value?.isPremium != true) {
            loadModel(bannerLocation)
        }
    }

    private fun loadModel(location: PaywallBannerLocation) {
        val payload = paywallEntryPointRemoteConfig?.getConfigValue(location.key)

        paywallEntryPointCoordinator?.let { coordinator ->
            payload?.let {

                // An empty payload returns without logging, so the state stays Hidden.
                if (it.isEmpty()) {
                    return
                }

                // Any parse exception becomes null, so the check below logs the key, location and
                // payload, then stops.
                val model = try {
                    PaywallEntryPointModel(it)
                } catch (ex: Exception) {
                    null
                }

                if (model == null) {
                    Log.error("Paywall", "Invalid paywall entry point configuration for remote_config: ${location.key} at location: ${location.location}, payload: $payload.")
                    return
                }

                this.entryPointModel = model

                this.inAppPurchaseService?.let { inAppPurchaseService ->
                    inAppPurchaseService.observePurchases().let {
                        it.observe {
                            it?.let {
                                // This observer only ever hides the banner. Once it fires, the
                                // banner stays Hidden.
                                if (it.contains(entryPointModel.revenueCatEntitlementId)) {
                                    _state.value = PaywallBannerState.Hidden
                                }
                            }
                        }.addTo(this.disposal)
                    }
                }

                this.userService?.let { userService ->
                    userService.user?.let {
                        it.observe { user ->
                            if (user?.isPremium == true) {
                                _state.value = PaywallBannerState.Hidden
                            }
                        }.addTo(this.disposal)
                    }
                }

                // Both observers are already registered here, so for other types they stay active
                // while the state remains Hidden. The PaywallPlan is built only to validate the
                // config; the result is discarded.
                when (this.entryPointModel.type) {
                    Type.Paywall, Type.PaywallTimeline, Type.PaywallOnboarding -> {
                        val paywallConfig = try {
                            PaywallPlan(this.entryPointModel.config)
                        } catch (ex: Exception) {
                            null
                        }

                        if (paywallConfig == null) {
                            Log.error("Paywall", "Invalid paywall configuration.")
                            return
                        }
                    }
                    else -> return
                }

                // A false result (entitlement not owned) yields Loaded, with missing localized
                // strings replaced by empty text. A true result or a failure yields Hidden.
                // Without the service, the state stays Hidden.
                this.inAppPurchaseService
                    ?.checkEntitlement(this.entryPointModel.revenueCatEntitlementId)
                    ?.onFulfilled {
                        _state.value = if (!it) {
                            PaywallBannerState.Loaded(
                                title = Context.getLocalizedString(this.entryPointModel.title) ?: "",
                                description = Context.getLocalizedString(this.entryPointModel.description) ?: ""
                            )
                        } else {
                            PaywallBannerState.Hidden
                        }
                    }
                    ?.fail {
                        _state.value = PaywallBannerState.Hidden
                    }
            }
        }
    }

    fun tap() {
        // Navigation happens only if both the coordinator and the intent it returns are non-null.
        paywallEntryPointCoordinator?.paywallEntryPointIntent(
            model = this.entryPointModel
        )?.let { intent ->
            navigationManager?.show(intent)
        }
    }

    fun viewShown() {
        // Posts the impression with the model's location and the raw value of its type.
        this.appEventManager?.post(PaywallBannerEvent.paywallBannerShown(
            location = this.entryPointModel.location,
            type = this.entryPointModel.type.value
        ))
    }

    override fun onCleared() {
        // Releases the observers registered in loadModel before the base class clears.
        this.disposal.disposeAll()
        super.onCleared()
    }
}
