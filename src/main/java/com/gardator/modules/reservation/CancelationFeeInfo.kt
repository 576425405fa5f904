/*
 * Pairs a refund deadline with its commission price and renders that deadline as readable text.
 */
package com.gardator.modules.reservation

import com.dalsatia.model.generic.Price
import com.gardator.foundation.extension.formatDateLocal
import com.synedor.extensions.formatTimeOfDay
import java.util.Date
import java.util.TimeZone

data class CancelationFeeInfo(
    val refundEndDate: Date,
    val refundCommission: Price,
) {
    /**
     * Joins a day/month/year date and a time of day, both formatted for the given zone, with one
     * space.
     */
    fun formatRefundEndDate(timeZone: TimeZone?): String =
        refundEndDate.formatDateLocal("dd/MM/yyyy", timeZone) + " " + refundEndDate.formatTimeOfDay(timeZone)
}
