/*
 * Decides whether a tenant's waiver still needs accepting: no URL means never, otherwise the
 * manager's saved acceptance for that tenant and URL decides.
 */
package com.gardator.modules.payment.waiver

import com.dalsatia.general.waiver.IWaiverManager
import com.dalsatia.model.tenant.Tenant

class WaiverAcceptance(private val waiverManager: IWaiverManager) : IWaiverAcceptance {

    override fun isWaiverRequired(tenant: Tenant): Boolean {
        val waiverUrl = tenant.waiverUrl

        if (waiverUrl.isNullOrBlank()) {
            return false
        }

        return !waiverManager.isWaiverAccepted(tenant.id,waiverUrl)
    }


}
