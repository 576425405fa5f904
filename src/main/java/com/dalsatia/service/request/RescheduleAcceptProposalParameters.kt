/*
 * Builds the body for accepting a reschedule proposal, with the voter's identity under voted_by
 * and the chosen slot under request_option.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.Dates
import com.gardator.foundation.extension.formatDateUs
import java.util.Date

data class RescheduleAcceptProposalParameters(
    val userId: Id,
    val userName: String,
    val startDate: Date,
    val endDate: Date
) {

    /**
     * Both dates use the pattern yyyy-MM-dd'T'HH:mm:ss in the Dates.utc zone, and the text carries
     * no offset, so the receiver must read them in that same zone.
     */
    fun getParams(): Map<String, Any?> =
        mapOf(
            "voted_by" to mapOf(
                "user_id" to userId,
                "name" to userName
            ),
            "request_option" to mapOf(
                "start_date" to startDate.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc),
                "end_date" to endDate.formatDateUs("yyyy-MM-dd'T'HH:mm:ss", Dates.utc)
            )
        )
}
