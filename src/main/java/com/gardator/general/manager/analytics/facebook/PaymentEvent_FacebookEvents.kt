/*
 * Supplies both payment mappings the manager uses: the purchase side, and a named-event side that
 * covers only checkout start.
 */
package com.gardator.general.manager.analytics.facebook

import android.os.Bundle
import com.gardator.modules.payment.event.PaymentEvent

/**
 * Only paymentComplete yields a purchase, with the payment intent id as its content ID.
 */
fun PaymentEvent.paymentChargeInfo(): FBChargeInfo? = when (this) {
    is PaymentEvent.paymentComplete -> FBChargeInfo(paymentIntent.price, paymentIntent.id.value, emptyMap())
    else -> null
}

/**
 * Checkout start is summed by the intent's price amount. It is tagged with the intent's id, its
 * currency and the method name, which is empty when no method is set.
 */
fun PaymentEvent.paymentEventInfo(): FBEventInfo? = when (this) {
    is PaymentEvent.paymentStart -> FBEventInfo("fb_mobile_initiated_checkout", paymentIntent.price.amount,
        Bundle().apply {
            putString("fb_content_id", paymentIntent.id.value)
            putString("fb_currency", paymentIntent.price.currency)
            putString("fb_payment_info_available", method?.name ?: "")
        }
    )
    else -> null
}
