/*
 * Resolves the confirmation step's URL by parsing the "url" string from the intent's next-action
 * data, or returns null when that string is absent.
 */
package com.gardator.modules.payment.manager.web

import android.net.Uri
import com.dalsatia.model.payment.PaymentIntent

fun PaymentIntent.resolveConfirmationActionUrl(): Uri? =
    parseActionUrl()

private fun PaymentIntent.parseActionUrl(): Uri? =
    nextPaymentActionData?.getString("url")?.let { Uri.parse(it) }
