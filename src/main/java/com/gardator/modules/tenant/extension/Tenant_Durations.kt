/*
 * Lists each distinct duration offered by the tenant's resources for one sport.
 */
package com.gardator.modules.tenant.extension

import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant

internal fun Tenant.durationsForSport(sportId: SportId) = resourcesForSport(sportId).flatMap { it.durations }.distinct()
