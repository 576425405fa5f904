package com.gardator.general.manager.payment.stripe

import com.dalsatia.model.PaymentIntent
import com.dalsatia.model.PaymentMethodType
import com.dalsatia.model.PaymentProviderType
import com.dalsatia.service.IConfigurationService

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
        // True only when the selected method is quickPay and the cart has more than one
        // registration. It is false when no available method matches the selected id or
        // registrations is null.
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
        // Null when there is no configuration, no Stripe provider entry, or no "public_key" in it.
        return this.configuration
            ?.configurationForPaymentProvider(PaymentProviderType.STRIPE)
            ?.configuration?.get("public_key")
    }
