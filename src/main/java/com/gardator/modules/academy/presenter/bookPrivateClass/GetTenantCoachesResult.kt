/*
 * Pairs a tenant with its coaches grouped by sport, for mapping to page view state.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.config.SportId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant

data class GetTenantCoachesResult(
    val tenant: Tenant,
    val coaches: Map<SportId, List<User>>
)
