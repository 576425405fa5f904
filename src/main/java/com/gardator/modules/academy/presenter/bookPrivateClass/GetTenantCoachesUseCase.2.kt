package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.TenantId

/**
 * Null when getCoachAccount finds no coach account for this tenant.
 */
fun User.coachDescription(tenantId: TenantId): String? =
    getCoachAccount(tenantId)?.description
