/*
 * Contract for recording and checking acceptance of a waiver URL per tenant.
 */
package com.dalsatia.general.waiver

import com.dalsatia.model.tenant.TenantId

interface IWaiverManager {
    fun saveWaiver(tenantId: TenantId, waiverUrl: String)
    fun isWaiverAccepted(tenantId: TenantId, waiverUrl: String) : Boolean
}
