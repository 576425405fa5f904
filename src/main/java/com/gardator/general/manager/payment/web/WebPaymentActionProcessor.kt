/*
 * Hands a payment intent's next action off to an external web page and then polls the payment
 * service until the intent reaches a final status. process opens the action URL and stores a
 * pending promise with the intent id. A deep link carrying the intent id, or the app returning to
 * the foreground, resumes the poller. executePolling settles that promise on success, cancellation
 * or failure, and finishProcess then stops the poller and clears the shared state.
 */
package com.gardator.general.manager.payment.web

import android.content.Intent
import android.net.Uri

import com.dalsatia.model.Id
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentStatus
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.PaymentMethodType
import com.dalsatia.service.IPaymentIntentService
import com.gardator.R
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.ticker.Ticker
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.payment.IPaymentActionProcessor
import com.gardator.general.manager.payment.PaymentException
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.message.IMessageBarManager

class WebPaymentActionProcessor(
    private val appScheme: String,
    private val contextProvider: IContextProvider,
    private val messageBarManager: IMessageBarManager,
    private val paymentIntentService: IPaymentIntentService,
): IPaymentActionProcessor, IDeepLinkHandler, IAppEventHandler {

    /**
     * Non-null while a web payment is awaiting its outcome; a foreground event only resumes
     * polling when this is set.
     */
    private var processingPromise: PendingPromise<PaymentIntent>? = null
    private var processingIntentId: Id? = null
    private val modulePath = "/payments/web_direct"

    // Checks the status of the pending payment intent every 2.5 seconds
    private val poller: Ticker by lazy { Ticker(2.5) { executePolling() } }

    override fun canProcessPaymentAction(paymentIntent: PaymentIntent): Boolean {
        // Upper-casing makes the check case-insensitive, so "open_url" also matches.
        val nextAction = paymentIntent.nextPaymentAction?.uppercase()
        return nextAction == "OPEN_URL" && paymentIntent.getActionUrl() != null
    }

    override fun paymentMethodData(paymentIntent: PaymentIntent, method: PaymentMethod): Map<String, Any>? {
        return when (method.methodType) {
            // Only these two method types get a return URL; every other type adds no extra data.
            PaymentMethodType.ideal, PaymentMethodType.bancontact ->
                mapOf("source_return_url" to returnUrl(paymentIntent.id))
            else -> null
        }
    }

    // Deep link back into this handler once the web payment is done
    private fun returnUrl(paymentIntentId: Id) = "$appScheme:/$modulePath?anemone_payment_intent_id=${paymentIntentId.value}"

    /**
     * Without an action URL the returned promise is already rejected and no state is stored.
     */
    override fun process(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        val actionUrl = paymentIntent.getActionUrl()
            ?: return Promise(PaymentException.invalidPaymentActionData)

        openUrl(actionUrl)

        // Any earlier pending promise and id are overwritten. Polling does not start here; it
        // waits for the deep link or the next foreground event.
        processingIntentId = paymentIntent.id
        val promise = PendingPromise<PaymentIntent>()
        processingPromise = promise

        return promise
    }

    private fun openUrl(url: Uri) {
        // If there is no current activity or nothing can handle the URL, nothing opens and the
        // promise stays pending.
        contextProvider.getCurrentActivity()?.let { activity ->
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = url
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            if (intent.resolveActivity(activity.packageManager) != null) {
                activity.startActivity(intent)
            }
        }
    }

    override fun shouldProcess(url: Uri): Boolean {
        return url.path?.startsWith(modulePath) == true
    }

    override fun processUrl(
        url: Uri,
        appRelaunched: Boolean,
        withUserInteraction: Boolean
    ): Boolean {
        url.getQueryParameter("anemone_payment_intent_id")?.also {
            // There is no pending promise when process was not called in this run, for example
            // after a relaunch. Its outcome is then reported through the message bar.
            if (processingPromise == null) {
                processingPromise = PendingPromise()
                processingPromise
                    ?.then { _ ->
                        messageBarManager.showSuccess(R.string.payment_confirmation_ok_message)
                    }
                    ?.catchError(messageBarManager::showError)
            }

            // An id stored by process takes precedence over the one in the link.
            if (processingIntentId == null) {
                processingIntentId = Id(it)
            }

            poller.resume()

            // True only when the intent id parameter is present; otherwise the link is left
            // unhandled.
            return true
        }

        return false
    }

    override fun requiresAppReady(url: Uri): Boolean {
        return true
    }

    override fun requiresAuth(url: Uri): Boolean {
        return true
    }

    override fun didReceiveEvent(event: IAppEvent) {
        when (event) {
            is AppEvent.didEnterForeground -> {
                if (processingPromise == null) { return }
                poller.resume()
            }
            is AppEvent.didEnterBackground -> poller.pause()
        }
    }

    internal fun executePolling() {
        // Missing state means there is nothing to poll, so the poller is stopped.
        val intentId = processingIntentId ?: run {
            finishProcess()
            return
        }
        val promise = processingPromise ?: run {
            finishProcess()
            return
        }

        // The promise is captured before the fetch, so a later finishProcess does not affect which
        // promise this response settles.
        paymentIntentService.fetchPaymentIntent(intentId).then { paymentIntent ->
            if (promise.isResolved) { return@then }

            when (paymentIntent.status) {
                PaymentIntentStatus.succeeded -> {
                    promise.fulfill(paymentIntent)
                    finishProcess()
                }
                PaymentIntentStatus.canceled -> {
                    promise.reject(PaymentException.canceled)
                    finishProcess()
                }
                PaymentIntentStatus.failed -> {
                    promise.reject(PaymentException.failed(paymentIntent.failReason))
                    finishProcess()
                }
                else -> {}
            }
        }
    }

    private fun finishProcess() {
        // Clearing the promise also keeps the next foreground event from restarting polling.
        poller.pause()
        processingPromise = null
        processingIntentId = null
    }
}
