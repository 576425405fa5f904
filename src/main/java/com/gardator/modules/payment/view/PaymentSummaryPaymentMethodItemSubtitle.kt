/*
 * Subtitle text with a style resource, which defaults to R.style.h when omitted.
 */
package com.gardator.modules.payment.view

import androidx.annotation.StyleRes
import com.synedor.R

data class PaymentSummaryPaymentMethodItemSubtitle(
    val text: String,
    @StyleRes val style: Int = R.style.h,
)
