package com.gardator.modules.payment.waiver

import com.dalsatia.model.tenant.Tenant

/**
 * Decides per tenant whether the waiver flow must be shown first.
 */
interface IWaiverAcceptance {

    /**
     * @return whether the user needs to accept a Waiver Agreement for the given [tenant]
     */

    fun isWaiverRequired(tenant: Tenant): Boolean

}
