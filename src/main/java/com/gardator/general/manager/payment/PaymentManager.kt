/*
 * Runs the payment-intent lifecycle on top of IPaymentIntentService: it creates and updates
 * intents, suggests a default method, and drives processing to a final state. process() first
 * selects a method if needed, then processStatus re-reads each returned intent's status and
 * recurses through processor actions, completion and polling until it succeeds or rejects.
 * processingId and processingStart are shared by process, cancel and processStatus; cancel clears
 * them, so a running loop rejects as canceled at its next step. Deep links and app events go to
 * the processors that also implement those handler interfaces.
 */
package com.gardator.general.manager.payment

import android.net.Uri
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Id
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentSplitItemRequest
import com.dalsatia.model.PaymentIntentStatus
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.PaymentMethodType
import com.dalsatia.model.ProductExtra
import com.dalsatia.model.Wallet
import com.dalsatia.service.IPaymentIntentService
import com.dalsatia.service.request.PaymentIntentRequest
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.promise.Promise
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import java.math.BigDecimal
import java.util.Date

class PaymentManager(
    private val paymentActionProcessors: List<IPaymentActionProcessor>,
    private val storage: IKeyValueStorage,
    private val paymentIntentService: IPaymentIntentService
) : IPaymentManager,
    IDeepLinkHandler,
    IAppEventHandler {

    override fun create(paymentIntentRequest: PaymentIntentRequest): Promise<PaymentIntent> {
        return paymentIntentService.createPaymentIntent(paymentIntentRequest)
    }

    override fun selectProductExtra(paymentIntent: PaymentIntent, productExtras: Map<ProductExtra, Int>): Promise<PaymentIntent> {
        return paymentIntentService.updatePaymentIntent(paymentIntent, productExtras)
    }

    override fun selectVoucher(paymentIntent: PaymentIntent, voucherId: Id): Promise<PaymentIntent> {
        return paymentIntentService.updatePaymentIntent(paymentIntent.id, voucherId)
    }

    override fun selectPaymentMethod(paymentIntent: PaymentIntent, method: PaymentMethod): Promise<PaymentIntent> {
        // Every processor is asked for method data, and the first non-null result in list order is
        // sent with the update; if none returns a value, null is sent.
        val methodSpecificData = paymentActionProcessors.mapNotNullCatching { it.paymentMethodData(paymentIntent, method) }.firstOrNull()

        // QuickPay choices are not remembered. The id is written before the update runs, so it
        // stays stored even if the service call later fails.
        if (method.methodType != PaymentMethodType.quickPay) {
            storage.putString(KEY_LAST_PAYMENT_METHOD, method.id.value)
        }

        return paymentIntentService.updatePaymentIntent(paymentIntent.id, method, methodSpecificData)
    }

    /**
     * processingId names the intent whose processing loop may still advance. processingStart is
     * the Date token of the process() call that currently owns that state.
     */
    private var processingId: Id? = null
    private var processingStart: Date? = null

    override fun process(paymentIntent: PaymentIntent, paymentMethod: PaymentMethod?): Promise<PaymentIntent> {
        val start = Date()
        processingId = paymentIntent.id
        processingStart = start

        // A new selection happens only when a method is given and its id differs from the intent's
        // selected one. A null or already-selected method goes straight to the status loop.
        val selectedMethodPromise = if (paymentMethod != null && paymentMethod.id != paymentIntent.selectedPaymentMethodId) {
            selectPaymentMethod(paymentIntent, paymentMethod)
        } else {
            Promise(paymentIntent)
        }
        return selectedMethodPromise.thenPromise(this::processStatus).always {
            // This is an identity check on the Date object. If a second process() call starts
            // before the first one settles, it replaces processingStart, so the first call's
            // cleanup leaves the newer run's state alone.
            if (processingStart === start) {
                processingId = null
                processingStart = null
            }
        }
    }

    override fun cancel(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // State is cleared only for the intent being processed. Its loop then fails the
        // processingId check in processStatus and rejects as canceled, whatever the service cancel
        // returns.
        if (processingId == paymentIntent.id) {
            processingId = null
            processingStart = null
        }
        return paymentIntentService.cancelPaymentIntent(paymentIntent.id)
    }

    override fun refresh(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        return paymentIntentService.fetchPaymentIntent(paymentIntent.id)
    }

    override fun splitPayment(paymentIntent: PaymentIntent, items: List<PaymentIntentSplitItemRequest>): Promise<PaymentIntent> {
        return paymentIntentService.updatePaymentIntent(paymentIntent, items)
    }

    /**
     * The checks run in priority order: an offer, the remembered non-quickPay method, a wallet
     * that covers the price, a direct method, then a lone option. Otherwise the result is null.
     */
    override fun defaultPaymentMethod(paymentIntent: PaymentIntent): PaymentMethod? {
        val methods = paymentIntent.availablePaymentMethods

        // If there is an offer, auto-select it
        val offer = methods.firstOrNull { it.methodType == PaymentMethodType.offer }
        offer?.let { return it }

        // Base selection on last payment method (if not a quickPay)
        val storedMethod = Id(storage.getString(KEY_LAST_PAYMENT_METHOD) ?: "")
        methods.firstOrNull { it.id == storedMethod }?.let {
            if (it.methodType != PaymentMethodType.quickPay) {
                return it
            }
        }

        // If we have enough amount in any wallet, use it
        methods.firstOrNull { ((it.data as? Wallet)?.balance?.amount ?: BigDecimal.ZERO) >= paymentIntent.price.amount }?.let {
            return it
        }

        // Select any direct payment option
        methods.firstOrNull { it.methodType == PaymentMethodType.direct }?.let {
            return it
        }

        // If there is only a single payment option, use it
        if (methods.size == 1) {
            methods.firstOrNull()?.let { return it }
        }

        // Unable to select a payment method automatically
        return null
    }


    /**
     * Calls every implied method based on the payment intent's status
     * returns a promise of the final payment intent or rejects with a [PaymentException]
     */
    private fun processStatus(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // This check runs before every step, so a cancel, or a newer process() call for another
        // intent, stops this loop with a canceled rejection.
        if (processingId != paymentIntent.id) return Promise(PaymentException.canceled)

        return when (paymentIntent.status) {
            PaymentIntentStatus.requiresPaymentMethod ->
                // Missing payment method
                Promise(PaymentException.missingPaymentMethod)

            // After the processor's action the returned intent is checked again, which allows
            // several actions to run one after another.
            PaymentIntentStatus.requiresPaymentMethodAction ->
                // Pending processor action
                processNextPaymentAction(paymentIntent)
                    .thenPromise { pi -> processStatus(pi) }

            PaymentIntentStatus.requiresConfirmation ->
                // Complete payment intent
                paymentIntentService.completePaymentIntent(paymentIntent.id, null)
                    .thenPromise { pi -> processStatus(pi) }

            // The loop keeps polling while the status stays processing. A failed fetch fulfills
            // with the previous intent, so a network error causes another poll instead of a
            // rejection.
            PaymentIntentStatus.processing ->
                // Wait a second, fetch, and iterate.
                Promise<PaymentIntent>(1.0) { fulfill, _ ->
                    paymentIntentService.fetchPaymentIntent(paymentIntent.id).fulfillOnError(paymentIntent).then(fulfill)
                }.thenPromise { pi -> processStatus(pi) }

            PaymentIntentStatus.failed ->
                Promise(PaymentException.failed(paymentIntent.failReason))

            PaymentIntentStatus.canceled ->
                Promise(PaymentException.canceled)

            PaymentIntentStatus.succeeded ->
                Promise(paymentIntent)
        }
    }

    /**
     * Finds the foremost processor capable of process the payment and forwards the action to it
     */
    private fun processNextPaymentAction(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // Only the first processor in list order that accepts the intent handles it; if none
        // accepts it, the call rejects with missingPaymentActionProcessor.
        return paymentActionProcessors.firstOrNull { it.canProcessPaymentAction(paymentIntent) }?.process(paymentIntent)
            ?: Promise(PaymentException.missingPaymentActionProcessor)
    }

    // region Processor and IPaymentActionProcessor forwarding

    private fun deepLinkHandlersFor(url: Uri): List<IDeepLinkHandler> {
        // This keeps only the processors that are also deep-link handlers and that accept this
        // url.
        return paymentActionProcessors.mapNotNullCatching { it as? IDeepLinkHandler }.filter { it.shouldProcess(url) }
    }

    override fun requiresAppReady(url: Uri): Boolean {
        return true
    }

    override fun requiresAuth(url: Uri): Boolean {
        return false
    }

    override fun shouldProcess(url: Uri): Boolean {
        return deepLinkHandlersFor(url).isNotEmpty()
    }

    override fun processUrl(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val deepLinkHandlersFor = deepLinkHandlersFor(url)
        // Matching handlers are tried in list order, and the loop stops at the first one that
        // reports it handled the url.
        for (i in deepLinkHandlersFor) {
            if (i.processUrl(url, appRelaunched, withUserInteraction)) return true
        }
        return false
    }

    override fun didReceiveEvent(event: IAppEvent) {
        // Every processor that implements IAppEventHandler receives each event, not just the first
        // one.
        val handlers = paymentActionProcessors.mapNotNullCatching { it as? IAppEventHandler }
        handlers.forEach { it.didReceiveEvent(event) }
    }

    // endregion

    companion object {
        /**
         * This storage key holds the id of the last non-quickPay method chosen in
         * selectPaymentMethod, which defaultPaymentMethod reads back.
         */
        private val KEY_LAST_PAYMENT_METHOD = "LastSelectedPaymentMethodId"
    }

}
