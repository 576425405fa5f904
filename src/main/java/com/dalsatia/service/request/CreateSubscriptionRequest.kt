/*
 * Builds the body for creating a membership subscription.
 */
package com.dalsatia.service.request

import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.MembershipProductId
import com.dalsatia.model.tenant.TenantId

/**
 * Tenant and product ids are unwrapped to their value before sending. Amount and interval pass
 * through as the caller's strings, and intervalCount passes through as an Int.
 */
data class CreateSubscriptionRequest(
    val tenantId: TenantId,
    val membershipProductId: MembershipProductId,
    val amount: String,
    val interval: String,
    val intervalCount: Int,
) {
    /**
     * user_id is not a field; it is read from User.me each time this runs.
     */
    fun toMap(): Map<String, Any> =
        mapOf(
            "tenant_id" to tenantId.value,
            "membership_product_id" to membershipProductId.value,
            "user_id" to User.me,
            "amount" to amount,
            "interval" to interval,
            "interval_count" to intervalCount

        )
}
