/*
 * Maps each PaymentMethodType to a display label and an icon drawable. Both when expressions list
 * every constant without an else, so a new constant fails to compile until it is mapped here.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.model.payment.PaymentMethodType
import com.gardator.common_utils.R
import com.synedor.utils.Context

/**
 * Only credit card, cash and wallet have a label; every other type returns null, so callers must
 * handle a missing label.
 */
fun PaymentMethodType.paymentMethodTypeLabel(): String? = when (this) {
    PaymentMethodType.creditCard -> getString(R.string.f2)
    PaymentMethodType.cash -> getString(R.string.e2)
      PaymentMethodType.wallet -> getString(R.string.g2)
      PaymentMethodType.offer,
      PaymentMethodType.merchantWallet,
      PaymentMethodType.paytrail,
      PaymentMethodType.ideal,
      PaymentMethodType.bancontact,
      PaymentMethodType.direct,
      PaymentMethodType.googlePay,
      PaymentMethodType.swish,
      PaymentMethodType.quickPay,
      PaymentMethodType.paypal -> null
}

fun PaymentMethodType.paymentMethodIconResource(): Int = when (this) {
    PaymentMethodType.creditCard -> com.synedor.R.drawable.o4
    PaymentMethodType.cash -> com.synedor.R.drawable.j2
    PaymentMethodType.wallet -> com.synedor.R.drawable.eb
    PaymentMethodType.offer -> com.synedor.R.drawable.Qa
    PaymentMethodType.merchantWallet -> com.synedor.R.drawable.db
    PaymentMethodType.direct -> com.synedor.R.drawable.c2
    PaymentMethodType.swish -> com.synedor.R.drawable.Pa
    PaymentMethodType.ideal -> com.synedor.R.drawable.l6
    PaymentMethodType.bancontact -> com.synedor.R.drawable.L1
    PaymentMethodType.paytrail -> com.synedor.R.drawable.M1
    PaymentMethodType.googlePay -> com.synedor.R.drawable.C2
    // PayPal and QuickPay have no icon of their own and reuse the credit card drawable.
    PaymentMethodType.paypal,
    PaymentMethodType.quickPay -> com.synedor.R.drawable.o4
}
