/*
 * Holds the user, coach, court, sport, tenant, time range and price needed to book a private
 * class; it has no map conversion.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.tenant.TenantId
import com.gardator.foundation.model.DateRange

internal data class CreatePrivateClassOptions(
    val userId: Id,
    val coachId: Id,
    val courtId: Id,
    val sportId: SportId,
    val tenantId: TenantId,
    val date: DateRange,
    val price: Price
)
