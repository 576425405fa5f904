/*
 * Drives a payment intent through its statuses until it ends, and hands deep links, app events and
 * payment-method actions to the injected processors. All server calls go to the payment intent
 * service. process marks an intent as active, confirms it with a new method if one is given, then
 * runs processStatus step by step until a final status. processStatus rejects any intent that is
 * no longer the active one, so cancelPayment or a later process call stops an earlier loop. The
 * last chosen method that is not quick pay is saved in key-value storage and read back when
 * picking a default method.
 */
package com.gardator.modules.payment.manager

import android.net.Uri
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.model.payment.ProductExtra
import com.dalsatia.model.payment.Wallet
import com.dalsatia.service.IPaymentIntentService
import com.dalsatia.service.request.PaymentIntentRequest
import com.dalsatia.model.payment.PaymentIntentSplitItemRequest
import com.gardator.common_utils.model.IComponentActivity
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.orDefault
import com.gardator.foundation.promise.Promise
import com.gardator.modules.payment.manager.gpay.GPayPaymentActionProcessor
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.util.Date

internal class PaymentManager(
    private val paymentActionProcessors: List<IPaymentActionProcessor>,
    private val storage: IKeyValueStorage,
    private val paymentIntentService: IPaymentIntentService
) : IPaymentManager {

    /**
     * Id of the intent whose status loop may go on; processStatus cancels any other intent.
     */
    private var activeIntentId: Id? = null
    /**
     * Token of the process call that owns the active state; it is compared by identity, so only
     * the call that set it clears it.
     */
    private var activeSince: Date? = null

    private fun findDeepLinkHandlers(url: Uri): List<IDeepLinkHandler> {
        fun asDeepLinkHandler(it: IPaymentActionProcessor): IDeepLinkHandler? {
            return it as? IDeepLinkHandler
        }
        // Keeps only processors that also implement IDeepLinkHandler and accept the URL, in list
        // order.
        return paymentActionProcessors.mapNotNullCatching(::asDeepLinkHandler).filter { it.canHandle(url) }
    }

    override fun canHandle(url: Uri): Boolean = findDeepLinkHandlers(url).isNotEmpty()

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // any stops at the first handler that returns true, so later matching handlers are not
        // called.
        return findDeepLinkHandlers(url).any { it.handle(url, appRelaunched, withUserInteraction) }
    }

    private fun asAppEventHandler(it: IPaymentActionProcessor): IAppEventHandler? {
        return it as? IAppEventHandler
    }

    override fun handle(event: IAppEvent) {
        // Each processor that is also an IAppEventHandler receives the event.
        paymentActionProcessors.mapNotNullCatching(::asAppEventHandler).forEach { it.handle(event) }
    }

    private fun processPaymentMethodAction(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // The first processor in list order that accepts the intent performs the action; if none
        // does, the result fails with missingPaymentActionProcessor.
        val action = paymentActionProcessors.firstOrNull { it.canProcess(paymentIntent) }
        return action?.processPayment(paymentIntent) ?: Promise(PaymentException.missingPaymentActionProcessor)
    }

    private fun processStatus(paymentIntent: PaymentIntent): Promise<PaymentIntent> =
        if (activeIntentId != paymentIntent.id) {
            Promise(PaymentException.canceled)
        } else when (paymentIntent.status) {
            // Confirmation sends null data, and the returned intent goes back through
            // processStatus.
            PaymentIntentStatus.requiresConfirmation -> paymentIntentService.updateData(paymentIntent.id, null).flatMap(::processStatus)
            PaymentIntentStatus.requiresPaymentMethodAction -> processPaymentMethodAction(paymentIntent).flatMap(::processStatus)
            PaymentIntentStatus.succeeded -> Promise(paymentIntent)
            PaymentIntentStatus.requiresPaymentMethod -> Promise(PaymentException.missingPaymentMethod)

            PaymentIntentStatus.processing -> Promise<PaymentIntent>(1.0) { fulfill, _ ->
                paymentIntentService.fetchPaymentIntent(paymentIntent.id).thenReturn(paymentIntent).onFulfilled(fulfill)
            }.flatMap(::processStatus)

            PaymentIntentStatus.canceled -> Promise(PaymentException.canceled)
            // The intent's failReason is carried into the exception.
            PaymentIntentStatus.failed -> Promise(PaymentException.failed(paymentIntent.failReason))
        }

    override fun createPaymentIntent(paymentIntentRequest: PaymentIntentRequest) = paymentIntentService.createPaymentIntent(paymentIntentRequest)

    override fun cancelPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // The active state is cleared only when it belongs to this intent, so cancelling another
        // intent leaves a running loop alone; once it is cleared, that loop ends with canceled at
        // its next step.
        if (activeIntentId == paymentIntent.id) {
            activeIntentId = null
            activeSince = null
        }
        return paymentIntentService.cancelPaymentIntent(paymentIntent.id)
    }

    override fun process(paymentIntent: PaymentIntent, method: PaymentMethod?): Promise<PaymentIntent> {
        // Each call creates its own Date object, which acts as a token for the cleanup in always.
        val since = Date()
        activeIntentId = paymentIntent.id
        activeSince = since

        // Only confirm with the given method when it differs from the one already set on the intent
        val promise = method?.let {
            if (it.id != paymentIntent.selectedPaymentMethodId) payWithMethod(paymentIntent, it) else Promise(paymentIntent)
        } ?: Promise(paymentIntent)

        // Example: call A starts, then call B for another intent replaces both fields; A's next
        // step fails with canceled, and when A finishes, activeSince holds B's token, so A leaves
        // B's state intact.
        return promise
                .flatMap(::processStatus)
                .always {
                    if (activeSince === since) {
                        activeIntentId = null
                        activeSince = null
                    }
                }
    }

    override fun authorizePayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> =
            paymentIntentService.fetchPaymentIntent(paymentIntent.id)

    // Preference: offer, last selected (unless quick pay), wallet covering the price, direct, then the first one
    override fun getPaymentMethod(paymentIntent: PaymentIntent): PaymentMethod? {
        val paymentMethods = paymentIntent.availablePaymentMethods
        paymentMethods.firstOrNull { it.methodType ==  PaymentMethodType.offer}
                ?.let { return it }

        // Reads the id that payWithMethod saves.
        val lastPaymentId = Id(storage.getString("LastSelectedPaymentMethodId") ?: "")
        paymentMethods.firstOrNull { it.id == lastPaymentId }?.let { method ->
            if (method.methodType != PaymentMethodType.quickPay)
                return method
        }

        // A method whose data is not a Wallet, or has no balance, counts as zero. Example: a
        // balance of 20 against a price of 15 matches, while a balance of 10 does not.
        paymentMethods.firstOrNull { ((it.data as? Wallet)?.balance?.amount ?: BigDecimal.ZERO) >= paymentIntent.price.amount }
            ?.let { return it }

        paymentMethods.firstOrNull { it.methodType == PaymentMethodType.direct }
            ?.let { return it }

        // This is null only when the intent offers no methods.
        return paymentMethods.firstOrNull()
    }

    override fun payWithMethod(paymentIntent: PaymentIntent, method: PaymentMethod): Promise<PaymentIntent> {
        fun getProcessorExtras(it: IPaymentActionProcessor) = it.getPaymentActionData(paymentIntent, method)

        // Takes the first non-null extra data from the processors in list order; it is null if
        // none gives any.
        val extraData = paymentActionProcessors.mapNotNullCatching(::getProcessorExtras).firstOrNull()
        // Quick pay choices are not saved, so getPaymentMethod's last-selected rule cannot point
        // to one saved here.
        if (method.methodType != PaymentMethodType.quickPay)
            storage.putString("LastSelectedPaymentMethodId", method.id.value)

        // The returned intent is what process passes on to processStatus.
        return paymentIntentService.confirmPayment(paymentIntent.id, method, extraData)
    }

    override fun prepareProductPayment(paymentIntent: PaymentIntent, productExtras: Map<ProductExtra, Int>): Promise<PaymentIntent> {
        return paymentIntentService.setProductExtras(paymentIntent, productExtras)
    }

    override fun processPartnersData(paymentIntent: PaymentIntent, partnersData: List<Pair<Id, Id>>): Promise<PaymentIntent> {
        return paymentIntentService.setPartners(paymentIntent.id, partnersData)
    }

    override fun applyVoucher(paymentIntent: PaymentIntent, voucherId: Id): Promise<PaymentIntent> {
        return paymentIntentService.applyVoucher(paymentIntent.id, voucherId)
    }

    override fun requiresLogin(url: Uri): Boolean = false
    
    /**
     * These are fixed answers for every URL.
     */
    override fun requiresTabBar(url: Uri): Boolean = true

    override fun updateItems(paymentIntent: PaymentIntent, items: List<PaymentIntentSplitItemRequest>): Promise<PaymentIntent> {
        return paymentIntentService.splitPayment(paymentIntent, items)
    }

    /**
     * Only the first GPayPaymentActionProcessor is used; if there is none, nothing happens.
     */
    override fun showPaymentActivity(activityWeakRef: WeakReference<IComponentActivity>, paymentIntent: PaymentIntent) {
        (paymentActionProcessors.filterIsInstance<GPayPaymentActionProcessor>().firstOrNull())?.initLauncher(activityWeakRef, paymentIntent)
    }

    override fun loadPaymentMethods(): Promise<Boolean> {
        // Returns a promise of false when there is no GPay processor or no availability checker.
        return (paymentActionProcessors.filterIsInstance<GPayPaymentActionProcessor>().firstOrNull())?.availableChecker?.checkAvailability().orDefault(Promise(false))
    }
}
