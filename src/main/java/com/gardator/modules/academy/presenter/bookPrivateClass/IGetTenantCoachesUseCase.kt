/*
 * Declares the use case that resolves, as a promise, the coaches of one tenant.
 */
package com.gardator.modules.academy.presenter.bookPrivateClass

import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.promise.Promise

interface IGetTenantCoachesUseCase {

    fun execute(tenant: Tenant): Promise<GetTenantCoachesResult>

}
