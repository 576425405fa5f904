package com.dalsatia.service.request

import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.MembershipProductId
import com.dalsatia.model.tenant.TenantId

internal data class CreateSubscriptionRequest(
    val tenantId: TenantId,
    val membershipProductId: MembershipProductId,
    val amount: String,
    val interval: String,
    val intervalCount: Int,
) {
    /**
     * user_id is not a field; it is read from User.currentUserId() each time this runs.
     */
    fun toMap(): Map<String, Any> =
        mapOf(
            "tenant_id" to tenantId.id,
            "membership_product_id" to membershipProductId.id,
            "user_id" to User.currentUserId(),
            "amount" to amount,
            "interval" to interval,
            "interval_count" to intervalCount

        )
}
