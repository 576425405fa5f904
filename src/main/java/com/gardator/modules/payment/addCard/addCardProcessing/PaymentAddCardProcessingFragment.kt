/*
 * Confirms a Stripe SetupIntent from card details supplied as a property and reports the outcome
 * as an intentProcessed action. onCreate initialises PaymentConfiguration with the intent's
 * publishable key and builds a PaymentLauncher bound to this fragment. The Compose view shows a
 * loader and calls setupIntentAction on resume, which starts confirmation. The launcher's callback
 * maps Completed, Canceled and Failed to intentProcessed with failed set to false or true, and the
 * middlewares act on that flag. The shared launched flag keeps a later resume from confirming a
 * second time.
 */
package com.gardator.modules.payment.addCard.addCardProcessing

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.foundation.logger.Log
import com.gardator.modules.payment.addCard.SetupIntent
import com.gardator.mozart.architecture.environment.property
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.stripe.android.PaymentConfiguration
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult

class PaymentAddCardProcessingFragment : ComposeFragment<
    PaymentAddCardProcessingViewState,
    PaymentAddCardProcessingViewAction,
    >() {
    /**
     * Captured in onCreate and null if the fragment had no context then; in that case both
     * launcher setup and confirmation are skipped.
     */
    private var appContext: Context? = null
    /**
     * Assigned in onCreate only when appContext is non-null, and confirmSetupIntent uses it only
     * under that same check, so it is never read uninitialised.
     */
    private lateinit var paymentLauncher: PaymentLauncher
    /**
     * Becomes true after the first setupIntentAction call. It is a plain instance field, so a
     * recreated fragment starts again at false.
     */
    private var launched = false

    @Composable
    override fun setupContent(
        viewState: LiveData<PaymentAddCardProcessingViewState>,
        dispatcher: (action: PaymentAddCardProcessingViewAction) -> Unit,
    ) = PaymentAddCardProcessingView(data = viewState, callback = setupIntentAction)

    /**
     * Resolved through property with key "setupIntent". onCreate reads its publishableKey, and
     * confirmSetupIntent reads its client secret and card fields.
     */
    private val setupIntent: SetupIntent by property("setupIntent")

    // Confirms the setup intent only the first time it is invoked
    private val setupIntentAction: () -> Unit = {
        if (!launched) {
            confirmSetupIntent()
        }
        launched = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appContext = context?.applicationContext

        appContext?.let {
            // init must run before getInstance, which reads back the configuration just set,
            // including stripeAccountId.
            PaymentConfiguration.init(it, setupIntent.publishableKey)
            val paymentConfig = PaymentConfiguration.getInstance(it)
            // The launcher registers with this fragment, so it is created in onCreate, before the
            // fragment is started; every confirm outcome arrives in onSetupIntentResult.
            paymentLauncher = PaymentLauncher.create(
                this,
                paymentConfig.publishableKey,
                paymentConfig.stripeAccountId,
                ::onSetupIntentResult,
            )
        }
    }

    /**
     * Each PaymentResult leads to exactly one intentProcessed dispatch, and only Completed sets
     * failed to false.
     */
    private fun onSetupIntentResult(paymentResult: PaymentResult) {
        when (paymentResult) {
            is PaymentResult.Completed -> {
                // Payment succeeded; completion is dispatched after a short delay.
                Handler(Looper.getMainLooper())
                    .postDelayed({
                        // The loader stays up for these 1500 ms. The dispatch then makes the
                        // navigation middleware dismiss both screens and the event middleware post
                        // addCard.
                        dispatchAction(PaymentAddCardProcessingViewAction.intentProcessed(failed = false))
                    }, 1_500)
            }

            is PaymentResult.Canceled -> {
                // Cancellation is reported as failed, since no card was added.
                dispatchAction(PaymentAddCardProcessingViewAction.intentProcessed(failed = true))
            }

            is PaymentResult.Failed -> {
                // Payment failed.
                Log.error(
                    "Stripe SetupIntent",
                    paymentResult.throwable.message ?: "SetupIntent confirmation failed",
                    paymentResult.throwable,
                )
                // The log falls back to a fixed message when the throwable has none. The UI gets
                // only the generic failed flag.
                dispatchAction(PaymentAddCardProcessingViewAction.intentProcessed(failed = true))
            }
        }
    }

    /**
     * Builds confirm params from the card number, expiry month and year, CVC and client secret,
     * and hands them to the launcher; the outcome comes back asynchronously.
     */
    private fun confirmSetupIntent() {
        // With a null appContext nothing is confirmed and no action is dispatched.
        appContext?.let {
            setupIntent.let { data ->
                val params = ConfirmSetupIntentParams.create(
                    PaymentMethodCreateParams.create(
                        card = PaymentMethodCreateParams.Card(
                            data.cardNumber,
                            data.cardExpirationMonth,
                            data.cardExpirationYear,
                            data.cardCVC,
                        ),
                    ),
                    clientSecret = data.clientSecret,
                )
                paymentLauncher.confirm(params)
            }
        }
    }
}
