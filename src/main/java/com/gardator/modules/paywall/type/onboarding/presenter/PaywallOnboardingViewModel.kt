/*
 * Drives the onboarding paywall screen: construction fetches the plan's offering, and the result
 * becomes a Subscription step with the annual purchase preferred over the monthly one, or closes
 * the screen with an error message. The fields selectedPurchase, annualProductId and
 * regularProductId are filled by onOfferingLoaded and read by the later analytics events, so
 * events posted before the offering arrives carry nulls. subscribe and restorePurchases move the
 * step to Loading, then to Success, or on failure reload the offering so the Subscription step
 * returns. close either calls the onFinished callback or publishes Done, never both.
 */
package com.gardator.modules.paywall.type.onboarding.presenter

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalsatia.model.paywall.CustomerPlanInfo
import com.dalsatia.model.paywall.InAppOffering
import com.dalsatia.model.paywall.InAppPurchase
import com.dalsatia.service.paywall.IInAppPurchaseService
import com.gardator.common_utils.extension.anemone.toErrorMessage
import com.gardator.modules.paywall.R
import com.gardator.modules.paywall.event.PaywallEvent
import com.gardator.modules.paywall.manager.IPaywallPurchaseManager
import com.gardator.modules.paywall.model.PaywallPlan
import com.gardator.modules.paywall.type.onboarding.model.PaywallOnboardingModel
import com.gardator.modules.paywall.type.onboarding.model.PaywallOnboardingStep
import com.gardator.mozart.architecture.viewmodel.ViewModel
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager

/**
 * onFinished may be null, in which case close publishes Done instead.
 */
