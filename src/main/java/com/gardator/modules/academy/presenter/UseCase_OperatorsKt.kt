/*
 * Fetches the user's tenant profiles through the academy service, selects the profile for
 * tenantId, and maps the result to that profile's family members.
 */
package com.gardator.modules.academy.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.academy.UserTenantProfile
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IAcademyClassService
import com.dalsatia.service.request.FetchTenantProfileOptions

fun fetchUserTenantProfile(
    userId: Id,
    tenantId: TenantId,
    academyClassService: IAcademyClassService,
) = academyClassService.fetchTenantProfile(
    FetchTenantProfileOptions.create(userId, tenantId)
)
    .map { profiles -> profiles.findProfile(tenantId) }
    .map { profile -> profile.familyMembers }

/**
 * The first profile whose tenantId matches is used. When none matches, this throws
 * AnemoneException.notFound inside the map.
 */
private fun List<UserTenantProfile>.findProfile(tenantId: TenantId) =
    firstOrNull { it.tenantId == tenantId } ?: throw AnemoneException.notFound
