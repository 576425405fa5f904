/*
 * Runs a payment step that opens an external web page and then confirms the result inside the app.
 * processPayment opens the intent's action URL and returns a pending promise. When the page
 * redirects back, handle sends the return query parameters to the service, retrying connectivity
 * errors, and then fetches the intent. A poller also fetches the intent while the app is in the
 * foreground. Both paths feed processIntent, which settles the promise on a terminal status. The
 * pending promise and the payment id are shared state, and stopPolling clears both once a payment
 * ends.
 */
package com.gardator.modules.payment.manager.web

import android.content.Intent
import android.net.Uri
import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.service.IPaymentIntentService
import com.gardator.foundation.extension.toQueryParameters
import com.gardator.foundation.model.IContextProvider
import com.gardator.foundation.promise.PendingPromise
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.retry
import com.gardator.foundation.ticker.Ticker
import com.gardator.modules.payment.R
import com.gardator.modules.payment.manager.IPaymentActionProcessor
import com.gardator.modules.payment.manager.PaymentException
import com.gardator.mozart.managers.deeplink.IDeepLinkHandler
import com.gardator.mozart.managers.event.IAppEvent
import com.gardator.mozart.managers.event.IAppEventHandler
import com.gardator.mozart.managers.message.IMessageBarManager

class WebConfirmationPaymentActionProcessor(
    private val webUrl: String,
    private val contextProvider: IContextProvider,
    private val messageBarManager: IMessageBarManager,
    private val paymentIntentService: IPaymentIntentService,
) : IPaymentActionProcessor, IDeepLinkHandler, IAppEventHandler {

    /**
     * canHandle matches on this path and getPaymentActionData puts it into the return URL, so the
     * two must stay in step.
     */
    private val confirmationPath = "/new-payments/web_confirmation"
    /**
     * Built on first use, whether that is a start or a stop. executePolling runs on its ticks
     * until stopPolling stops it.
     */
    private val poller by lazy { Ticker(2.5, ::executePolling) }
    private var pendingPromise: PendingPromise<PaymentIntent>? = null
    private var paymentIntentId: Id? = null

    // region Delegate

    override fun canHandle(url: Uri): Boolean =
        url.path?.contains(confirmationPath) ?: false

    override fun requiresTabBar(url: Uri): Boolean =
        true

    override fun requiresLogin(url: Uri): Boolean =
        true

    /**
     * If processPayment has not run, no promise exists, so handle makes one here. That promise
     * only shows the success or error message.
     */
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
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
        // An id stored by processPayment takes priority over the one in the URL. If neither
        // exists, the link is refused.
        if (paymentIntentId == null) {
            paymentIntentId = url.getQueryParameter("anemone_payment_intent_id")?.let { Id(it) } ?: return false
        }
        // These local copies keep the callbacks below tied to this payment even after stopPolling
        // clears the fields.
        val paymentIntentId = this.paymentIntentId ?: return false
        val promise = pendingPromise ?: return false
        // Retry confirmation on connectivity errors, then fetch the current intent state; a final
        // failure rejects the pending promise.
        retry(
            times = 3,
            delay = 1.5,
            shouldRetry = { exception -> exception is java.io.IOException || exception == AnemoneException.timeout },
            operation = { paymentIntentService.updateData(paymentIntentId, url.toQueryParameters()) }
        ).thenFlat {
            // Once the update succeeds, the current intent is fetched so that processIntent sees
            // the server's status.
            paymentIntentService.fetchPaymentIntent(paymentIntentId)
        }.onFulfilled {
            processIntent(it)
        }.fail2 {
            // The poller may already have settled the promise.
            if (!promise.isSettled) {
                promise.reject(it)
                // A later processPayment may have replaced the promise, and clearing the state
                // then would drop that newer payment.
                if (pendingPromise === promise) {
                    stopPolling()
                }
            }
        }

        // True means the link was taken. The outcome arrives later through the promise.
        return true
    }

    // endregion

    // region Navigator

    override fun canProcess(paymentIntent: PaymentIntent): Boolean =
        paymentIntent.nextPaymentAction?.uppercase() == "OPEN_URL_AND_CONFIRM_RESULT" &&
                paymentIntent.resolveConfirmationActionUrl() != null

    /**
     * Any earlier pending promise and id are replaced without being settled. The promise is
     * returned even when openUrl finds no activity to open.
     */
    override fun processPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        val actionUrl = paymentIntent.resolveConfirmationActionUrl()
            ?: return Promise(PaymentException.invalidPaymentActionData)

        openUrl(actionUrl)

        paymentIntentId = paymentIntent.id
        pendingPromise = PendingPromise<PaymentIntent>()
        return pendingPromise!!
    }

    // endregion

    // region App event handler

    override fun handle(event: IAppEvent) {
        when (event.eventName) {
            "didEnterForeground" -> {
                // With nothing pending there is nothing to poll. Going to the background only
                // stops the ticker and keeps the state, so the next foreground resumes polling.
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
            // With a payment id value of 42, return_url is webUrl followed by
            // /new-payments/web_confirmation?anemone_payment_intent_id=42&client=app, and
            // canHandle accepts that path when it comes back.
            PaymentMethodType.paytrail -> mapOf(
                "return_url" to "${webUrl}${confirmationPath}?anemone_payment_intent_id=${paymentIntent.id.value}&client=app"
            )
            else -> null
        }

    // endregion

    // region Private

    private fun executePolling() {
        val id = paymentIntentId
        if (id != null) {
            // This response may arrive after the payment has settled or another has started. It is
            // then ignored.
            val promise = pendingPromise
            // A failed fetch has no handler here, so the state is left unchanged.
            paymentIntentService.fetchPaymentIntent(id)
                .onFulfilled {
                    if (pendingPromise === promise) {
                        processIntent(it)
                    }
                }
        } else {
            stopPolling()
        }
    }

    private fun processIntent(paymentIntent: PaymentIntent) {
        // This reads the current promise, so a result for a payment that has already been cleared
        // only stops polling.
        val promise = pendingPromise

        if (promise == null || promise.isSettled) {
            stopPolling()
            return
        }

        // Only succeeded, failed and canceled end the payment. Any other status leaves the promise
        // pending for a later poll.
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

    /**
     * Clearing both fields makes the next deep link build a fresh promise, and makes
     * executePolling stop when it finds no id.
     */
    private fun stopPolling() {
        poller.stop()
        pendingPromise = null
        paymentIntentId = null
    }

    private fun openUrl(url: Uri) {
        val activity = contextProvider.getActivity() ?: return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = url
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // Without this check, startActivity would throw when no installed app can handle the URL.
        if (intent.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(intent)
        }
    }

    // endregion
}
