package com.dalsatia.service.request

import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.formatDateUs
import java.util.Date

internal data class CreateRescheduleProposal(
    val startDate: Date,
    val endDate: Date
) {
    /**
     * Both dates are written in UTC with no zone suffix, so readers must assume UTC.
     */
    fun toMap(): Map<String, String> =
        mapOf(
            "start_date" to startDate.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.UTC_TIME_ZONE),
            "end_date" to endDate.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.UTC_TIME_ZONE)
        )
}
