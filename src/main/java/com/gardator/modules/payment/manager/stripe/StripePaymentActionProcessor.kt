package com.gardator.modules.payment.manager.stripe

import android.net.Uri
import com.dalsatia.model.payment.PaymentMethodType
import com.stripe.android.model.PaymentIntent
import com.stripe.android.model.StripeIntent

fun PaymentIntent.getAuthorizationUrl(): Uri? = buildAuthorizationUrl(this)

fun com.dalsatia.model.payment.PaymentIntent.isAutoSaveCard(): Boolean = isQuickPayAutoSave(this)

fun com.dalsatia.model.payment.PaymentIntent.getStripeStatus(): String? = readStripeStatus(this)

/**
 * Only these four next-action kinds produce a URL; any other kind, or none, yields null.
 */
private fun buildAuthorizationUrl(stripeIntent: PaymentIntent): Uri? {
    return when (val data = stripeIntent.nextActionData) {
        is StripeIntent.NextActionData.SdkData.Use3DS1 -> {
            Uri.parse(data.a())
        }

        is StripeIntent.NextActionData.RedirectToUrl -> {
            data.a()
        }

        // Blank URLs are treated as absent
        is StripeIntent.NextActionData.DisplayOxxoDetails -> {
            data.a()?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        }

        is StripeIntent.NextActionData.SwishRedirect -> {
            data.a().takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        }

        else -> null
    }
}

/**
 * False when no available method matches the selected id. Otherwise true only for quickPay with
 * more than one cart item; null items count as zero.
 */
private fun isQuickPayAutoSave(intent: com.dalsatia.model.payment.PaymentIntent): Boolean {
    val method = intent.getAvailablePaymentMethods().firstOrNull {
        it.getId() == intent.getSelectedPaymentMethodId()
    } ?: return false
    return method.getMethodType() == PaymentMethodType.quickPay &&
        (intent.getCart().getDetails().getItems()?.size ?: 0) > 1
}

private fun readStripeStatus(intent: com.dalsatia.model.payment.PaymentIntent): String? {
    // Absent next-action data gives null before any status lookup.
    val nextActionData = intent.getNextPaymentActionData() ?: return null
    return nextActionData.optString("stripe_status")
}
