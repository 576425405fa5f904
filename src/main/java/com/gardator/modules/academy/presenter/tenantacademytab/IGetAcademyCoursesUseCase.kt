/*
 * Contract for asynchronously loading one page of a tenant's courses as AcademyCourseModel items.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmodel.AcademyCourseModel

internal interface IGetAcademyCoursesUseCase {
    fun fetchCourses(params: GetAcademyParameters): Promise<List<AcademyCourseModel>>
}
