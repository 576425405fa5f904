/*
 * Pairs the date until which a full refund applies with the refund commission, and formats that
 * date as day/month/year hours:minutes in a given time zone.
 */
package com.gardator.modules.reservation.presenter

import com.dalsatia.model.generic.Price
import com.gardator.foundation.extension.formatDateLocal

import java.util.Date
import java.util.TimeZone

data class CancelationFeeInfo (
    val refundEndDate: Date,
    val refundCommission: Price
) {
    fun getFormattedEndDate(timeZone: TimeZone?): String =
        refundEndDate.formatDateLocal("dd/MM/yyyy HH:mm", timeZone)
}
