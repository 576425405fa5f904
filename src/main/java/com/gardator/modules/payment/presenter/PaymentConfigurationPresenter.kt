/*
 * Drives the payment configuration screen from a PaymentInteractor. While the screen is resumed,
 * it observes the interactor's intent and status, and each change rebuilds the whole screen state
 * and renders it. That state comes from the current intent, the product extras, the delegate's
 * cancellation policy and the promotion settings. Status changes also trigger side effects:
 * dismissing on cancel, reporting errors through the delegate or the message bar, and posting
 * reload or completion notifications. Observers are collected in a Disposal on resume and all
 * disposed on pause, so subscriptions exist only between those two calls.
 */
package com.gardator.modules.payment.presenter

import com.dalsatia.model.generic.Price
import com.dalsatia.model.generic.plus
import com.dalsatia.model.generic.scaleBy
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentCommissionModel
import com.dalsatia.service.request.resolveSportId
import com.gardator.foundation.extension.foldEntries
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.modules.payment.R
import com.gardator.modules.payment.coordinator.PaymentIntentProvider
import com.gardator.modules.payment.event.PaymentEvent
import com.gardator.modules.payment.extension.label
import com.gardator.modules.payment.interactor.PaymentInteractor
import com.gardator.modules.payment.interactor.PaymentInteractorStatus
import com.gardator.modules.payment.model.IPaymentConfiguratorDelegate
import com.gardator.modules.payment.model.IPaymentDelegate
import com.gardator.modules.payment.view.IPaymentConfigurationView
import com.gardator.modules.payment.view.PaymentConfigurationCancellationPolicyState
import com.gardator.modules.payment.view.PaymentConfigurationClubCommunicationsState
import com.gardator.modules.payment.view.PaymentConfigurationExtrasState
import com.gardator.modules.payment.view.PaymentConfigurationPriceState
import com.gardator.modules.payment.view.PaymentConfigurationState
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.core.IView
import java.math.BigDecimal

