/*
 * Turns one proposed start and end time into request fields.
 */
package com.dalsatia.service.request

import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.formatDateUs
import java.util.Date

data class CreateRescheduleProposal(
    val startDate: Date,
    val endDate: Date
) {
    /**
     * Both times are formatted in UTC with a pattern that carries no zone marker, so the text
     * holds no zone of its own.
     */
    fun toMap(): Map<String, String> =
        mapOf(
            "start_date" to startDate.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc),
            "end_date" to endDate.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc)
        )
}
