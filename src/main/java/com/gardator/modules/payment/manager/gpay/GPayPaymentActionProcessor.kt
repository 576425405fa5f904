/*
 * Drives a Google Pay payment for intents whose next action is OPEN_GOOGLE_PAY. initLauncher must
 * run first to create the launcher. processPayment then starts the sheet, returns a pending
 * promise and watches the launcher's results. A cancel or failure rejects the promise at once.
 * Completion starts a poller that fetches the intent from the service until its status is
 * succeeded, canceled or failed, then settles the promise and clears intentId and pendingPromise,
 * so later ticks and results are ignored.
 */
package com.gardator.modules.payment.manager.gpay

import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IPaymentIntentService
import com.gardator.modules.payment.manager.stripe.getStripeClientSecret
import com.gardator.modules.payment.manager.stripe.getStripePublicKey
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.extension.orElseValue
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.ticker.Ticker
import com.gardator.modules.payment.R
import com.gardator.modules.payment.manager.IPaymentActionProcessor
import com.gardator.modules.payment.manager.PaymentException
import com.synedor.utils.Context
import java.lang.ref.WeakReference
import java.util.Locale
import com.gardator.common_utils.model.IComponentActivity

class GPayPaymentActionProcessor(
    private val paymentIntentService: IPaymentIntentService,
    private val configurationService: IConfigurationService
) : IPaymentActionProcessor {

    /**
     * Lazily created so no ticker exists until a payment completes and polling is first needed.
     */
    private val poller: Ticker by lazy { Ticker(2.5, ::executePolling) }

    /**
     * Set by processPayment and cleared by stopPolling; a null id makes the next tick stop
     * polling.
     */
    private var intentId: Id? = null
    private var pendingPromise: PendingPromise<PaymentIntent>? = null

    private var launcher: IGPayLauncher? = null

    /**
     * Exposes the launcher only for availability checks; null until initLauncher has run.
     */
    val availableChecker: GPayAvailableChecker?
        get() = launcher

    private val disposal = Disposal()

    /**
     * Compares case-insensitively, so "open_google_pay" also matches; a missing action gives
     * false.
     */
    override fun canProcess(paymentIntent: PaymentIntent) =
        paymentIntent.nextPaymentAction
            ?.uppercase(Locale.ROOT)
            ?.let { it == "OPEN_GOOGLE_PAY" }
            ?: false

    /**
     * Google Pay needs no extra action data; the client secret is read from the intent in
     * processPayment.
     */
    override fun getPaymentActionData(paymentIntent: PaymentIntent, method: PaymentMethod) = null

    fun initLauncher(
        activityWeakRef: WeakReference<IComponentActivity>,
        paymentIntent: PaymentIntent
    ) {
        // The intent's own Stripe key is combined through orElseValue with the configured key.
        // Each call replaces any earlier launcher.
        launcher = GPayLauncher(
            activityWeakRef = activityWeakRef,
            stripePublicKey = paymentIntent.stripePublicKey
                .orElseValue(configurationService.getStripePublicKey())
        )
    }

    /**
     * Rejects straight away with invalidPaymentActionData when the intent carries no Stripe client
     * secret.
     */
    override fun processPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        val clientSecret = paymentIntent.getStripeClientSecret()
            ?: return Promise(PaymentException.invalidPaymentActionData)

        // Drops the observer from any earlier payment so it cannot settle the new promise.
        disposal.disposeAll()
        launcher?.confirmPayment(clientSecret)

        // intentId and pendingPromise are replaced here, so a call made during another payment
        // takes over polling and the earlier promise is no longer reachable.
        intentId = paymentIntent.id
        pendingPromise = PendingPromise()

        launcher
            ?.results
            ?.observeSkippingFirst { result ->
                // Ignore results once the payment has been settled
                if (pendingPromise?.isSettled.orDefault(true) || result == null) {
                    return@observeSkippingFirst
                }
                when (result) {
                    // Completion does not resolve; polling confirms the server-side status first.
                    IGPayLauncher.GPayPaymentResult.completed -> poller.tick()
                    is IGPayLauncher.GPayPaymentResult.failed -> pendingPromise
                        ?.reject(Exception(Context.getString2(R.string.gpay_payment_failed)))
                    IGPayLauncher.GPayPaymentResult.cancelled -> pendingPromise
                        ?.reject(PaymentException.canceled)
                }
            }
            ?.addTo(disposal)

        // The fallback only applies if pendingPromise is null here, since it was assigned just
        // above.
        return pendingPromise ?: Promise(Exception(Context.getString2(R.string.gpay_payment_error)))
    }

    /**
     * Each tick fetches the intent and passes a fulfilled fetch to processIntent.
     */
    private fun executePolling() {
        intentId
            ?.let { id ->
                paymentIntentService
                    .fetchPaymentIntent(id)
                    .onFulfilled(::processIntent)
            }
            ?: stopPolling()
    }

    /**
     * Resets the state so later observer results and ticks see no pending payment.
     */
    private fun stopPolling() {
        poller.stop()
        pendingPromise = null
        intentId = null
    }

    private fun processIntent(paymentIntent: PaymentIntent) {
        pendingPromise
            ?.takeUnless { it.isSettled }
            ?.also {
                // Statuses other than the three terminal ones leave the promise pending and
                // polling continues.
                when (paymentIntent.status) {
                    PaymentIntentStatus.succeeded -> {
                        it.resolve(paymentIntent)
                        stopPolling()
                    }
                    PaymentIntentStatus.canceled -> {
                        it.reject(PaymentException.canceled)
                        stopPolling()
                    }
                    PaymentIntentStatus.failed -> {
                        it.reject(PaymentException.failed(paymentIntent.failReason))
                        stopPolling()
                    }
                    else -> Unit
                }
            }
            ?: stopPolling()
    }

    companion object
}
