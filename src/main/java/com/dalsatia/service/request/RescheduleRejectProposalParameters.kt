/*
 * Builds the body for rejecting a reschedule proposal; unlike accepting, it sends only the voter
 * under voted_by and no request_option.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class RescheduleRejectProposalParameters(
    val userId: Id,
    val userName: String
) {
    fun getParams(): Map<String, Any> =
        mapOf(
            "voted_by" to
                mapOf(
                    "user_id" to userId,
                    "name" to userName
                )
        )
}
