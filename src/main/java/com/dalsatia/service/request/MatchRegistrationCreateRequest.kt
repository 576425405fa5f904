/*
 * Describes one person to register for a match and turns it into a request map with keys only for
 * non-null fields, sending ids as their value.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id

data class MatchRegistrationCreateRequest(
    val userId: Id? = null,
    val contactId: Id? = null,
    val name: String? = null,
    val referrerUserId: Id? = null,
) {
    fun toRequestMap(): Map<String, Any> = buildMap {
        userId?.let { put("user_id", it.value) }
        contactId?.let { put("contact_id", it.value) }
        name?.let { put("name", it) }
        referrerUserId?.let { put("referrer_user_id", it.value) }
    }
}
