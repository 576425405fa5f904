/*
 * Drives a timeline-style subscription paywall. On creation it emits Loading and fetches the
 * configured offering, then publishes a Subscription step built from the annual product, or from
 * the monthly one when there is no annual product. The screen observes stepLiveData and calls
 * startPurchase, restorePurchases, dismiss or close; purchase, restore and dismiss post analytics
 * through appEventManager and end in Success, in Done via finish, or in a fresh loadOffering.
 * selectedPurchase and the two trial-length fields are shared state written only by loadOffering
 * and read by the events, so events posted before the offering loads carry nulls.
 */
package com.gardator.modules.paywall.type.timeline.presenter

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
import com.gardator.modules.paywall.type.timeline.model.PaywallTimelineModel
import com.gardator.modules.paywall.type.timeline.model.PaywallTimelineStep
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * onFinished is optional: when it is null, finish falls back to emitting Done so the observer can
 * close the screen.
 */
class PaywallTimelineViewModel(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val outgoingManager: IOutgoingManager,
    private val paywallPurchaseManager: IPaywallPurchaseManager,
    private val inAppPurchaseService: IInAppPurchaseService,
    private val conditionsUrl: String,
    private val paywallPlan: PaywallPlan,
    private val trigger: PaywallTrigger,
    private val onFinished: (() -> Unit)?,
    private val paywallType: String = "Paywall Timeline",
    private val location: String,
    private val restorePurchaseEnabled: Boolean
) : ViewModel() {

    /**
     * Each trigger's id is sent as triggerLocation in the paywall events.
     */
    sealed class PaywallTrigger(val id: String) {
        object EntryPoint : PaywallTrigger("Entry point")
        object Onboarding : PaywallTrigger("Onboarding")
    }

    private val mutableStepLiveData = MutableLiveData<PaywallTimelineStep>()
    val stepLiveData: LiveData<PaywallTimelineStep> = mutableStepLiveData

    /**
     * Null until loadOffering succeeds; while it is null, startPurchase posts only its start
     * event.
     */
    private var selectedPurchase: InAppPurchase? = null
    /**
     * Holds the annual product's free-trial day count, reported as annualTrialLength; like the
     * monthly counterpart below, it stays null before loading or when that product is absent.
     */
    private var primaryProductId: Int? = null
    private var secondaryProductId: Int? = null

    val isRestorePurchaseEnabled: Boolean
        get() = restorePurchaseEnabled

    /**
     * Loading is set before the fetch starts, so observers see it first and keep it until the
     * offering resolves or fails.
     */
    init {
        mutableStepLiveData.value = PaywallTimelineStep.Loading
        loadOffering()
    }

    /**
     * Closes the paywall before showing the error, then fetches purchase history only to fill
     * paymentEnabled; the loading-error event is posted only if that fetch fulfils. The reason
     * falls back to a message naming the plan and offering when the exception has none.
     */
    private fun handleLoadError(error: Exception) {
        finish()
        messageBarManager.showError(R.string.u)
        inAppPurchaseService.fetchPurchaseHistory()
            .onFulfilled { planInfo ->
                appEventManager.post(
                    PaywallEvent.paywallLoadingError(
                        paywallType = paywallType,
                        groupName = paywallPlan.groupName,
                        internalName = paywallPlan.internalName,
                        triggerLocation = trigger.id,
                        reason = error.message
                            ?: "Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading",
                        location = location,
                        paymentEnabled = planInfo
                    )
                )
            }
    }

    private fun loadOffering() {
        // Annual is preferred: with both products, the model shows the annual price and trial;
        // with only monthly, isAnnualPlan is false; with neither, an IllegalStateException is
        // thrown inside the callback.
        inAppPurchaseService.fetchProduct(paywallPlan.revenueCatOfferingId)
            .onFulfilled { productInfo ->
                val firstPurchase = productInfo.annual
                    ?: productInfo.monthly
                    ?: throw IllegalStateException(
                        "Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading"
                    )
                // The monthly product fills the secondary id, the annual one the primary id.
                secondaryProductId = productInfo.monthly?.product?.freeTrialDays
                primaryProductId = productInfo.annual?.product?.freeTrialDays
                // Every reload overwrites the selection, so a retry after a failed purchase or
                // restore applies the same preference again.
                selectedPurchase = firstPurchase
                // A 7-day annual trial gives freeTrialPeriodInDays 7, trialDaysOffset 5 and an end
                // date seven days from now.
                val model = PaywallTimelineModel(
                    planName = paywallPlan.groupName,
                    formattedPrice = firstPurchase.priceFormatted,
                    freeTrialPeriodInDays = firstPurchase.freeTrialDays,
                    isAnnualPlan = productInfo.annual != null
                )
                // This replaces the Loading step; on a reload after a failed purchase it shows the
                // offer again.
                mutableStepLiveData.value = PaywallTimelineStep.Subscription(model)
                // Missing packages are reported with a fixed placeholder string instead of null.
                appEventManager.post(
                    PaywallEvent.paywallLoadingSuccess(
                        paywallType = paywallType,
                        groupName = paywallPlan.groupName,
                        internalName = paywallPlan.internalName,
                        triggerLocation = trigger.id,
                        monthlyPackage = productInfo.monthly?.identifier ?: "NOT AVAILABLE ON PAYWALL TIMELINE",
                        annuallyPackage = productInfo.annual?.identifier ?: "NOT AVAILABLE ON PAYWALL TIMELINE",
                        location = location,
                        productId = selectedPurchase?.product?.identifier,
                        offeringId = productInfo.identifier,
                        annualTrialLength = primaryProductId,
                        monthlyTrialLength = secondaryProductId
                    )
                )
            }.fail {
                // Any fetch failure closes the paywall through handleLoadError.
                handleLoadError(it)
            }
    }

    fun startPurchase(activity: Activity) {
        // The start event is posted even when nothing is selected, with an empty plan id and
        // hasFreeTrial false.
        appEventManager.post(
            PaywallEvent.paywallSubscribeStarted(
                paywallType = paywallType,
                groupName = paywallPlan.groupName,
                internalName = paywallPlan.internalName,
                triggerLocation = trigger.id,
                selectedPlan = selectedPurchase?.rate?.id
                    ?: "",
                hasFreeTrial = selectedPurchase?.hasFreeTrial()
                    ?: false,
                location = location,
                productId = selectedPurchase?.product?.identifier,
                annualTrialLength = primaryProductId,
                monthlyTrialLength = secondaryProductId
            )
        )
        // Without a loaded offering there is nothing to buy, so the flow stops after the start
        // event.
        val purchase = selectedPurchase ?: return
        // The trailing lambda's argument is posted as isPaid in the in-progress event.
        paywallPurchaseManager.startPurchase(activity, purchase) {
            appEventManager.post(
                PaywallEvent.paywallSubscribeInprogress(
                    paywallType = paywallType,
                    groupName = paywallPlan.groupName,
                    internalName = paywallPlan.internalName,
                    triggerLocation = trigger.id,
                    selectedPlan = purchase.rate.id,
                    hasFreeTrial = purchase.hasFreeTrial(),
                    location = location,
                    productId = purchase.product.identifier,
                    annualTrialLength = primaryProductId,
                    monthlyTrialLength = secondaryProductId,
                    isPaid = it
                )
            )
        }.onFulfilled {
            appEventManager.post(
                PaywallEvent.paywallSubscribed(
                    paywallType = paywallType,
                    groupName = paywallPlan.groupName,
                    internalName = paywallPlan.internalName,
                    triggerLocation = trigger.id,
                    selectedPlan = purchase.rate.id,
                    hasFreeTrial = purchase.hasFreeTrial(),
                    location = location,
                    productId = purchase.product.identifier,
                    annualTrialLength = primaryProductId,
                    monthlyTrialLength = secondaryProductId
                )
            )
            // Success is emitted after the subscribed event; finish is not called here, so closing
            // is left to the observer.
            mutableStepLiveData.value = PaywallTimelineStep.Success
        }.fail {
            appEventManager.post(
                PaywallEvent.paywallSubscribeError(
                    paywallType = paywallType,
                    groupName = paywallPlan.groupName,
                    internalName = paywallPlan.internalName,
                    triggerLocation = trigger.id,
                    selectedPlan = purchase.rate.id,
                    hasFreeTrial = purchase.hasFreeTrial(),
                    location = location,
                    productId = purchase.product.identifier,
                    annualTrialLength = primaryProductId,
                    monthlyTrialLength = secondaryProductId,
                    reason = it.message ?: it.toErrorMessage()
                )
            )
            // A failed purchase reloads the offering, which resets selectedPurchase and emits
            // Subscription again; no Loading step is set first.
            loadOffering()
        }
    }

    /**
     * Posts two events per presentation: the presented event with whatever product is loaded, then
     * a generic page view.
     */
    fun onPresented() {
        appEventManager.post(
            PaywallEvent.paywallPresented(
                paywallType = paywallType,
                groupName = paywallPlan.groupName,
                internalName = paywallPlan.internalName,
                triggerLocation = trigger.id,
                location = location,
                productId = selectedPurchase?.product?.identifier,
                annualTrialLength = primaryProductId,
                monthlyTrialLength = secondaryProductId
            )
        )
        appEventManager.post(PaywallEvent.paywallPageViewed(paywallType, "Paywall"))
    }

    /**
     * Closes without posting a dismiss event, unlike dismiss.
     */
    fun close() = finish()

    fun openConditions() = outgoingManager.openUrl(conditionsUrl)

    fun dismiss() {
        appEventManager.post(
            PaywallEvent.paywallDismissed(
                paywallType = "Paywall Timeline",
                groupName = paywallPlan.groupName,
                internalName = paywallPlan.internalName,
                triggerLocation = trigger.id,
                location = location,
                productId = selectedPurchase?.product?.identifier,
                annualTrialLength = primaryProductId,
                monthlyTrialLength = secondaryProductId
            )
        )
        finish()
    }

    private fun finish() {
        // invoke returns Unit, which is non-null, so Done is emitted only when no onFinished
        // callback was supplied.
        onFinished?.invoke() ?: run {
            mutableStepLiveData.value = PaywallTimelineStep.Done
        }
    }

    fun restorePurchases() {
        // Shows Loading while the restore runs; both outcomes replace it.
        mutableStepLiveData.value = PaywallTimelineStep.Loading
        inAppPurchaseService.restorePurchases()
            .onFulfilled {
                // A null restore result is reported as an empty product.
                appEventManager.post(
                    PaywallEvent.paywallRestoreSuccess(
                        paywallType = paywallType,
                        product = it?.planType ?: "",
                        location = location
                    )
                )
                mutableStepLiveData.value = PaywallTimelineStep.Success
            }
            .fail {
                appEventManager.post(
                    PaywallEvent.paywallRestoreError(
                        paywallType = paywallType,
                        reason = it.toErrorMessage(),
                        location = location
                    )
                )
                // The error is logged as an event and also shown to the user, then the offer is
                // reloaded so Loading gives way to Subscription again, or, if that reload fails,
                // the paywall closes.
                messageBarManager.reportError(it)
                loadOffering()
            }
    }

}
