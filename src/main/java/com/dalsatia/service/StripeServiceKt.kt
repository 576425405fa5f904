package com.dalsatia.service

import com.dalsatia.model.config.Configuration
import com.dalsatia.model.payment.PaymentIntent
import com.dalsatia.model.payment.PaymentProviderType

/**
 * The stripe client secret from the payment intent
 */
val PaymentIntent.stripeClientSecret: String?
    get() = nextPaymentActionData?.getString("stripe_client_secret")

/**
 * The stripe public key from the configuration service
 */
val IConfigurationService.stripePublicKey: String?
    get() = configuration?.configurationForPaymentProvider(PaymentProviderType.STRIPE)?.configuration?.get("public_key")
