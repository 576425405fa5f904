/*
 * Maps payment events to analytics records. A completed payment becomes a purchase record, while
 * checkout start and payment errors become events. Every other payment event maps to null.
 */
package com.gardator.general.manager.analytics.firebase

import android.os.Bundle
import com.gardator.modules.payment.event.PaymentEvent

// region charges

fun PaymentEvent.firChargeProperties(): FIRChargeInfo? = when (val event = this) {
    is PaymentEvent.paymentComplete -> FIRChargeInfo(
        price = event.paymentIntent.price,
        transactionId = event.paymentIntent.id.value,
        properties = mapOf()
    )
    else -> null
}

fun PaymentEvent.firEventInfo(): FIREventInfo? = when (val event = this) {
    is PaymentEvent.paymentStart -> {
        val price = event.paymentIntent.price
        FIREventInfo(
            name = "begin_checkout",
            parameters = Bundle().apply {
                // Checkout uses plain "value" and "currency" keys, not the library's parameter
                // constants.
                putDouble("value", price.amount.toDouble())
                putString("currency", price.currency)
            }
        )
    }
    is PaymentEvent.paymentError -> {

        FIREventInfo(
            name = "payment_selector_error",
            parameters = Bundle().apply {
                val error = event.error
                // The string template yields the throwable's `toString`, which includes its class
                // name and message.
                putString("throwable_to_string", "$error")
                putString("throwable_message", error.message)
                putString("throwable_localized_message", error.localizedMessage)
                val cause = error.cause
                // Without a cause, both cause keys hold null.
                putString("throwable_cause_message", cause?.message)
                putString("throwable_cause_localized_message", cause?.localizedMessage)
            }
        )
    }
    else -> null
}
// endregion
