/*
 * Runs a Swish payment: it opens the Swish app with the intent's token and a callback deep link,
 * then returns a promise that stays pending. When the callback link arrives, or the app returns to
 * the foreground while a payment is pending, a ticker repeatedly fetches the payment intent until
 * its status settles the promise. The pending promise and intent id are shared by processPayment,
 * both handle methods and polling, and finishProcess clears them. Going to the background pauses
 * the ticker.
 */
package com.gardator.modules.payment.manager.swish

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.dalsatia.general.client.HttpUrlParameterEncoder
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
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
import com.synedor.utils.Context
import java.util.Locale

class SwishPaymentActionProcessor(private val appScheme: String,
                                  private val contextProvider: IContextProvider,
                                  private val messageBarManager: IMessageBarManager,
                                  private val paymentIntentService: IPaymentIntentService
) : IPaymentActionProcessor, IDeepLinkHandler, IAppEventHandler {

    private val modulePath = "/new-payments/swish"
    private val swishPackageName = "se.bankgirot.swish"

    /**
     * Both fields are null when no payment is awaiting its result; they are set by processPayment,
     * or by the deep link handler when nothing is pending.
     */
    private var processingPromise: PendingPromise<PaymentIntent>? = null
    private var processingIntentId: Id? = null

    // Polls the payment intent status every 2.5 seconds while waiting for Swish
    private val poller by lazy { Ticker(2.5, this::executePolling) }

    // #############################
    // region IPaymentActionProcessor
    // #############################

    override fun canProcess(paymentIntent: PaymentIntent): Boolean {
        // Locale.ROOT keeps uppercasing independent of the device locale, so locale-specific
        // letter rules cannot break the match.
        return paymentIntent.nextPaymentAction?.uppercase(Locale.ROOT) == "OPEN_SWISH_APP"
    }

    override fun processPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> {

        // Checked before reading the token, so a missing app is reported with its own message
        // rather than as bad action data.
        if (!isSwishAppInstalled()) {
            return Promise<PaymentIntent>(PaymentException.failed(Context.getString2(R.string.payment_processor_swish_needs_app_error)))
        }

        val swishToken = paymentIntent.nextPaymentActionData?.optString("swish_token") ?: return Promise<PaymentIntent>(PaymentException.invalidPaymentActionData)
        val swishCallbackUrl = "$appScheme:/$modulePath?anemone_payment_intent_id=${paymentIntent.id.value}"

        // A missing activity or a failed launch is reported as invalid action data.
        if (!openSwishApp(swishToken, swishCallbackUrl)) {
            return Promise<PaymentIntent>(PaymentException.invalidPaymentActionData)
        }

        // Only executePolling settles this promise, once polling has been started by the deep link
        // or a foreground event.
        val result = PendingPromise<PaymentIntent>()
        processingPromise = result
        processingIntentId = paymentIntent.id

        return result
    }

    override fun requiresLogin(url: Uri): Boolean {
        return true
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }

    override fun getPaymentActionData(paymentIntent: PaymentIntent, method: PaymentMethod): Map<String, Any?>? {
        return null
    }

    // #############################
    // endregion IPaymentActionProcessor
    // #############################

    // #############################
    // region IDeepLinkHandler
    // #############################

    override fun canHandle(url: Uri): Boolean {
        return url.path?.startsWith(modulePath) ?: false
    }

    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // Without the id parameter the link is left unhandled.
        val anemonePaymentIntentId = url.getQueryParameter("anemone_payment_intent_id") ?: return false

        // If processPayment was not called in this instance, no caller holds a promise, so one is
        // made here and its outcome is shown on the message bar.
        if(processingPromise == null) {
            processingPromise = PendingPromise()
            processingPromise
                ?.onFulfilled { messageBarManager.showSuccess(R.string.payment_confirmation_ok_message) }
                ?.fail { messageBarManager.reportError(it) }
        }

        // An id stored by processPayment takes precedence over the one in the URL.
        if (processingIntentId == null) {
            processingIntentId = Id(anemonePaymentIntentId)
        }

        poller.start()

        return true
    }

    // #############################
    // endregion IDeepLinkHandler
    // #############################

    // #############################
    // region IAppEventHandler
    // #############################

    override fun handle(event: IAppEvent) {
        when(event.eventName) {
            "didEnterForeground" -> {
                // Polling resumes only while a payment is pending.
                if(processingPromise == null) { return }
                poller.start()
            }
            "didEnterBackground" -> poller.stop()
        }
    }

    // #############################
    // endregion IAppEventHandler
    // #############################

    private fun isSwishAppInstalled(): Boolean {
        return try {
            // Only whether the call throws matters; its return value is ignored.
            contextProvider.getContext().packageManager.getApplicationInfo(swishPackageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    private fun openSwishApp(swishToken: String, swishCallbackUrl: String): Boolean {
        val currentActivity = contextProvider.getActivity() ?: return false
        val swishLink = Uri.parse("swish://paymentrequest?" + HttpUrlParameterEncoder().encodeToString(mapOf("token" to swishToken, "callbackurl" to swishCallbackUrl)))
        val intent = Intent(Intent.ACTION_VIEW, swishLink)

        // Restricting the intent to the Swish package keeps other apps from handling the link.
        intent.setPackage(swishPackageName)

        return try {
            // Any exception from the launch, such as no matching activity, becomes false.
            currentActivity.startActivityForResult(intent, 1654)
            true
        } catch (e: Exception) {
            false
        }
    }

    internal fun executePolling() {
        // Local copies keep this fetch tied to the promise it started with, even if finishProcess
        // clears the fields before the response arrives.
        val id = processingIntentId
        val promise = processingPromise
        // With nothing to poll, the ticker is stopped.
        if (id == null || promise == null) { finishProcess(); return }

        paymentIntentService
            .fetchPaymentIntent(id)
            .onFulfilled {
                // Fetches from earlier ticks can complete after the promise is settled, and those
                // results are dropped.
                if(promise.isSettled) { return@onFulfilled }
                // Any other status leaves the promise pending and the ticker running, so the next
                // tick fetches again.
                when (it.status) {
                    PaymentIntentStatus.succeeded -> {
                        promise.fulfill(it)
                        finishProcess()
                    }
                    PaymentIntentStatus.canceled -> {
                        promise.reject(PaymentException.canceled)
                        finishProcess()
                    }
                    PaymentIntentStatus.failed -> {
                        promise.reject(PaymentException.failed(it.failReason))
                        finishProcess()
                    }
                    else -> {}
                }
            }
    }

    /**
     * Stops polling and forgets the payment without settling its promise, so later links or
     * foreground events start from a clean state.
     */
    internal fun finishProcess() {
        poller.stop()
        processingPromise = null
        processingIntentId = null
    }
}
