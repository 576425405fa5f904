/*
 * Picks the URL a direct web payment opens: "source_url" from the next-action data when present,
 * otherwise "url", or null when neither exists.
 */
package com.gardator.modules.payment.manager.web

import android.net.Uri
import com.dalsatia.model.payment.PaymentIntent

fun PaymentIntent.resolveActionUrl(): Uri? =
    parseSourceUrl() ?: parseActionUrl()

private fun PaymentIntent.parseSourceUrl(): Uri? =
    nextPaymentActionData?.getString("source_url")?.let { Uri.parse(it) }

private fun PaymentIntent.parseActionUrl(): Uri? =
    nextPaymentActionData?.getString("url")?.let { Uri.parse(it) }
