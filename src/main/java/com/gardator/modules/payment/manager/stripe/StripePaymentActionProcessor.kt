/*
 * Runs the Stripe step for payment intents whose next action is OPEN_STRIPE. processPayment stores
 * one shared PaymentContext holding the client secret, public key and a pending promise.
 * startPaymentAction then either presents a card form or retrieves the Stripe intent in the
 * background. Stripe results pass through handleIntentStatus, which either opens an authorization
 * URL (through an external app for Swish) or starts a Ticker that polls the backend intent until
 * it succeeds, is canceled or fails. Return deep links rebuild a context from the server when none
 * exists, and foreground and background events start and stop polling. completeSuccess and
 * completeWithError clear the shared context first, so only the first completion settles the
 * promise.
 */
package com.gardator.modules.payment.manager.stripe

import android.content.Intent
import android.net.Uri
import com.dalsatia.model.generic.Id
import com.dalsatia.model.payment.CreditCard
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentIntentStatus
import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType
import com.dalsatia.model.payment.PaymentProviderType
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IPaymentIntentService
import com.gardator.foundation.executor.Executor
import com.gardator.foundation.logger.Log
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
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.ViewNavigationIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.stripe.android.Stripe
import com.stripe.android.confirmPaymentIntent
import com.stripe.android.model.CardParams
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentIntent as StripePaymentIntent
import com.stripe.android.model.SourceParams
import com.stripe.android.model.StripeIntent
import com.synedor.utils.Context
import kotlinx.coroutines.runBlocking

/**
 * Gives the URL the user must visit for the intent's next action, or null when that action carries
 * no usable URL.
 */
fun StripePaymentIntent.getAuthorizationUrl(): Uri? = buildAuthorizationUrl(this)

fun com.dalsatia.model.payment.PaymentIntent.isAutoSaveCard(): Boolean = isQuickPayAutoSave(this)

/**
 * Null when the intent has no next-action data; startPaymentAction branches on this value.
 */
fun com.dalsatia.model.payment.PaymentIntent.getStripeStatus(): String? = readStripeStatus(this)

/**
 * Null when the intent has no next-action data; otherwise the value is read from its
 * stripe_client_secret entry.
 */
fun com.dalsatia.model.payment.PaymentIntent.getStripeClientSecret(): String? =
    nextPaymentActionData?.optString("stripe_client_secret")

/**
 * Reads public_key from the STRIPE provider configuration; a missing configuration at any level
 * gives null.
 */
fun IConfigurationService.getStripePublicKey(): String? =
    configuration?.configurationForPaymentProvider(PaymentProviderType.STRIPE)?.configuration?.get("public_key")

/**
 * Chooses by next-action kind: the 3DS1 URL string is parsed, a redirect URL is used as is, and
 * OXXO voucher and Swish URLs are parsed only when non-blank; any other kind, or no next action,
 * gives null.
 */
private fun buildAuthorizationUrl(stripeIntent: StripePaymentIntent): Uri? {
    return when (val data = stripeIntent.nextActionData) {
        is StripeIntent.NextActionData.SdkData.Use3DS1 -> {
            Uri.parse(data.url)
        }

        is StripeIntent.NextActionData.RedirectToUrl -> {
            data.url
        }

        // Blank URLs are treated as absent
        is StripeIntent.NextActionData.DisplayOxxoDetails -> {
            data.hostedVoucherUrl?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        }

        is StripeIntent.NextActionData.SwishRedirect -> {
            data.mobileAuthUrl.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        }

        else -> null
    }
}

/**
 * False when no available method matches the selected id. Otherwise true only for quickPay with
 * more than one match registration in the cart item; none counts as zero.
 */
private fun isQuickPayAutoSave(intent: com.dalsatia.model.payment.PaymentIntent): Boolean {
    val method = intent.availablePaymentMethods.firstOrNull {
        it.id == intent.selectedPaymentMethodId
    } ?: return false
    // Example: a quickPay method with 2 match registrations gives true, while 1 registration or a
    // null list gives false.
    return method.methodType == PaymentMethodType.quickPay &&
        (intent.cart.item.getMatchRegistrations()?.size ?: 0) > 1
}

private fun readStripeStatus(intent: com.dalsatia.model.payment.PaymentIntent): String? {
    val nextActionData = intent.nextPaymentActionData ?: return null
    return nextActionData.optString("stripe_status")
}

/**
 * Completes payment intents whose next payment action is OPEN_STRIPE, using Stripe's payment
 * action flow.
 */
