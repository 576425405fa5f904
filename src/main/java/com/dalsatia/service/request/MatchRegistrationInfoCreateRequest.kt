/*
 * Builds the request body for registering players under one payment type, nesting each
 * registration's own map in list order.
 */
package com.dalsatia.service.request

import com.dalsatia.model.match.MatchRegistrationPaymentType

data class MatchRegistrationInfoCreateRequest(
    val type: MatchRegistrationPaymentType,
    val registrations: List<MatchRegistrationCreateRequest>,
) {
    fun toRequestMap(): Map<String, Any> = buildMap {
        put("payment_type", type.description)
        put("registrations", registrations.map { it.toRequestMap() })
    }
}
