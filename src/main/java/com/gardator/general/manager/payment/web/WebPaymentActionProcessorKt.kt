/*
 * Extracts the web action URL from a payment intent's next-action data, preferring "source_url"
 * over "url".
 */
package com.gardator.general.manager.payment.web

import android.net.Uri

import com.dalsatia.model.PaymentIntent

private val PaymentIntent.sourceUrl: Uri?
    get() = nextPaymentActionData?.let {
        it.optString("source_url")?.let { sourceUrl -> Uri.parse(sourceUrl) }
    }

private val PaymentIntent.url: Uri?
    get() = nextPaymentActionData?.let {
        it.optString("url")?.let { url -> Uri.parse(url) }
    }

internal fun PaymentIntent.getActionUrl(): Uri? {
    // Null when the intent has no next-action data.
    return sourceUrl ?: url
}
