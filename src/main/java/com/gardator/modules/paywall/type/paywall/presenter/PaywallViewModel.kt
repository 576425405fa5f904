/*
 * Drives a subscription paywall screen. On creation it fetches the plan's offering, builds the
 * monthly/annual model and exposes the flow as a PaywallStep LiveData (Loading, Subscription,
 * Success or Done). The view observes getState, may change the selection with
 * setSelectedInAppPurchase, and then calls purchase, restorePurchases, dismiss or close. Purchase
 * and restore failures re-run loadOffering so the screen returns to the Subscription step, while a
 * load failure ends the screen through finish. Most actions post an analytics event carrying the
 * plan names, trigger id, location and the two trial lengths captured at load time.
 */
package com.gardator.modules.paywall.type.paywall.presenter

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsatia.model.paywall.InAppPurchase
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.event.PaywallEvent
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.modules.paywall.model.PaywallPlan
import com.gardator.modules.paywall.type.paywall.model.PaywallModel
import com.gardator.modules.paywall.type.paywall.model.PaywallStep
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

class PaywallViewModel(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val outgoingManager: IOutgoingManager,
    private val paywallManager: IPaywallPurchaseManager,
    private val inAppPurchaseService: IInAppPurchaseService,
    private val conditionsUrl: String,
    private val paywallPlan: PaywallPlan,
    private val trigger: PaywallTrigger,
    private val onFinished: (() -> Unit)?,
    private val paywallType: String = "Paywall Monthly/Annual",
    private val location: String,
    private val restorePurchaseEnabled: Boolean,
) : ViewModel() {

    /**
     * The id string is what every analytics event below sends as triggerLocation.
     */
    sealed class PaywallTrigger(val id: String) {
        object EntryPoint : PaywallTrigger("Entry point")
        object Onboarding : PaywallTrigger("Onboarding")
    }

    /**
     * Single source of screen state, exposed read-only through getState.
     */
    private val state = MutableLiveData<PaywallStep>()
    /**
     * Stays null until an offering loads; purchase depends on it being set by then.
     */
    private var selectedInAppPurchase: InAppPurchase? = null
    /**
     * These hold the products' freeTrialDays, not purchase ids, and are reported as the monthly
     * and annual trial lengths in every later event.
     */
    private var monthlyId: Int? = null
    private var annualId: Int? = null

    init {
        // Loading is set before the fetch starts, so observers see it until the offering arrives
        // or the load fails.
        state.value = PaywallStep.Loading
        loadOffering()
    }

    private fun loadOffering() {
        inAppPurchaseService
            .fetchProduct(paywallPlan.revenueCatOfferingId)
            .onFulfilled { offering ->
                val annual = offering.annual ?: error("Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading - annual = null")
                val monthly = offering.monthly ?: error("Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading - monthly = null")

                val paywallModel = PaywallModel(
                    groupName = paywallPlan.groupName,
                    premiumFeatures = paywallPlan.premiumFeatures,
                    monthly = monthly,
                    annual = annual,
                )
                monthlyId = monthly.product.freeTrialDays
                annualId = annual.product.freeTrialDays
                // The annual plan is selected by default
                selectedInAppPurchase = annual
                state.value = PaywallStep.Subscription(
                    paywallModel = paywallModel,
                    selectedInAppPurchase = annual,
                )
                // The productId reported here is therefore always the annual package's product.
                appEventManager.post(
                    PaywallEvent.paywallLoadingSuccess(
                        paywallType = paywallType,
                        groupName = paywallPlan.groupName,
                        internalName = paywallPlan.internalName,
                        triggerLocation = trigger.id,
                        monthlyPackage = monthly.identifier,
                        annuallyPackage = annual.identifier,
                        location = location,
                        productId = selectedInAppPurchase?.product?.identifier,
                        offeringId = offering.identifier,
                        monthlyTrialLength = monthlyId,
                        annualTrialLength = annualId,
                    )
                )
            }
            .fail { handleLoadError(it) }
    }

    private fun handleLoadError(exception: Exception) {
        // The screen is closed and the error shown at once; the analytics event waits for the
        // purchase history fetch and is posted only if that fetch fulfils.
        finish()
        messageBarManager.showError(R.string.paywall_loading_error)
        inAppPurchaseService.fetchPurchaseHistory().onFulfilled { isAlreadySubscribed ->
            appEventManager.post(
                PaywallEvent.paywallLoadingError(
                    paywallType = paywallType,
                    groupName = paywallPlan.groupName,
                    internalName = paywallPlan.internalName,
                    triggerLocation = trigger.id,
                    reason = exception.message
                        ?: "Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading",
                    location = location,
                    paymentEnabled = isAlreadySubscribed,
                )
            )
        }
    }

    // Falls back to the Done step when no finish callback was given
    private fun finish() {
        // When a callback exists, it runs instead and the state is left unchanged.
        onFinished?.invoke() ?: run { state.value = PaywallStep.Done }
    }

    fun setSelectedInAppPurchase(inAppPurchase: InAppPurchase) {
        // Only the field changes; the Subscription step in state still shows the purchase that was
        // selected when it was built.
        selectedInAppPurchase = inAppPurchase
    }

    fun purchase(activity: Activity) {
        // This event is posted before the null check below, so its fields fall back to an empty
        // plan id, false for trial and a null product.
        appEventManager.post(
            PaywallEvent.paywallSubscribeStarted(
                paywallType = paywallType,
                groupName = paywallPlan.groupName,
                internalName = paywallPlan.internalName,
                triggerLocation = trigger.id,
                selectedPlan = selectedInAppPurchase?.rate?.id.orEmpty(),
                hasFreeTrial = selectedInAppPurchase?.hasFreeTrial() ?: false,
                location = location,
                productId = selectedInAppPurchase?.product?.identifier,
                annualTrialLength = annualId,
                monthlyTrialLength = monthlyId,
            )
        )
        // Captured once so the callbacks below report the plan chosen at tap time, even if the
        // selection changes meanwhile.
        val selectedPlan = selectedInAppPurchase!!
        // The lambda fires while the purchase is in progress, and its flag is reported as isPaid.
        paywallManager.startPurchase(activity, selectedPlan) { isGoogleSheet ->
            appEventManager.post(
                PaywallEvent.paywallSubscribeInprogress(
                    paywallType = paywallType,
                    groupName = paywallPlan.groupName,
                    internalName = paywallPlan.internalName,
                    triggerLocation = trigger.id,
                    selectedPlan = selectedPlan.rate.id,
                    hasFreeTrial = selectedPlan.hasFreeTrial(),
                    location = location,
                    productId = selectedPlan.product.identifier,
                    annualTrialLength = annualId,
                    monthlyTrialLength = monthlyId,
                    isPaid = isGoogleSheet
                )
            )
        }
            .onFulfilled {
                appEventManager.post(
                    PaywallEvent.paywallSubscribed(
                        paywallType = paywallType,
                        groupName = paywallPlan.groupName,
                        internalName = paywallPlan.internalName,
                        triggerLocation = trigger.id,
                        selectedPlan = selectedPlan.rate.id,
                        hasFreeTrial = selectedPlan.hasFreeTrial(),
                        location = location,
                        productId = selectedPlan.product.identifier,
                        annualTrialLength = annualId,
                        monthlyTrialLength = monthlyId,
                    )
                )
                state.value = PaywallStep.Success
            }
            .fail {
                // Prefers the raw exception message and falls back to toErrorMessage.
                val error = it.message ?: it.toErrorMessage()
                appEventManager.post(
                    PaywallEvent.paywallSubscribeError(
                        paywallType = paywallType,
                        groupName = paywallPlan.groupName,
                        internalName = paywallPlan.internalName,
                        triggerLocation = trigger.id,
                        selectedPlan = selectedPlan.rate.id,
                        hasFreeTrial = selectedPlan.hasFreeTrial(),
                        location = location,
                        productId = selectedPlan.product.identifier,
                        annualTrialLength = annualId,
                        monthlyTrialLength = monthlyId,
                        reason = error
                    )
                )
                // Reloading rebuilds the Subscription step, so after a failed purchase the user is
                // back on the plan choice with annual selected again.
                loadOffering()
            }
    }

    fun onPresented() {
        appEventManager.post(
            PaywallEvent.paywallPresented(
                paywallType = paywallType,
                groupName = paywallPlan.groupName,
                internalName = paywallPlan.internalName,
                triggerLocation = trigger.id,
                location = location,
                productId = selectedInAppPurchase?.product?.identifier,
                annualTrialLength = annualId,
                monthlyTrialLength = monthlyId,
            )
        )
        // A generic page-view event follows the paywall-specific one on each presentation.
        appEventManager.post(PaywallEvent.paywallPageViewed(paywallType = paywallType, pageName = "Paywall"))
    }

    fun close() {
        // Unlike dismiss, close posts no analytics event.
        finish()
    }

    fun openConditions() {
        outgoingManager.openUrl(conditionsUrl)
    }

    fun dismiss() {
        appEventManager.post(
            PaywallEvent.paywallDismissed(
                paywallType = paywallType,
                groupName = paywallPlan.groupName,
                internalName = paywallPlan.internalName,
                triggerLocation = trigger.id,
                location = location,
                productId = selectedInAppPurchase?.product?.identifier,
                annualTrialLength = annualId,
                monthlyTrialLength = monthlyId,
            )
        )
        // The dismissal event is posted first, because finish may run the callback and leave the
        // screen.
        finish()
    }

    fun isRestorePurchaseEnabled() = restorePurchaseEnabled

    fun getState(): LiveData<PaywallStep> = state

    fun restorePurchases() {
        // Replaces whatever step was shown, so the view shows Loading during the restore.
        state.value = PaywallStep.Loading
        inAppPurchaseService
            .restorePurchases()
            .onFulfilled {
                appEventManager.post(
                    PaywallEvent.paywallRestoreSuccess(
                        paywallType = paywallType,
                        product = it?.planType.orEmpty(),
                        location = location
                    )
                )
                state.value = PaywallStep.Success
            }
            .fail {
                appEventManager.post(
                    PaywallEvent.paywallRestoreError(
                        paywallType = paywallType,
                        reason = it.toErrorMessage(),
                        location = location
                    )
                )
                // Besides the analytics event, the error is reported to the user through the
                // message bar.
                messageBarManager.reportError(it)
                // Loading was set at the start of the restore, so the reload is what takes the
                // screen back to the Subscription step.
                loadOffering()
            }
    }
}