internal class PaywallOnboardingViewModel(
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val outgoingManager: IOutgoingManager,
    private val paywallManager: IPaywallPurchaseManager,
    private val inAppPurchaseService: IInAppPurchaseService,
    private val conditionsUrl: String,
    private val paywallPlan: PaywallPlan,
    private val trigger: PaywallTrigger,
    private val onFinished: (() -> Unit)?,
    private val paywallType: String = "Paywall Onboarding",
    private val location: String,
    private val restorePurchaseEnabled: Boolean
) : ViewModel() {

    /**
     * The id of the chosen trigger is sent as the trigger location of every paywall event.
     */
    internal sealed class PaywallTrigger(val id: String) {
        object EntryPoint : PaywallTrigger("Entry point")
        object Onboarding : PaywallTrigger("Onboarding")
    }

    /**
     * Only written inside this class; the view reads it through getStep as read-only LiveData, and
     * every write uses setValue, which LiveData requires on the main thread.
     */
    private val stepState = MutableLiveData<PaywallOnboardingStep>()

    /**
     * Set once the offering loads; while it is null, subscribe posts its started event and then
     * returns early.
     */
    private var selectedPurchase: InAppPurchase? = null
    /**
     * Holds the annual purchase's free-trial day count, not an id, or null when the offering has
     * no annual purchase; reported as annualTrialLength.
     */
    private var annualProductId: Int? = null
    /**
     * Monthly counterpart of annualProductId: the monthly purchase's free-trial days, reported as
     * monthlyTrialLength.
     */
    private var regularProductId: Int? = null

    init {
        // Published before the fetch starts so the view shows the offering loader; calling
        // setValue here means the view model has to be created on the main thread.
        stepState.setValue(PaywallOnboardingStep.LoadingOffering)
        loadOffering()
    }

    /**
     * Also called after a failed purchase or restore; it does not reset the step, so the screen
     * stays on Loading until the fetch resolves.
     */
    private fun loadOffering() {
        inAppPurchaseService.fetchProduct(paywallPlan.revenueCatOfferingId)
            .onFulfilled { offering -> onOfferingLoaded(offering) }
            .fail { error -> showOfferingError(error) }
    }

    /**
     * Example: an offering with only a monthly purchase gives a monthly default, isAnnualPlan
     * false, annualProductId null and the placeholder text as the annual plan id; with neither
     * purchase the method throws instead of publishing a step.
     */
    private fun onOfferingLoaded(offering: InAppOffering) {
        // The annual plan is preferred, the monthly one is the fallback
        val defaultPurchase = (offering.annual ?: offering.monthly)
            ?: throw IllegalStateException("Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading")
            ?: throw IllegalStateException("Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading")

        regularProductId = offering.monthly?.product?.freeTrialDays
        annualProductId = offering.annual?.product?.freeTrialDays

        // Stored so subscribe buys exactly the purchase whose price is shown.
        selectedPurchase = defaultPurchase

        // isAnnualPlan matches the default choice: true exactly when the annual purchase exists
        // and was therefore picked.
        stepState.setValue(
            PaywallOnboardingStep.Subscription(
                model = PaywallOnboardingModel(
                    planName = paywallPlan.groupName,
                    formattedPrice = defaultPurchase.priceFormatted,
                    formattedIntroductoryPrice = defaultPurchase.introductoryPrice,
                    freeTrialPeriodInDays = defaultPurchase.freeTrialDays,
                    isAnnualPlan = offering.annual != null
                )
            )
        )

        // Missing plans are reported with a fixed placeholder text rather than null.
        val getMonthlyPlanIdFromBEService = offering.monthly?.identifier
            ?: "NOT AVAILABLE ON PAYWALL ONBOARDING"
        val getAnnualPlanIdFromBEService = offering.annual?.identifier
            ?: "NOT AVAILABLE ON PAYWALL ONBOARDING"

        appEventManager.post(
            PaywallEvent.paywallLoadingSuccess(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                getMonthlyPlanIdFromBEService,
                getAnnualPlanIdFromBEService,
                location,
                productId = selectedPurchase?.product?.identifier,
                offeringId = offering.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId
            )
        )
    }

    /**
     * The error event needs the purchase-history result as paymentEnabled, so it is posted only
     * from that fetch's fulfilled callback, after the screen has already been closed.
     */
    private fun showOfferingError(error: Exception) {
        close()
        messageBarManager.showError(R.string.generic_somethingWrongMessage)

        inAppPurchaseService.fetchPurchaseHistory()
            .onFulfilled { hasPurchaseInPaywall ->
                appEventManager.post(
                    PaywallEvent.paywallLoadingError(
                        paywallType = paywallType,
                        groupName = paywallPlan.groupName,
                        internalName = paywallPlan.internalName,
                        triggerLocation = trigger.id,
                        reason = error.message
                            ?: "Paywall ${paywallPlan.internalName} with offering id ${paywallPlan.revenueCatOfferingId} not loading",
                        location = location,
                        paymentEnabled = hasPurchaseInPaywall
                    )
                )
            }
    }

    fun openConditions() {
        outgoingManager.openUrl(conditionsUrl)
    }

    /**
     * The started event is posted even when no purchase is selected; its plan id is then an empty
     * string and hasFreeTrial false.
     */
    fun subscribe(activity: Activity) {
        appEventManager.post(
            PaywallEvent.paywallSubscribeStarted(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                selectedPlan = selectedPurchase?.rate?.id ?: "",
                hasFreeTrial = selectedPurchase?.hasFreeTrial() ?: false,
                location = location,
                productId = selectedPurchase?.product?.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId
            )
        )
        // Copies the field into a non-null local that the purchase callbacks capture; without a
        // loaded purchase the step is left unchanged.
        val selectedPurchase = selectedPurchase ?: return
        stepState.setValue(PaywallOnboardingStep.Loading)

        // The trailing lambda reports the in-progress state; the promise's result may be null,
        // which counts as not paid through the == true check.
        paywallManager.startPurchase(activity, selectedPurchase) { hasPurchaseInPaywall ->
            trackSubscribeInProgress(selectedPurchase, hasPurchaseInPaywall)
        }
            .onFulfilled { hasPurchaseInPaywall ->
                trackSubscribed(
                    selectedPurchase,
                    hasPurchaseInPaywall == true
                )
            }
            .fail { error ->
                trackSubscribeError(
                    selectedPurchase,
                    error
                )
            }
    }

    private fun trackSubscribeInProgress(
        selectedPurchase: InAppPurchase,
        hasPurchaseInPaywall: Boolean
    ) {
        appEventManager.post(
            PaywallEvent.paywallSubscribeInprogress(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                selectedPurchase.rate.id,
                selectedPurchase.hasFreeTrial(),
                location = location,
                productId = selectedPurchase.product.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId,
                isPaid = hasPurchaseInPaywall
            )
        )
    }

    private fun trackSubscribed(selectedPurchase: InAppPurchase, hasPurchaseInPaywall: Boolean) {
        appEventManager.post(
            PaywallEvent.paywallSubscribed(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                selectedPurchase.rate.id,
                selectedPurchase.hasFreeTrial(),
                location = location,
                productId = selectedPurchase.product.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId
            )
        )
        // Success is published only after a fulfilled purchase; failures go to trackSubscribeError
        // instead.
        stepState.setValue(PaywallOnboardingStep.Success)
    }

    private fun trackSubscribeError(selectedPurchase: InAppPurchase, error: Exception) {
        // Uses the exception's own message when present, otherwise the converted error text.
        val errorMessage = error.message ?: error.toErrorMessage()
        appEventManager.post(
            PaywallEvent.paywallSubscribeError(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                selectedPurchase.rate.id,
                selectedPurchase.hasFreeTrial(),
                location = location,
                productId = selectedPurchase.product.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId,
                reason = errorMessage
            )
        )
        // Reloads the offering so the screen leaves Loading and returns to the Subscription step
        // with a fresh default purchase.
        loadOffering()
    }

    /**
     * Events use whatever selectedPurchase and trial lengths hold at call time, which are null if
     * the offering has not loaded yet.
     */
    fun onPresented() {
        appEventManager.post(
            PaywallEvent.paywallPresented(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                location,
                productId = selectedPurchase?.product?.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId
            )
        )
        // A second, generic page-view event follows with the fixed page name.
        appEventManager.post(PaywallEvent.paywallPageViewed(paywallType, "Paywall"))
    }

    fun onBackPressed() {
        close()
    }

    /**
     * Unlike onBackPressed, a dismissal is tracked before closing.
     */
    fun onDismissed() {
        appEventManager.post(
            PaywallEvent.paywallDismissed(
                paywallType,
                paywallPlan.groupName,
                paywallPlan.internalName,
                trigger.id,
                location = location,
                productId = selectedPurchase?.product?.identifier,
                annualTrialLength = annualProductId,
                monthlyTrialLength = regularProductId
            )
        )
        close()
    }

    /**
     * With a callback, Done is never published and the callback alone decides what closing means.
     */
    private fun close() {
        if (onFinished != null) {
            onFinished.invoke()
        } else {
            stepState.setValue(PaywallOnboardingStep.Done)
        }
    }

    fun isRestorePurchaseEnabled(): Boolean {
        return restorePurchaseEnabled
    }

    fun getStep(): LiveData<PaywallOnboardingStep> = stepState

    /**
     * Shares the Loading step with subscribe; both end in Success or in a reload of the offering.
     */
    fun restorePurchases() {
        stepState.setValue(PaywallOnboardingStep.Loading)
        inAppPurchaseService.restorePurchases()
            .onFulfilled { onRestoreSuccess(it) }
            .fail { onRestoreError(it) }
    }

    /**
     * info may be null; the product is then reported as an empty string.
     */
    private fun onRestoreSuccess(info: CustomerPlanInfo?) {
        appEventManager.post(
            PaywallEvent.paywallRestoreSuccess(
                paywallType = paywallType,
                product = info?.planType.orEmpty(),
                location = location
            )
        )
        stepState.setValue(PaywallOnboardingStep.Success)
    }

    private fun onRestoreError(error: Exception) {
        appEventManager.post(
            PaywallEvent.paywallRestoreError(
                paywallType = paywallType,
                reason = error.toErrorMessage(),
                location = location
            )
        )
        // Unlike a subscribe failure, a restore failure is also shown to the user through
        // reportError before the offering is reloaded.
        messageBarManager.reportError(error)
        loadOffering()
    }
}
