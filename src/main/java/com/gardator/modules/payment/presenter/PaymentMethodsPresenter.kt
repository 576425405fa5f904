package com.gardator.modules.payment.presenter

import com.dalsatia.model.payment.PaymentMethod
import com.dalsatia.model.payment.PaymentMethodType

/**
 * Exhaustive over PaymentMethodType, so a new type fails to compile until it is placed in one of
 * the two groups.
 */
private fun PaymentMethod.isStored(): Boolean {
    return when (this.methodType) {
        // These types count as stored.
        PaymentMethodType.creditCard,
        PaymentMethodType.offer,
        PaymentMethodType.wallet,
        PaymentMethodType.merchantWallet -> true
        // These types are not stored.
        PaymentMethodType.bancontact,
        PaymentMethodType.cash,
        PaymentMethodType.direct,
        PaymentMethodType.googlePay,
        PaymentMethodType.ideal,
        PaymentMethodType.paypal,
        PaymentMethodType.paytrail,
        PaymentMethodType.quickPay,
        PaymentMethodType.swish -> false
    }
}
