/*
 * Binds waiver calls to the user that the provisioning lambda returns at call time, then forwards
 * them to IWaiverStorage. The lambda is called on every request, so a change of user takes effect
 * at once.
 */
package com.dalsatia.general.waiver

import com.dalsatia.general.waiver.storage.IWaiverStorage
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId

internal class WaiverManager(
    userIdProvisioning: () -> Id?,
    storage: IWaiverStorage
) : IWaiverManager {

    private val userIdProvider = userIdProvisioning
    private val storage: IWaiverStorage = storage

    override fun saveWaiver(
        tenantId: TenantId,
        waiverUrl: String
    ) {
        // With no user, the save is dropped silently.
        val userId = userIdProvider() ?: return
        storage.saveWaiver(userId, tenantId, waiverUrl)
    }

    override fun isWaiverAccepted(
        tenantId: TenantId,
        waiverUrl: String
    ): Boolean {
        val userId = userIdProvider() ?: return false
        return storage.isWaiverAccepted(userId, tenantId, waiverUrl)
    }
}
