/*
 * Runs a payment step that sends the user to an external web page and learns the result only by
 * polling. processPayment opens the action URL and returns a pending promise. A return deep link
 * or a foreground event starts the poller, which fetches the intent and lets processIntentResult
 * settle the promise on a terminal status. The pending promise and the id are shared state, and
 * stopPolling clears them when the payment ends or when nothing is pending.
 */
package com.gardator.modules.payment.manager.web

import android.content.Intent
import android.net.Uri
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.service.IPaymentIntentService
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.ticker.Ticker
import com.gardator.modules.payment.R
import com.gardator.modules.payment.manager.IPaymentActionProcessor
import com.gardator.modules.payment.manager.PaymentException
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.message.IMessageBarManager

class WebPaymentActionProcessor(
    private val appScheme: String,
    private val contextProvider: IContextProvider,
    private val messageBarManager: IMessageBarManager,
    private val paymentIntentService: IPaymentIntentService
) : IPaymentActionProcessor, IDeepLinkHandler, IAppEventHandler {

    /**
     * canHandle matches on this path and buildReturnUrl embeds it, so the two must stay in step.
     */
    private val returnPath = "/new-payments/web_direct"
    private val poller by lazy { Ticker(2.5, ::executePolling) }
    private var pendingPromise: PendingPromise<PaymentIntent>? = null
    private var paymentIntentId: Id? = null

    // region Delegate

    override fun canHandle(url: Uri): Boolean =
        url.path?.contains(returnPath) ?: false

    override fun requiresTabBar(url: Uri): Boolean =
        true

    override fun requiresLogin(url: Uri): Boolean =
        true

    /**
     * The id is read first, so a link without anemone_payment_intent_id is refused before any
     * state is created. A promise is made here only when no payment is pending, and that promise
     * just shows the message bar.
     */
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        val paymentIntentId = url.getQueryParameter("anemone_payment_intent_id") ?: return false

        if (pendingPromise == null) {
            pendingPromise = PendingPromise()
            pendingPromise
                ?.onFulfilled {
                    messageBarManager.showSuccess(R.string.payment_succeeded)
                }
                ?.fail2 {
                    messageBarManager.reportError(it)
                }
        }

        // A stored id is kept, and the one in the URL is used only when none is stored.
        if (this.paymentIntentId == null) {
            this.paymentIntentId = Id(paymentIntentId)
        }

        // Nothing is sent to the service here, unlike the confirmation flow. The result comes only
        // from polling.
        poller.start()

        return true
    }

    // endregion

    // region Navigator

    override fun canProcess(paymentIntent: PaymentIntent): Boolean =
        paymentIntent.nextPaymentAction?.uppercase() == "OPEN_URL" &&
                paymentIntent.resolveActionUrl() != null

    override fun processPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        val actionUrl = paymentIntent.resolveActionUrl()
            ?: return Promise(PaymentException.invalidPaymentActionData)

        openUrl(actionUrl)

        paymentIntentId = paymentIntent.id
        // Any earlier pending promise and id are replaced without being settled.
        pendingPromise = PendingPromise()
        return pendingPromise!!
    }

    // endregion

    // region App event handler

    override fun handle(event: IAppEvent) {
        when (event.eventName) {
            "didEnterForeground" -> {
                // Polling resumes on foreground only while a payment is pending. Going to the
                // background stops the ticker but keeps the state.
                if (pendingPromise == null) {
                    return
                }
                poller.start()
            }

            "didEnterBackground" -> {
                poller.stop()
            }
        }
    }

    // endregion

    // region Payment action data

    override fun getPaymentActionData(paymentIntent: PaymentIntent, method: PaymentMethod): Map<String, String>? =
        when (method.methodType) {
            PaymentMethodType.ideal, PaymentMethodType.bancontact -> {
                val actionUrl = buildReturnUrl(paymentIntent.id)
                mapOf(
                    "return_stripe_url" to actionUrl,
                    "source_return_url" to actionUrl
                )
            }
            else -> null
        }

    // endregion

    // region Private

    private fun executePolling() {
        val id = paymentIntentId
        // The promise is captured so that the fetched result settles the payment that was pending
        // when this poll began.
        val promise = pendingPromise

        if (id == null || promise == null) {
            stopPolling()
            return
        }

        // A failed fetch is ignored and leaves the state as it is.
        paymentIntentService.fetchPaymentIntent(id).onFulfilled {
            processIntentResult(promise, it)
        }
    }

    private fun stopPolling() {
        poller.stop()
        pendingPromise = null
        paymentIntentId = null
    }

    private fun openUrl(url: Uri) {
        val activity = contextProvider.getActivity()
        if (activity == null) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // This skips startActivity when no app can handle the URL, which would otherwise throw.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    private fun buildReturnUrl(paymentIntentId: Id): String =
        "${appScheme}:/${returnPath}?anemone_payment_intent_id=${paymentIntentId.value}"

    private fun processIntentResult(promise: PendingPromise<PaymentIntent>, paymentIntent: PaymentIntent) {
        // This guards against a later poll result arriving after an earlier one has already
        // settled the promise.
        if (promise.isSettled) {
            return
        }

        // Only succeeded, failed and canceled are terminal. Other statuses keep the promise
        // pending for the next poll.
        when (paymentIntent.status) {
            PaymentIntentStatus.succeeded -> {
                promise.resolve(paymentIntent)
                stopPolling()
            }

            PaymentIntentStatus.failed -> {
                promise.reject(PaymentException.failed(errorMessage = paymentIntent.failReason))
                stopPolling()
            }

            PaymentIntentStatus.canceled -> {
                promise.reject(PaymentException.canceled)
                stopPolling()
            }

            else -> { }
        }
    }

    // endregion
}
