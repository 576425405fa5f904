/*
 * Turns a payment method type into a localized label. Only credit card, cash and wallet have one,
 * and any other type yields null, which callers must handle.
 */
package com.gardator.general.extension.dalsatia

import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.R
import com.synedor.utils.Context

fun PaymentMethodType.formattedDescription(): String? =
    when (this) {
        PaymentMethodType.creditCard -> Context.getString2(R.string.payment_method_type_credit_card)
        PaymentMethodType.cash -> Context.getString2(R.string.payment_method_type_cash)
        PaymentMethodType.wallet -> Context.getString2(R.string.payment_method_type_wallet)
        else -> null
    }