class PaymentConfigurationPresenter(
    private val interactor: PaymentInteractor,
    private val infoView: IView?,
    private val permissionCheckerView: IView?,
    private val internalIntentProvider: PaymentIntentProvider.Internal,
    private val externalIntentProvider: PaymentIntentProvider.External,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configuratorDelegate: IPaymentConfiguratorDelegate?
): Presenter<IPaymentConfigurationView>() {

    /**
     * Holds the observers registered in onResume and is emptied in onPause, so each resume starts
     * with a fresh set instead of piling observers up across resumes.
     */
    private val disposal = Disposal()

    private val paymentDelegate: IPaymentDelegate get() = interactor.delegate

    /**
     * Read from the live data on every access, so it reflects the latest intent and may be null
     * before the first load.
     */
    private val paymentIntent get() =
        interactor.intentLiveData.value

    private fun notifyIntentLoaded(paymentIntent: PaymentIntent) {
        paymentDelegate.onPaymentIntent(paymentIntent, view)
    }

    private fun showPaymentError(e: Exception) {
        paymentDelegate.onPaymentError(e, view)
    }

    /**
     * Reports loaded only when a formatted price exists and the interactor is not busy; otherwise
     * it reports updating with whatever price is currently known, possibly null. Commission flags
     * are computed the same way in both branches: a non-null commission sets hasCommission, and
     * any model other than commission, including a null intent, counts as cost.
     */
    private val priceState get(): PaymentConfigurationPriceState {
        val price = this.paymentIntent?.price?.formatCurrency()
        return if (price != null && !interactor.isBusy) {
            val hasCommission = paymentIntent?.commission != null
            val commissionAsCost = paymentIntent?.commissionModel != PaymentIntentCommissionModel.commission
            PaymentConfigurationPriceState.loaded(price, hasCommission, commissionAsCost)
        } else {
            val prevPrice = this.paymentIntent?.price?.formatCurrency()
            val hasCommission = paymentIntent?.commission != null
            val commissionAsCost = paymentIntent?.commissionModel != PaymentIntentCommissionModel.commission
            PaymentConfigurationPriceState.updating(prevPrice, hasCommission, commissionAsCost)
        }
    }

    private fun navigateToPayment() {
        val intent = internalIntentProvider.attachPaymentView(interactor, view)
        navigationManager.show(intent)
    }

    private fun showInfo() {
        infoView?.let { view?.addChildView(it) }
    }

    private fun showPermissionChecker() {
        permissionCheckerView?.let { view?.removeChildView(it) }
    }

    /**
     * All four sub-states are computed before rendering so one renderState call carries a single
     * snapshot; the only thing the status decides is canceling versus loaded.
     */
    private fun updateView() {
        val extras = extrasState
        val price = priceState
        val cancelationPolicy = cancellationPolicyState
        val clubCommunications = clubCommunicationsState

        if (interactor.status.value == PaymentInteractorStatus.canceling) {
            view?.renderState(PaymentConfigurationState.canceling(
                extras,
                price,
                cancelationPolicy,
                clubCommunications
            ))
        } else {
            view?.renderState(PaymentConfigurationState.loaded(
                extras,
                price,
                cancelationPolicy,
                clubCommunications
            ))
        }
    }

    /**
     * Hidden when the delegate returns no policy for the current, possibly null, intent.
     */
    private val cancellationPolicyState get(): PaymentConfigurationCancellationPolicyState {
        val cancelationPolicy = paymentDelegate.getCancelationPolicy(paymentIntent)
            ?: return PaymentConfigurationCancellationPolicyState.hidden

        return PaymentConfigurationCancellationPolicyState.show(cancelationPolicy.item)
    }

    private val clubCommunicationsState get(): PaymentConfigurationClubCommunicationsState {
        // Club communications appear only when the delegate allows promotions and has a tenant id;
        // the toggle value comes from the interactor's account setting.
        val isPromotionEnabled = paymentDelegate.isPromotionApplicable && paymentDelegate.tenantId != null
        return if (isPromotionEnabled) {
            PaymentConfigurationClubCommunicationsState.show(interactor.isAccountEnabled())
        } else {
            PaymentConfigurationClubCommunicationsState.hidden
        }
    }

    /**
     * Hidden when the product has no extras; otherwise the first extra supplies the currency for
     * the zero starting total below.
     */
    private val extrasState get(): PaymentConfigurationExtrasState {
        val extra = interactor.productExtras.firstOrNull()
            ?: return PaymentConfigurationExtrasState.hidden

        val extraInfo = interactor.extraInfo ?: mapOf()

        // Builds one label per extra that has a quantity in extraInfo, ordered by type;
        // mapNotNullCatching drops any extra whose label building fails.
        val filledExtras = interactor.productExtras
            .sortedBy { it.type }
            .filter { extraInfo[it] != null }
            .mapNotNullCatching {
                val amount = extraInfo[it] ?: 0
                // A quantity of 2 gives a dash, then 2, then the extra's label for the sport
                // resolved from the delegate's payment request.
                val priceLabel = "- $amount ${it.label(paymentDelegate.createPaymentRequest().resolveSportId())}"
                priceLabel
            }

        // Sums each extra's unit price scaled by its quantity, e.g. quantities 2 and 1 at prices 5
        // and 3 give 13, in the first extra's currency.
        val extraPrice = (interactor.extraInfo ?: mapOf())
            .foldEntries(Price(BigDecimal.ZERO, extra.price.currency)) { acc, next -> acc + (next.key.price.scaleBy(next.value)) }
            .formatCurrency()

        // Empty versus filled depends on extraInfo having any entries, not on how many labels
        // survived.
        return if (extraInfo.isEmpty())
            PaymentConfigurationExtrasState.empty(paymentDelegate.title.orEmpty())
        else PaymentConfigurationExtrasState.filled(paymentDelegate.title.orEmpty(), extraPrice, filledExtras)
    }

    ////////////////////////////////////// Callback //////////////////////////////////////////

    fun openCancellationPolicy() {
        // Returns silently when there is no policy URL or the provider gives no intent for it.
        val url = paymentDelegate.getCancelationPolicy(paymentIntent)?.url ?: return
        val intent = externalIntentProvider.openWebPage(url, R.string.payment_cancellation_policy) ?: return
        navigationManager.show(intent)
    }

    fun showRefundDialog() {

        // The no-commission message is used only when a commission exists with an amount equal to
        // zero; compareTo ignores scale, so 0.00 also matches, while a null intent or commission
        // falls to the standard message.
        val messageId = if (paymentIntent?.commission?.amount?.compareTo(BigDecimal.ZERO) == 0)
            R.string.payment_refund_message_no_commission
        else
            R.string.payment_refund_message

        val dialog = DialogIntent()
            .withTitle(R.string.payment_refund_title)
            .withMessage(messageId)
            .withPositiveAction(R.string.payment_refund_ok)
            .withCancelable()

        navigationManager.showDialog(dialog, DialogAnimation.standard)

    }

    fun openPaymentHelp() {
        val intent = internalIntentProvider.openInteractorSettings(
            interactor = this.interactor
        )

        navigationManager.show(intent)
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    /**
     * Posts the open event with the intent as it stands before the reload, which may be null, then
     * reloads and registers observers.
     */
    override fun onResume() {
        super.onResume()
        appEventManager.post(PaymentEvent.configurationOpen(paymentDelegate, paymentIntent))
        interactor.reload()

        // Skips the first delivery, so only intent changes after subscribing trigger a re-render.
        interactor.intentLiveData.observeSkippingFirst { updateView() }.addTo(disposal)

        // Null statuses are ignored; every other status re-renders before its specific handling.
        interactor.status.observe {
            if (it == null) return@observe

            updateView()

            when (it) {
                PaymentInteractorStatus.canceled -> {
                    view?.let { navigationManager.dismiss(it, animated = true) }
                }
                is PaymentInteractorStatus.error -> {

                    // Errors go to the payment delegate when an intent is already loaded,
                    // otherwise to the generic message bar.
                    val paymentIntent = paymentIntent
                    if (paymentIntent != null)
                        showPaymentError(it.error)
                    else
                        messageBarManager.reportError(it.error)
                }
                is PaymentInteractorStatus.loaded -> {
                    paymentIntent?.let {
                        appEventManager.post(PaymentEvent.paymentReload(paymentDelegate, it))
                    }
                }
                is PaymentInteractorStatus.completed -> {
                    paymentIntent?.let {
                        notifyIntentLoaded(it)
                    }
                }
                else -> {
                    // do nothing
                }
            }
        }.addTo(disposal)

    }

    override fun onViewAttached() {
        super.onViewAttached()
        showInfo()
        showPermissionChecker()
    }

    fun setPaymentOption(value: Boolean) {
        interactor.setEnabledSetting(value)
    }

    /**
     * With a configurator delegate, navigation waits until that delegate runs the continue action;
     * without one it happens at once.
     */
    fun configurePayment() {
        if (configuratorDelegate != null) {
            configuratorDelegate.setContinueAction { navigateToPayment() }
        } else {
            navigateToPayment()
        }
    }

    fun cancelPayment() {
        interactor.cancelPayment()
    }

}
