/*
 * Enumerates payment method kinds with their wire strings, a fixed listing order and which kinds
 * may split a payment.
 */
package com.dalsatia.model

import com.gardator.foundation.model.CustomStringConvertible

import java.util.Locale

enum class PaymentMethodType(
    var rawValue: String
) : CustomStringConvertible
{
    direct("DIRECT"),
    quickPay("QUICK_PAY"),
    creditCard("CREDIT_CARD"),
    wallet("WALLET"),
    cash("CASH"),
    merchantWallet("MERCHANT_WALLET"),
    offer("OFFER"),
    swish("SWISH"),
    ideal("IDEAL"),
    bancontact("BANCONTACT"),
    paytrail("PAYTRAIL");

    override val description: String
        get() = rawValue

    companion object
    {
        fun fromRawValue(rawValue: String): PaymentMethodType? = values().firstOrNull { it.rawValue == rawValue.uppercase(Locale.getDefault()) }

        // Lists every constant in this order rather than declaration order, e.g. offer first and
        // creditCard near the end.
        val all: List<PaymentMethodType> =
            listOf(offer, cash, wallet, merchantWallet, direct, swish, ideal, bancontact, paytrail, creditCard, quickPay)
    }

    // False for direct, cash, merchantWallet and offer; true for all the rest.
    val allowsSplitPayment: Boolean
        get() = listOf(wallet, swish, ideal, bancontact, paytrail, creditCard, quickPay).contains(this)
}
