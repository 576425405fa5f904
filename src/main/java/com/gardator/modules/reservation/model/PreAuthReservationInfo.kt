/*
 * Sums up a preauthorized payment as a captured flag and a formatted price.
 */
package com.gardator.modules.reservation.model

import com.dalsatia.model.payment.PaymentInfo
import com.dalsatia.model.payment.PaymentStatus

data class PreAuthReservationInfo (
    val captured: Boolean,
    val price: String
) {
    constructor(paymentInfo: PaymentInfo) : this(
        captured = paymentInfo.status == PaymentStatus.captured,
        price = paymentInfo.preauthorizedAmount?.formatCurrency() ?: ""
    )
}
