package com.gardator.modules.academy.interactor

import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmodel.AcademyCourseModel

/**
 * Returns the same courses, each with its custom price where one applies.
 */
interface IGetCoursesCustomPricesUseCase {
    /**
     *  Use case to fetch custom prices for the provided courses.
     */
    fun fetchCustomPrices(courses : List<AcademyCourseModel>) : Promise<List<AcademyCourseModel>>
}
