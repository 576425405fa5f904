package com.gardator.modules.availability.interactor

import com.dalsatia.model.config.Property
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantResource

/**
 * A court matches when it has one of the chosen options of every filtered property; the duration
 * filter is checked on the slots, not on the court.
 */
fun TenantResource.matches(filters: Map<Id, List<Id>>?): Boolean =
    matchesProperties(filters?.minus(Property.durationPropertyId))

/**
 * A club matches when one of its courts does.
 */
fun Tenant.matches(filters: Map<Id, List<Id>>?): Boolean = resources.any { it.matches(filters) }
