/*
 * Holds the tenant and page request, defaulting to page 0 of size 10.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.model.tenant.TenantId

internal data class GetAcademyParameters(
    val tenantId: TenantId,
    val page: Int? = 0,
    val pageSize: Int? = 10,
)
