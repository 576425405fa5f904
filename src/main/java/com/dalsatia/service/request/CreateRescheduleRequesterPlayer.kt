/*
 * Serializes the requester for the reschedule payload's requester_player entry.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class CreateRescheduleRequesterPlayer(
    val id: Id,
    val name: String
) {
    fun toMap(): Map<String, Any> =
        mapOf(
            "user_id" to id,
            "name" to name
        )
}
