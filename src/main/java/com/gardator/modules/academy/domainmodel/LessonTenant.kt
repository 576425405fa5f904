/*
 * Describes the tenant hosting a lesson: an optional id, a name, an address and image references.
 */
package com.gardator.modules.academy.domainmodel

import com.dalsatia.model.generic.Address
import com.dalsatia.model.tenant.TenantId

data class LessonTenant(
    val id: TenantId?,
    val name: String,
    val address: Address,
    val images: List<String>,
)
