/*
 * Hands a payment intent's Swish token to the installed Swish app through an explicit VIEW intent
 * that carries a callback deeplink, and returns a pending promise. The fields processingPromise
 * and processingIntentId are shared by process, processUrl, the foreground and background event
 * handler, and executePolling, and polling continues only while both are set. Each tick fetches
 * the intent and settles the promise once the status is succeeded, canceled or failed, then clears
 * both fields and pauses the ticker. If the callback deeplink arrives with no pending promise,
 * processUrl builds a new one whose outcome is shown through the message bar.
 */
package com.gardator.general.manager.payment.swish

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

import com.dalsatia.general.client.HttpUrlParameterEncoder
import com.dalsatia.model.Id
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentStatus
import com.dalsatia.model.PaymentMethod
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
import com.synedor.utils.Context

/**
 *  1- The Swish token provided by the payment intent is handed to the Swish mobile app,
 *  together with a callback deeplink to the module path '/payments/swish'.
 *
 *  2- The payment intent is polled until it reaches a final status.
 *
 *  3- The callback deeplink is handled by processUrl, which resumes the polling.
 */
class SwishPaymentActionProcessor(
    private val appScheme: String,
    private val contextProvider: IContextProvider,
    private val messageBarManager: IMessageBarManager,
    private val paymentIntentService: IPaymentIntentService
) : IPaymentActionProcessor, IDeepLinkHandler, IAppEventHandler {

    /**
     * Built on first access. Each tick calls executePolling, and the ticker is paused on
     * background and resumed on foreground only while a payment is pending.
     */
    private val poller: Ticker by lazy {
        Ticker(2.5) {
            executePolling()
        }
    }

    private val modulePath = "/payments/swish"
    private val swishPackageName = "se.bankgirot.swish"
    /**
     * Non-null from the start of a payment until finishProcess clears it.
     */
    private var processingPromise: PendingPromise<PaymentIntent>? = null
    private var processingIntentId: Id? = null

    override fun canProcessPaymentAction(paymentIntent: PaymentIntent): Boolean {
        // The action is upper-cased before comparing, so any casing matches, and a null action
        // compares as null and returns false.
        return paymentIntent.nextPaymentAction?.toUpperCase() == "OPEN_SWISH_APP"
    }

    override fun process(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        if (!isSwishAppInstalled()) {
            return Promise(
                PaymentException.failed(
                    Context.getString2(R.string.payment_processor_swish_needs_app_error)
                )
            )
        }

        paymentIntent.nextPaymentActionData?.optString("swish_token")?.let { token ->
            val opened = openSwishApp(token, "$appScheme:/" + modulePath + "?anemone_payment_intent_id=${paymentIntent.id.value}")
            if (!opened) {
                return Promise(PaymentException.invalidPaymentActionData)
            }

            // Replaces any earlier pending promise. Polling is not started here; it resumes on
            // didEnterForeground when the user returns from Swish, or when processUrl handles the
            // callback.
            processingPromise = PendingPromise<PaymentIntent>()
            processingIntentId = paymentIntent.id
            return processingPromise!!
        }

        return Promise(PaymentException.invalidPaymentActionData)
    }

    override fun paymentMethodData(paymentIntent: PaymentIntent, method: PaymentMethod): Map<String, Any>? {
        return null
    }

    override fun requiresAppReady(url: Uri): Boolean {
        return true
    }

    /**
     * Returns true if the processor requires the app to be authenticated, or false if not
     */
    override fun requiresAuth(url: Uri): Boolean {
        return true
    }

    override fun shouldProcess(url: Uri): Boolean {
        // This is a prefix match, so any path below modulePath is accepted, and a null path gives
        // false.
        return url.path?.startsWith(modulePath) ?: false
    }

    override fun processUrl(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // A link without the intent id is refused before any state changes.
        val anemoneIntentId = url.getQueryParameter("anemone_payment_intent_id") ?: return false

        // No promise is pending here, for example when the app was relaunched from the callback.
        // No caller holds the new promise, so its result reaches the user only through these
        // message bar handlers.
        if (processingPromise == null) {
            processingPromise = PendingPromise<PaymentIntent>()
            processingPromise!!
                .then {
                    messageBarManager.showSuccess(R.string.payment_confirmation_ok_message)
                }
                .catchError {
                    messageBarManager.showError(it)
                }
        }

        // An id already being processed takes precedence over the one in the link.
        if (processingIntentId == null) {
            processingIntentId = Id(anemoneIntentId)
        }

        poller.resume()
        return true
    }

    override fun didReceiveEvent(event: IAppEvent) {
        if (event is AppEvent.didEnterForeground) {
            // With no payment pending, the ticker stays paused after returning to the foreground.
            if (processingPromise == null) {
                return
            }

            poller.resume()
        } else if (event is AppEvent.didEnterBackground) {
            poller.pause()
        }
    }

    private fun isSwishAppInstalled(): Boolean {
        try {
            // Throws NameNotFoundException when the package is absent, which maps to false.
            contextProvider.applicationContext.packageManager.getApplicationInfo(swishPackageName, 0)
            return true
        } catch (e: PackageManager.NameNotFoundException) {
            return false
        }
    }

    private fun openSwishApp(token: String, callbackUrl: String): Boolean {
        // With no current activity the result is false, which process reports as invalid action
        // data.
        return contextProvider.currentActivity?.let { activity ->
            val data = Uri.parse(
                "swish://paymentrequest?" + HttpUrlParameterEncoder().stringEncode(
                    mapOf(
                        "token" to token,
                        "callbackurl" to callbackUrl
                    )
                )
            )

            val intent = Intent(Intent.ACTION_VIEW, data)
            intent.setPackage(swishPackageName)

            try {
                // Any launch failure, such as no matching activity, returns false instead of
                // throwing.
                activity.startActivityForResult(intent, 1654)
                return true
            } catch (e : Exception) {
                return false
            }
        } ?: false
    }

    private fun finishProcess() {
        poller.pause()
        // Clearing both fields turns later ticks and foreground events into no-ops until a new
        // payment starts.
        processingPromise = null
        processingIntentId = null
    }

    internal fun executePolling() {
        // Stops the ticker if the state was cleared while it was still running.
        if (processingIntentId == null || this.processingPromise == null) {
            finishProcess()
            return
        }

        // Captured so that the fetch callback settles the promise this request was made for, even
        // if the field is replaced or cleared before the response arrives.
        val processingPromise = this.processingPromise!!

        paymentIntentService.fetchPaymentIntent(processingIntentId!!)
            .then {
                // Fetches from consecutive ticks can overlap, so a response arriving after the
                // promise is settled is dropped.
                if (processingPromise.isResolved) {
                    return@then
                }

                when (it.status) {
                    PaymentIntentStatus.succeeded -> {
                        processingPromise.fulfill(it)
                        finishProcess()
                    }
                    PaymentIntentStatus.canceled -> {
                        processingPromise.reject(PaymentException.canceled)
                        finishProcess()
                    }
                    PaymentIntentStatus.failed -> {
                        processingPromise.reject(PaymentException.failed(it.failReason))
                        finishProcess()
                    }
                    else -> {
                        // Ignore other statuses until a final value is set in the server
                    }
                }
            }
    }
}
