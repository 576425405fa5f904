/*
 * Runs a Stripe card payment for a payment intent whose next action is OPEN_STRIPE, and settles a
 * promise with the final backend intent. process stores a single PaymentContext, then
 * handleNextAction either presents a card-entry fragment or retrieves the Stripe intent.
 * confirmPayment and that retrieval both run Stripe calls off the main path and hand the result to
 * handleSuccess, which opens an authorization URL or starts polling. The poller fetches the
 * backend intent until it succeeds, is canceled or fails, and finish then clears the context,
 * pauses polling, settles the promise and dismisses any fragment. The return-URL deep link and app
 * foreground/background events resume or pause the same poller.
 */
package com.gardator.general.manager.payment.stripe

import android.content.Intent
import android.net.Uri

import com.dalsatia.model.CreditCard
import com.dalsatia.model.Id
import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentIntentStatus
import com.dalsatia.model.PaymentMethod
import com.dalsatia.model.PaymentMethodType
import com.dalsatia.model.PaymentProviderType
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IPaymentIntentService
import com.gardator.R
import com.gardator.foundation.executor.Executor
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
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.stripe.android.Stripe
import com.stripe.android.model.Card
import com.stripe.android.model.PaymentIntentParams
import com.stripe.android.model.SourceParams

class StripePaymentActionProcessor(
        private val appScheme : String,
        private val messageBarManager: IMessageBarManager,
        private val navigationManager: INavigationManager,
        private val configurationService: IConfigurationService,
        private val paymentIntentService: IPaymentIntentService
) : IPaymentActionProcessor, StripePaymentViewDelegate, IAppEventHandler, IDeepLinkHandler {

    // region structs and classes

    private class PaymentContext(
            val intentId: Id,
            val clientSecret: String,
            val publicKey: String
    ) {
        /**
         * Returned by process and settled by one of the finish overloads, which also null the
         * context so it cannot be settled twice through this class.
         */
        val promise = PendingPromise<PaymentIntent>()
        /**
         * Set only on the requires_source path, so contexts rebuilt from a deep link have none;
         * delegate calls from any other fragment are ignored.
         */
        var fragment: StripePaymentFragment? = null
        /**
         * Combined with the user's own choice in confirmPayment, so the card is saved if either
         * asks for it.
         */
        var autoSave: Boolean = false
    }

    // endregion

    // region properties
    private val modulePath = "/payments/stripe"
    /**
     * Null when no payment is in progress; the delegate methods, handlers and polling all return
     * early while it is null.
     */
    private var paymentContext: PaymentContext? = null
    /**
     * Lazy, so the Ticker is built on first use with an interval of 2.5, calling executePolling
     * while resumed.
     */
    private val poller by lazy {
        Ticker(2.5, ::executePolling)
    }
    // endregion

    // region IPaymentActionProcessor

    override fun canProcessPaymentAction(paymentIntent: PaymentIntent): Boolean {
        // Case-insensitive match; a null next action yields null, which compares unequal and gives
        // false.
        return paymentIntent.nextPaymentAction?.toUpperCase() == "OPEN_STRIPE"
    }

    override fun process(paymentIntent: PaymentIntent): Promise<PaymentIntent> {
        // Missing client secret or public key rejects at once, leaving any current context
        // untouched.
        val clientSecret = paymentIntent.getStripeClientSecret() ?: return Promise(PaymentException.invalidPaymentActionData)
        val publicKey = configurationService.getStripePublicKey() ?: return Promise(PaymentException.invalidPaymentActionData)
        val paymentContext = PaymentContext(paymentIntent.id, clientSecret, publicKey)
        // Must be stored before handleNextAction, which reads this.paymentContext and does nothing
        // when it is null.
        this.paymentContext = paymentContext
        handleNextAction(paymentIntent)
        return paymentContext.promise
    }

    override fun paymentMethodData(paymentIntent: PaymentIntent, method: PaymentMethod): Map<String, Any>? {
        if (method.methodType != PaymentMethodType.creditCard) return null
        val card = method.data as? CreditCard ?: return null
        if (card.provider != PaymentProviderType.STRIPE) return null
        // Only Stripe credit cards get extra data: the return URL Stripe redirects to after
        // authentication, which brings the user back into the app.
        return mapOf("stripe_return_url" to returnUrl(paymentIntent.id))
    }

    // endregion

    // region StripePaymentViewDelegate

    override fun dismiss(fragment: StripePaymentFragment) {
        val paymentContext = this.paymentContext ?: return
        if (fragment != paymentContext.fragment) return
        // With no request in flight, closing the sheet rejects the payment as dismissed. During a
        // confirmation, the backend intent is canceled and polling picks up whatever final status
        // results.
        if (!fragment.isLoading) {
            finish(PaymentException.dismissed)
        } else {
            poller.resume()
            paymentIntentService.cancelPaymentIntent(paymentContext.intentId)
        }
    }

    override fun confirmPayment(fragment: StripePaymentFragment, cardNumber: String, name: String, expMonth: Int, expYear: Int, cvnNumber: String, save: Boolean) {
        val paymentContext = this.paymentContext ?: return
        if (paymentContext.fragment != fragment) return
        val card = Card(cardNumber, expMonth, expYear, cvnNumber)
        card.name = name
        // Confirms the existing intent with new card source data, passing the return URL for any
        // authentication redirect.
        val params = PaymentIntentParams.createConfirmPaymentIntentWithSourceDataParams(
                SourceParams.createCardParams(card),
                paymentContext.clientSecret,
                returnUrl(paymentContext.intentId))
        params.setExtraParams(mapOf(
                "save_source_to_customer" to (paymentContext.autoSave || save)
        ))
        // Set before the background call so a dismiss during the request takes the cancel-and-poll
        // branch.
        fragment.isLoading = true
        Executor.execute(async = true) {
            try {
                val stripe = Stripe(navigationManager.applicationContext)
                // A synchronous network call, which is why it runs in the async executor; results
                // are passed back with async = false before touching UI or state.
                val intent = stripe.confirmPaymentIntentSynchronous(params, paymentContext.publicKey)
                Executor.execute(async = false) {
                    handleSuccess(intent)
                }
            } catch (error: Exception) {
                Executor.execute(async = false) {
                    // On failure the fragment stays open and the promise stays pending, so the
                    // user can correct the card and retry.
                    fragment.isLoading = false
                    handleError(error)
                }
            }
        }
    }

    //endregion

    // region private methods

    private fun returnUrl(paymentIntentId: Id) : String {
        return "$appScheme:/$modulePath?anemone_payment_intent_id=${paymentIntentId.value}"
    }

    private fun handleNextAction(paymentIntent: PaymentIntent) {
        val paymentContext = this.paymentContext ?: return
        when (paymentIntent.getStripeStatus()) {
            "requires_source" -> {
                val fragment = StripePaymentFragment()
                fragment.setDelegate(this)
                paymentContext.fragment = fragment
                paymentContext.autoSave = paymentIntent.getAutoSaveCard()
                fragment.autoSave = paymentIntent.getAutoSaveCard()
                fragment.setTotalPrice(paymentIntent.price.formattedDescription())
                fragment.setCommissionPrice(paymentIntent.commission?.formattedDescription())
                navigationManager.show(ViewNavigationIntent(fragment), NavigationAnimation.present)
            }
            "requires_source_action" -> {
                Executor.execute(async = true) {
                    try {
                        val stripe = Stripe(navigationManager.applicationContext)
                        val intent = stripe.retrievePaymentIntentSynchronous(
                                PaymentIntentParams.createRetrievePaymentIntentParams(paymentContext.clientSecret),
                                paymentContext.publicKey)
                        Executor.execute(async = false) {
                            handleSuccess(intent)
                        }
                    } catch (error: Exception) {
                        Executor.execute(async = false) {
                            // A retrieval failure rejects the promise, unlike confirmPayment
                            // errors, which only show a message.
                            finish(error)
                        }
                    }
                }
            }
            else -> finish(PaymentException.missingPaymentActionProcessor)
        }
    }

    private fun handleError(error: Exception) {
        messageBarManager.showError(error)
    }

    private fun handleSuccess(paymentIntent: com.stripe.android.model.PaymentIntent) {
        // Stripe still needs the user to authenticate: the URL opens in an external activity, and
        // the return URL brings them back. If no activity is current, nothing starts and the
        // promise stays pending.
        if (paymentIntent.status == "requires_source_action") {
            val url = paymentIntent.authorizationUrl
            if (url != null) {
                val intent = Intent(Intent.ACTION_VIEW, url)
                navigationManager.currentActivity?.startActivity(intent)
            } else {
                finish(PaymentException.missingPaymentActionProcessor)
            }
        } else {
            // start polling here
            poller.resume()
        }
    }

    private fun finish(error: Exception) {
        val paymentContext = this.paymentContext ?: return
        // Cleared before rejecting, so handlers run by the promise and later poller ticks see no
        // active payment.
        this.paymentContext = null
        poller.pause()
        paymentContext.promise.reject(error)
        if (paymentContext.fragment != null) {
            navigationManager.dismiss(paymentContext.fragment ?: return, true)
        }
    }

    private fun finish(paymentIntent: PaymentIntent) {
        val paymentContext = this.paymentContext ?: return
        // Same order as the error path: clear, stop polling, fulfill, then dismiss the presented
        // fragment if there is one.
        this.paymentContext = null
        poller.pause()
        paymentContext.promise.fulfill(paymentIntent)
        if (paymentContext.fragment != null) {
            navigationManager.dismiss(paymentContext.fragment ?: return, true)
        }
    }

    //endregion

    // region IDeepLinkHandler

    override fun shouldProcess(url: Uri): Boolean {
        // A URI with no path is not handled.
        return url.path?.startsWith(modulePath) ?: false
    }

    override fun processUrl(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {
        // A payment already in progress claims the URL and leaves its own polling to settle it.
        if (paymentContext != null) return true
        val paymentIntentId = (url.getQueryParameter("anemone_payment_intent_id") ?: return false)
        val publicKey = configurationService.getStripePublicKey() ?: return false
        // Rebuilds a context without a fragment, so finish dismisses nothing. The promise's
        // success or error is reported only through the message bar. If the fetched intent has no
        // client secret, nothing starts.
        paymentIntentService.fetchPaymentIntent(Id(paymentIntentId)).then {
            val clientSecret = it.getStripeClientSecret() ?: return@then
            val paymentContext = PaymentContext(it.id, clientSecret, publicKey)
            this.paymentContext = paymentContext
            paymentContext.promise.then {
                messageBarManager.showSuccess(R.string.payment_confirmation_ok_message)
            }.catchError {
                messageBarManager.showError(it)
            }
            poller.resume()
        }
        return true
    }

    override fun requiresAppReady(url: Uri): Boolean {
        return true
    }

    override fun requiresAuth(url: Uri): Boolean {
        return true
    }

    // endregion

    // region IAppEventHandler

    override fun didReceiveEvent(event: IAppEvent) {
        if (event is AppEvent.didEnterForeground) {
            // A visible fragment that is not loading means the user is still entering card
            // details, so no polling. A null context or fragment compares null to false and
            // resumes, and executePolling then returns early if nothing is active.
            if (paymentContext?.fragment?.isLoading == false) return
            poller.resume()
        } else if (event is AppEvent.didEnterBackground) {
            // Polling stops in the background and restarts on the next foreground event.
            poller.pause()
        }
    }

    // endregion

    // region polling

    private fun executePolling() {
        val paymentContext = this.paymentContext ?: return
        // Each tick fetches the backend intent independently; only the three final statuses end
        // the payment.
        paymentIntentService.fetchPaymentIntent(paymentContext.intentId).then {
            when (it.status) {
                PaymentIntentStatus.succeeded -> finish(it)
                PaymentIntentStatus.canceled -> finish(PaymentException.canceled)
                PaymentIntentStatus.failed -> finish(PaymentException.failed(it.failReason))
                else -> Unit
            }
        }
    }

    // endregion

    // region PaymentIntent and configuration extensions

    val PaymentIntent.stripeClientSecret: String?
        get() {
            return nextPaymentActionData?.optString("stripe_client_secret")
        }

    val PaymentIntent.stripeStatus: String?
        get() {
            return nextPaymentActionData?.optString("stripe_status")
        }

    val PaymentIntent.autoSaveCard: Boolean
        get() {
            // True only when the selected method is quickPay and the cart item has more than one
            // registration: two registrations give true, null registrations count as 0 and give
            // false. No matching method also gives false.
            val autoSaveCard = (
                availablePaymentMethods.firstOrNull { it.id == this.selectedPaymentMethodId }
                    ?.let {
                        it.methodType == PaymentMethodType.quickPay &&
                            (this.cart.item.registrations?.size ?: 0) > 1
                    } ?: false
                )

            return autoSaveCard
        }

    val IConfigurationService.stripePublicKey: String?
        get() {
            // Null if the configuration, the Stripe provider entry, its map or the "public_key"
            // key is missing.
            return this.configuration
                ?.configurationForPaymentProvider(PaymentProviderType.STRIPE)
                ?.configuration?.get("public_key")
        }

    // endregion

}