internal class StripePaymentActionProcessor(
    private val appScheme: String,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val paymentIntentService: IPaymentIntentService,
    private val outgoingManager: IOutgoingManager,
) : IPaymentActionProcessor, StripePaymentViewDelegate, IAppEventHandler, IDeepLinkHandler {

    /**
     * Used both to build return URLs and to recognize incoming deep links, so changing it affects
     * both sides.
     */
    private val returnPath = "/new-payments/stripe"
    /**
     * The single in-flight payment; null means idle or already completed, and a new processPayment
     * call replaces any earlier context.
     */
    private var paymentContext: PaymentContext? = null
    /**
     * Created on first start or stop; the didEnterBackground handler can create it even before any
     * payment. Each tick runs executePolling.
     */
    private val poller: Ticker by lazy {
        Ticker(2.5, ::executePolling)
    }

    /**
     * The action is uppercased before comparing, so "open_stripe" also matches.
     */
    override fun canProcess(paymentIntent: PaymentIntent): Boolean {
        return paymentIntent.nextPaymentAction?.uppercase() == NEXT_PAYMENT_ACTION
    }

    /**
     * Returns an already rejected promise with invalidPaymentActionData when the secret or key is
     * missing, leaving the stored context untouched. Otherwise the promise is settled later by
     * completeSuccess or completeWithError. It may already be rejected on return if
     * startPaymentAction meets an unexpected status.
     */
    override fun processPayment(paymentIntent: PaymentIntent): Promise<PaymentIntent> {

        // Extract the client secret we obtained from Stripe.
        val clientSecret = paymentIntent.getStripeClientSecret()
            ?: return Promise<PaymentIntent>(PaymentException.invalidPaymentActionData)

        // Extract the public API key, falling back to the configured one.
        val publicKey = paymentIntent.stripePublicKey
            ?: configurationService.getStripePublicKey()
            ?: return Promise<PaymentIntent>(PaymentException.invalidPaymentActionData)

        // Create a payment context and also store it (to handle events etc).
        val context = PaymentContext(
            intentId = paymentIntent.id,
            clientSecret = clientSecret,
            publicKey = publicKey,
        )
        // Must be stored before startPaymentAction, which reads paymentContext and does nothing
        // when it is null.
        paymentContext = context

        // Init the payment action.
        startPaymentAction(paymentIntent)

        // Return the promise of the payment context.
        return context.promise
    }

    /**
     * Stripe credit cards, PayPal and Swish all get a stripe_return_url that leads back into the
     * app. Any other method gets null, meaning no extra action data.
     */
    override fun getPaymentActionData(
        paymentIntent: PaymentIntent,
        method: PaymentMethod
    ): Map<String, String>? {
        return if (method.methodType == PaymentMethodType.creditCard &&
                   (method.data as? CreditCard)?.provider == PaymentProviderType.STRIPE
        ) {
            mapOf("stripe_return_url" to buildReturnUrl(paymentIntent.id))
        } else if (
            method.methodType == PaymentMethodType.paypal ||
            method.methodType == PaymentMethodType.swish
            ) {
            mapOf("stripe_return_url" to buildReturnUrl(paymentIntent.id))
        } else {
            null
        }
    }

    /**
     * Matches any path that contains returnPath as a substring, not only an exact path.
     */
    override fun canHandle(url: Uri): Boolean {
        // The [returnPath] URL is handled in [handle].
        return url.path?.contains(returnPath) == true
    }

    override fun requiresTabBar(url: Uri): Boolean {
        return true
    }

    override fun requiresLogin(url: Uri): Boolean {
        return true
    }

    /**
     * Returns false only when there is no context and the URL lacks the intent id. When a context
     * already exists, the URL is consumed without action and status keeps coming from polling. A
     * failed fetch leaves no context.
     */
    override fun handle(url: Uri, appRelaunched: Boolean, withUserInteraction: Boolean): Boolean {

        // Restore the payment context when there is none.
        if (paymentContext == null) {

            // Try to parse the payment intent id from the URL.
            val paymentIntentId = url.getQueryParameter("anemone_payment_intent_id")
                ?: return false

            // Restore the payment context once we can obtain the payment intent from the server.
            paymentIntentService.fetchPaymentIntent(Id(paymentIntentId))
                .onFulfilled { paymentIntent ->
                    restorePaymentContext(paymentIntent)
                }
        }

        // The URL is handled; the payment context is restored once the payment intent is retrieved.
        return true
    }

    /**
     * Only the two lifecycle events below matter; any other event name is ignored.
     */
    override fun handle(event: IAppEvent) {
        when (event.eventName) {

            // Enter foreground.
            "didEnterForeground" -> {
                // Ignore when there is no payment context.
                val context = paymentContext
                    ?: return

                // Resume polling the payment status.
                val fragment = context.fragment
                // Polling is not resumed while the form fragment reports its save container as not
                // hidden. With no fragment, as in the redirect and restored flows, polling always
                // resumes.
                if (fragment != null && !fragment.isSaveContainerHidden()) return
                poller.start()
            }

            // Enter background.
            "didEnterBackground" -> {
                // Stop the poller while the app is in background.
                poller.stop()
            }

        }
    }

    /**
     * Acts only for the current context's own fragment. If the save container is not hidden, the
     * payment is rejected as dismissed. Otherwise polling continues, and a one-off fetch is issued
     * whose promise is not observed here.
     */
    override fun onCancelled(fragment: StripePaymentFragment) {
        val context = paymentContext
            ?: return
        if (fragment == context.fragment) {
            if (!fragment.isSaveContainerHidden()) {
                // User cancelled the payment.
                completeWithError(PaymentException.dismissed)
            } else {
                // Start the poller.
                poller.start()
                // Retrieve the payment intent to update the status.
                paymentIntentService.fetchPaymentIntent(context.intentId)
            }
        }
    }

    /**
     * Ignores submissions from any fragment other than the current one. It builds source-based
     * confirm parameters from the card and confirms off the main thread.
     */
    override fun onPaymentSubmitted(fragment: StripePaymentFragment, card: StripePaymentCardDetails, save: Boolean) {
        val context = paymentContext
            ?: return
        if (context.fragment != fragment) {
            return
        }
        val cardParams = CardParams(
            number = card.cardNumber,
            expMonth = card.expMonth,
            expYear = card.expYear,
            cvc = card.cvnNumber,
            name = card.name,
        )
        val sourceParams = SourceParams.createCardParams(cardParams)
        val paymentIntentParams = ConfirmPaymentIntentParams.createWithSourceParams(
            sourceParams = sourceParams,
            clientSecret = context.clientSecret,
            returnUrl = buildReturnUrl(context.intentId),
            savePaymentMethod = if (context.saveCard) true else save,
        )
        // Shown before confirmation starts; launchConfirmPayment hides it again if confirmation
        // throws.
        fragment.setSaveContainerVisible(true)
        Executor.schedule(
            inBackground = true
        ) {
            launchConfirmPayment(context, paymentIntentParams, fragment)
        }
    }

    private fun buildReturnUrl(paymentIntentId: Id): String {
        return "$appScheme:/$returnPath?anemone_payment_intent_id=${paymentIntentId.value}"
    }

    /**
     * Branches on the backend's stripe_status. requires_source presents the card form, and
     * requires_source_action fetches the Stripe intent in the background. Any other value,
     * including null, logs the value and rejects with missingPaymentActionProcessor, which also
     * clears the context.
     */
    private fun startPaymentAction(paymentIntent: PaymentIntent) {

        // Process the payment action.
        val context = paymentContext
            ?: return
        when (paymentIntent.getStripeStatus()) {
            "requires_source" -> {
                val fragment = StripePaymentFragment()
                fragment.delegate = this
                context.fragment = fragment
                // Stored on the context so onPaymentSubmitted can force saving even if the user
                // declines; the fragment gets the same flag.
                context.saveCard = paymentIntent.isAutoSaveCard()
                fragment.saveCard = paymentIntent.isAutoSaveCard()
                fragment.footerText = paymentIntent.price.formatCurrency()
                // The commission can be null, leaving the header text null.
                fragment.headerText = paymentIntent.commission?.formatCurrency()
                navigationManager.show(ViewNavigationIntent(fragment), NavigationAnimation.present)
            }
            "requires_source_action" -> {
                Executor.schedule(
                    inBackground = true
                ) {
                    retrievePaymentIntent(context)
                }
            }
            else -> {
                Log.error(TAG, "Unexpected stripe status found ${paymentIntent.getStripeStatus()}")
                completeWithError(PaymentException.missingPaymentActionProcessor)
            }
        }
    }

    /**
     * Must run on a background thread because retrievePaymentIntentSynchronous blocks on the
     * network. Both the result and any exception are passed to the main executor before they touch
     * the shared context.
     */
    private fun retrievePaymentIntent(context: PaymentContext) {
        try {
            val stripe = Stripe(
                context = navigationManager.getContext(),
                publishableKey = context.publicKey,
            )
            val paymentIntent = stripe.retrievePaymentIntentSynchronous(
                clientSecret = context.clientSecret,
            )
            Executor.schedule(
                inBackground = false
            ) {
                handleIntentStatus(paymentIntent)
            }
        } catch (e: Exception) {
            Executor.schedule(
                inBackground = false
            ) {
                completeWithError(e)
            }
        }
    }

    /**
     * runBlocking bridges the suspending confirmPaymentIntent onto the background executor thread,
     * blocking it until Stripe answers. A failure here only hides the save container and reports
     * the error; the context stays active so the user can submit again from the same form.
     */
    private fun launchConfirmPayment(context: PaymentContext, paymentIntentParams: ConfirmPaymentIntentParams, fragment: StripePaymentFragment) {
        runBlocking {
            try {
                val stripe = Stripe(
                    context = navigationManager.getContext(),
                    publishableKey = context.publicKey,
                )
                val intent = stripe.confirmPaymentIntent(paymentIntentParams)
                Executor.schedule(
                    inBackground = false
                ) {
                    handleIntentStatus(intent)
                }
            } catch (e: Exception) {
                Executor.schedule(
                    inBackground = false
                ) {
                    fragment.setSaveContainerVisible(false)
                    showError(e)
                }
            }
        }
    }

    /**
     * Works on Stripe's own intent status. Completion is still taken from the backend intent,
     * reached through polling.
     */
    private fun handleIntentStatus(paymentIntent: StripePaymentIntent) {

        // Check the current status and take the corresponding action.
        when (paymentIntent.status) {

            // Open the redirect URL if it is present.
            StripeIntent.Status.RequiresAction -> {
                val authorizationUrl = paymentIntent.getAuthorizationUrl()
                if (authorizationUrl != null) {
                    val nextAction = paymentIntent.nextActionType
                    val externalAppConfig = resolveExternalAppRequired(
                        nextActionType = nextAction
                    )
                    // For Swish, openApp is tried first; the authorization URL is opened only if
                    // that call reports success. Otherwise the payment fails with the localized
                    // missing-app message.
                    if (externalAppConfig is ExternalAppRequired.yes) {
                        if (outgoingManager.openApp(externalAppConfig.appUri.uri)) {
                            openExternalUrl(authorizationUrl)
                        } else {
                            Log.error(
                                TAG,
                                "Missing app to redirect: ${externalAppConfig.appUri}"
                            )
                            completeWithError(
                                PaymentException.failed(externalAppConfig.missingAppErrorMessage)
                            )
                        }
                    } else {
                        openExternalUrl(authorizationUrl)
                    }
                } else {
                    Log.error(
                        TAG,
                        "Can not redirect intent"
                    )
                    completeWithError(PaymentException.missingPaymentActionProcessor)
                }
            }

            // When the status is on-going or was successfully completed start the poller to check
            // the payment status periodically.
            StripeIntent.Status.Processing,
            StripeIntent.Status.Succeeded,
            StripeIntent.Status.RequiresCapture,
            StripeIntent.Status.RequiresConfirmation -> {
                // Even Succeeded leads to polling, so the promise resolves with the backend
                // PaymentIntent rather than Stripe's object.
                poller.start()
            }

            // Any other status is unexpected.
            else -> {
                // Other statuses, such as one needing a new payment method, end the payment with
                // invalidData.
                Log.error(
                    TAG,
                    "Unexpected status found ${paymentIntent.status}"
                )
                completeWithError(PaymentException.invalidData)
            }

        }
    }

    /**
     * Only SwishRedirect needs an installed app; every other next-action type, including null,
     * gives no.
     */
    private fun resolveExternalAppRequired(nextActionType: StripeIntent.NextActionType?): ExternalAppRequired {
        return when (nextActionType) {
            StripeIntent.NextActionType.SwishRedirect ->
                ExternalAppRequired.yes(
                    appUri = ExternalPaymentAppUri.swish,
                    missingAppErrorMessage = Context.getString2(R.string.Z0)
                )
            else ->
                ExternalAppRequired.no
        }
    }

    /**
     * Does nothing when the navigation manager has no activity.
     */
    private fun openExternalUrl(authorizationUrl: Uri) {
        val intent = Intent(Intent.ACTION_VIEW, authorizationUrl)
        navigationManager.getActivity()?.startActivity(intent)
    }

    /**
     * Follows the same key and secret extraction as processPayment but returns silently when
     * either is missing. Because no caller holds this promise, it attaches its own success message
     * and error reporting. No fragment is set, so this flow relies on polling alone.
     */
    private fun restorePaymentContext(paymentIntent: PaymentIntent) {

        // Extract the client secret we obtained from Stripe.
        val clientSecret = paymentIntent.getStripeClientSecret()
            ?: return

        // Extract the public API key, falling back to the configured one.
        val publicKey = paymentIntent.stripePublicKey
            ?: configurationService.getStripePublicKey()
            ?: return

        // Create a new payment context given the payment intent information.
        val context = PaymentContext(
            intentId = paymentIntent.id,
            clientSecret = clientSecret,
            publicKey = publicKey,
        )
        paymentContext = context
        context.promise
            .onFulfilled { _ ->
                messageBarManager.showSuccess(R.string.I)
            }
            .fail(messageBarManager::reportError)

        // Start the poller.
        poller.start()
    }

    /**
     * Clearing paymentContext before resolving makes completion one-shot. Later poll results,
     * duplicate fetches or a later error find no context and return.
     */
    private fun completeSuccess(paymentIntent: PaymentIntent) {

        // Ignore when there is no context or the payment was already completed.
        val context = paymentContext
            ?: return

        // Stop the poller.
        paymentContext = null
        poller.stop()

        // Complete the promise and dismiss the fragment.
        context.promise.resolve(paymentIntent)
        // The form fragment, if any, is dismissed on success and on failure alike.
        context.fragment?.let { navigationManager.dismiss(it, animated = true) }
    }

    private fun completeWithError(e: Exception) {

        // Ignore when there is no context or the payment was already completed.
        val context = paymentContext
            ?: return

        // Stop the poller.
        paymentContext = null
        poller.stop()

        // Complete the promise and dismiss the fragment.
        context.promise.reject(e)
        context.fragment?.let { navigationManager.dismiss(it, animated = true) }
    }

    /**
     * Each tick issues one backend fetch. A failed fetch is not handled here, so the context stays
     * and the next tick tries again.
     */
    private fun executePolling() {
        // Skip the tick when there is no payment context.
        val context = paymentContext
            ?: return
        paymentIntentService.fetchPaymentIntent(context.intentId)
            .onFulfilled { paymentIntent ->
                handlePaymentIntentStatus(paymentIntent)
            }
    }

    /**
     * Uses the backend's status, not Stripe's. Example: failed with failReason "x" rejects with
     * PaymentException.failed("x").
     */
    private fun handlePaymentIntentStatus(paymentIntent: PaymentIntent) {

        // If the payment intent associated with this context has finished we will notify the UI
        // through the promise so the navigation can be appropriately handled.
        when (paymentIntent.status) {
            PaymentIntentStatus.succeeded -> {
                completeSuccess(paymentIntent)
            }
            PaymentIntentStatus.canceled -> {
                completeWithError(PaymentException.canceled)
            }
            PaymentIntentStatus.failed -> {
                completeWithError(PaymentException.failed(paymentIntent.failReason))
            }
            else -> {
                // Do nothing and keep polling the payment status.
            }
        }
    }

    /**
     * Called only for confirmation failures, which leave the context and promise open.
     */
    private fun showError(e: Exception) {
        messageBarManager.reportError(e)
    }

    // =========================================================================================
    // INTERNAL DATA-TYPES
    // =========================================================================================

    class PaymentContext(
        val intentId: Id,
        val clientSecret: String,
        val publicKey: String,
    ) {
        /**
         * Settled at most once, by completeSuccess or completeWithError.
         */
        val promise: PendingPromise<PaymentIntent> = PendingPromise()
        /**
         * Set only on the requires_source path; it stays null for redirect and restored flows,
         * which changes how onCancelled and foreground handling behave.
         */
        var fragment: StripePaymentFragment? = null
        /**
         * Copied from isAutoSaveCard; when true, it overrides the user's save choice on
         * submission.
         */
        var saveCard: Boolean = false
    }

    /**
     * Result of resolveExternalAppRequired; yes carries the app to open and the message used when
     * that app cannot be opened.
     */
    private sealed class ExternalAppRequired {
        data object no: ExternalAppRequired()
        data class yes(
            val appUri: ExternalPaymentAppUri,
            val missingAppErrorMessage: String,
        ): ExternalAppRequired()
    }

}

/**
 * Compared against an uppercased action, so it must stay uppercase to match.
 */
private const val NEXT_PAYMENT_ACTION = "OPEN_STRIPE"
private const val TAG = "StripePaymentActionProcessor"
