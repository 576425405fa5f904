/*
 * Builds the fields for fetching a tenant profile, optionally for a family member.
 */
package com.dalsatia.service.request

import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId

data class FetchTenantProfileOptions(
    val userId: Id,
    val tenantId: TenantId,
    val familyMemberId: Id?,
) {
    fun toMap(): Map<String, Any> {
        return mutableMapOf<String, Any>(
            "tenant_id" to tenantId,
            "user_id" to userId
        ).apply {
            // When there is no family member the key is left out entirely, rather than sent as
            // null.
            familyMemberId?.let { put("family_member_id", it) }
        }
    }

    companion object {
        fun create(userId: Id, tenantId: TenantId) =
            FetchTenantProfileOptions(userId, tenantId, null)
    }
}
