package com.gardator.modules.reservation.presenter

import com.dalsatia.model.payment.PaymentInfo

/**
 * Builds the [CancelationFeeInfo] of this [PaymentInfo], or null when the full refund end date
 * or the refund commission amount is missing.
 */
internal fun PaymentInfo.getCancelationFee() =
    fullRefundEndDate?.let { refundEndDate ->
        refundCommissionAmount?.let { refundCommission ->
            CancelationFeeInfo(
                refundEndDate = refundEndDate,
                refundCommission = refundCommission
            )
        }
    }
