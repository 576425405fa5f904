/*
 * Holds the sport, tenant, resource and time slot of one booking that is being paid for.
 */
package com.dalsatia.model.payment

import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Price
import com.dalsatia.model.tenant.PurchasableTimeSlot
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantResource

data class Cart(
    val sport: Sport,
    val tenant: Tenant,
    val resource: TenantResource,
    val purchasableTimeSlot: PurchasableTimeSlot
) {
    /**
     * Read from the time slot on each access, so the cart stores no price of its own.
     */
    val price: Price
        get() = purchasableTimeSlot.price

}
