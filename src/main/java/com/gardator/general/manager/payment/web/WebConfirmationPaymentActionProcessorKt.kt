/*
 * Parses the next-action data's url entry into a Uri; null without data.
 */
package com.gardator.general.manager.payment.web

import android.net.Uri
import com.dalsatia.model.PaymentIntent

internal fun PaymentIntent.getActionUrl(): Uri? {
    return nextPaymentActionData?.optString("url")?.let { Uri.parse(it) }
}
