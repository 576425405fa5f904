/*
 * Immutable data holder for one private-class booking with a coach, pairing the start instant with
 * the tenant's own time zone; the unit of duration is not fixed by this type.
 */
package com.dalsatia.service.request

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.generic.Price
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import java.util.Date
import java.util.TimeZone

data class PrivateClassCart(
    val sportId: SportId,
    val tenant: Tenant,
    val tenantTimeZone: TimeZone,
    val resourceId: Id,
    val coach: User,
    val startDate: Date,
    val duration: Int,
    val numberOfPlayer: Int,
    val price: Price
)
