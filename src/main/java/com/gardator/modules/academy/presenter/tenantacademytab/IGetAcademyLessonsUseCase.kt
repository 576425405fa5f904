/*
 * Contract for asynchronously loading one page of a tenant's lessons as AcademyClassModel items.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmodel.AcademyClassModel

internal interface IGetAcademyLessonsUseCase {
    fun fetchLessons(params: GetAcademyParameters): Promise<List<AcademyClassModel>>
}
