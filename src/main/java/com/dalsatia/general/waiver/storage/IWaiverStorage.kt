/*
 * Contract for persisting and checking whether a given user accepted a waiver URL for a tenant.
 */
package com.dalsatia.general.waiver.storage

import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId

internal interface IWaiverStorage {
    fun saveWaiver(
        userId: Id,
        tenantId: TenantId,
        waiverUrl: String
    )

    fun isWaiverAccepted(
        userId: Id,
        tenantId: TenantId,
        waiverUrl: String
    ): Boolean
}
