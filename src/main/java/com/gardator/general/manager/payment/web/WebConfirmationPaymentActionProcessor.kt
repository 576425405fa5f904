/*
 * Hands payment intents that need confirming on a web page to the browser, then settles them once
 * the app hears the outcome. process opens the action URL, keeps the intent id and returns a
 * pending promise. The outcome arrives by either of two paths: a deep link under modulePath
 * completes the intent on the server, or the poller fetches the intent while the app is in the
 * foreground. Both paths end in processIntent, which settles the shared processingPromise on a
 * final status and clears the state through finishProcess. A deep link that arrives with no
 * pending promise creates its own promise, which reports the outcome in the message bar.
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
import com.dalsatia.general.exception.AnemoneException
import com.gardator.R
import com.gardator.foundation.extension.toQueryParameters
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.resolve
import com.gardator.foundation.ticker.Ticker
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.payment.IPaymentActionProcessor
import com.gardator.general.manager.payment.PaymentException
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.message.IMessageBarManager

class WebConfirmationPaymentActionProcessor(
    private val webUrl: String,
    private val contextProvider: IContextProvider,
    private val messageBarManager: IMessageBarManager,
    private val paymentIntentService: IPaymentIntentService
) : IPaymentActionProcessor, IDeepLinkHandler, IAppEventHandler {

    /**
     * Used for two things: as the path of the return URL built for the payment, and to recognise
     * incoming deep links in shouldProcess.
     */
    private val modulePath: String = "/payments/web_confirmation"

    private val poller by lazy {
        Ticker(2.5) { executePolling() }
    }

    /**
     * These two fields hold the one payment in flight and are null when none is pending. A new
     * process call overwrites both and does not settle the earlier promise.
     */
    private var processingPromise: PendingPromise<PaymentIntent>? = null
    private var processingIntentId: Id? = null

    // <editor-fold name="IPaymentActionProcessor">

    override fun canProcessPaymentAction(paymentIntent: PaymentIntent): Boolean {
        // The action name is matched without regard to case. An intent that has this action but no
        // url is not claimed.
        return paymentIntent.nextPaymentAction?.toUpperCase() == "OPEN_URL_AND_CONFIRM_RESULT" &&
            paymentIntent.getActionUrl() != null
    }

    override fun process(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        return when (val url = paymentIntent.getActionUrl()) {
            null -> {
                Promise(PaymentException.invalidPaymentActionData)
            }

            else -> {
                // The pending promise is returned even when no activity was available to open the
                // URL. In that case it settles only through a deep link or through polling.
                openUrl(url)
                processingIntentId = paymentIntent.id
                PendingPromise<PaymentIntent>().also { processingPromise = it }
            }
        }
    }

    override fun paymentMethodData(
        paymentIntent: PaymentIntent,
        method: PaymentMethod
    ): Map<String, Any>? {
        return when (method.methodType) {
            PaymentMethodType.paytrail -> {
                // Only paytrail payments get a return URL, and every other method type adds no
                // data. For an id value pi_1, the URL is webUrl followed by
                // /payments/web_confirmation?anemone_payment_intent_id=pi_1&client=app.
                mapOf("return_url" to returnUrl(paymentIntent.id))
            }

            else -> null
        }
    }

    private fun returnUrl(paymentIntentId: Id): String {
        val host = "${webUrl}${modulePath}"
        // The id value is inserted as it is, without any encoding.
        val queryParams = "?anemone_payment_intent_id=${paymentIntentId.value}&client=app"

        return "${host}${queryParams}"
    }

    private fun openUrl(url: Uri) {
        contextProvider.currentActivity?.let { context ->
            val browserIntent = Intent(Intent.ACTION_VIEW).apply {
                data = url
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Checking for a handling activity first keeps startActivity from throwing when no app
            // can open the URL.
            if (browserIntent.resolveActivity(context.packageManager) != null) {
                context.startActivity(browserIntent)
            }
        }
    }

    // </editor-fold>

    // <editor-fold name="IDeepLinkHandler">

    override fun requiresAppReady(url: Uri): Boolean {
        return true
    }

    override fun requiresAuth(url: Uri): Boolean {
        return true
    }

    override fun shouldProcess(url: Uri): Boolean {
        // A URL without a path is never handled.
        return url.path?.startsWith(modulePath) ?: false
    }

    override fun processUrl(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // When no payment is pending, the outcome has no caller to return to, so it is shown as a
        // success or error message instead.
        if (processingPromise == null) {
            processingPromise = PendingPromise<PaymentIntent>().also {
                it.then {
                    messageBarManager.showSuccess(R.string.payment_confirmation_ok_message)
                }.catchError { messageBarManager.showError(it) }
            }
        }

        // An id stored by process takes priority over the id in the link's query.
        if (processingIntentId == null) {
            processingIntentId = url.getQueryParameter("anemone_payment_intent_id")?.let {
                Id(it)
            }
        }

        // Completion is tried up to 3 times and retried only on connectivity errors. Any final
        // error falls back to fetching the intent's current status; if that fails too, the
        // processing promise is rejected. Without an id, the link is not handled.
        val promise = processingPromise
        return processingIntentId?.let { id ->
            resolve<PaymentIntent>(3, 1.5, {
                when (it) {
                    is AnemoneException -> it.isConnectivityError()
                    else -> false
                }
            }) {
                paymentIntentService.completePaymentIntent(id, url.toQueryParameters())
            }.fulfillOnError {
                paymentIntentService.fetchPaymentIntent(id)
            }.then(::processIntent).catchError { error ->
                if (promise != null && !promise.isResolved) {
                    promise.reject(error)
                    // The identity check keeps this from clearing a newer payment that was started
                    // in the meantime.
                    if (processingPromise === promise) finishProcess()
                }
            }

            // This returns true as soon as the request starts, so the link counts as handled
            // before the network answers.
            true
        } ?: false
    }

    // </editor-fold>

    // <editor-fold name="IAppEventHandler">

    override fun didReceiveEvent(event: IAppEvent) {
        when (event) {
            is AppEvent.didEnterForeground -> {
                // Polling resumes only while a payment is pending.
                processingPromise?.let { poller.resume() }
            }

            is AppEvent.didEnterBackground -> {
                poller.pause()
            }
        }
    }

    private fun executePolling() {
        processingIntentId?.let {
            // A response for a payment that has been replaced meanwhile is ignored.
            val promise = processingPromise
            paymentIntentService.fetchPaymentIntent(it).then { intent ->
                if (processingPromise === promise) processIntent(intent)
            }
        } ?: run {
            // Without an id there is nothing to poll, so the state is cleared and the poller
            // paused.
            finishProcess()
        }
    }

    private fun finishProcess() {
        poller.pause()
        processingPromise = null
        processingIntentId = null
    }

    // </editor-fold>

    private fun processIntent(paymentIntent: PaymentIntent) {
        processingPromise?.let {
            // If the promise was already settled, for example by the deep link before this poll
            // answered, only the state is cleared.
            if (it.isResolved) {
                finishProcess()
                return
            }

            // Statuses other than these three leave the promise pending, so the next poll or deep
            // link checks again.
            when (paymentIntent.status) {
                PaymentIntentStatus.succeeded -> {
                    it.fulfill(paymentIntent)
                    finishProcess()
                }

                PaymentIntentStatus.canceled -> {
                    it.reject(PaymentException.canceled)
                    finishProcess()
                }

                PaymentIntentStatus.failed -> {
                    it.reject(PaymentException.failed(paymentIntent.failReason))
                    finishProcess()
                }

                else -> {
                    // keep polling
                }
            }
        } ?: finishProcess()
    }
}
