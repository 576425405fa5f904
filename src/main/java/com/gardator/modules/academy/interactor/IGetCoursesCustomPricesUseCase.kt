package com.gardator.modules.academy.interactor

import com.dalsatia.model.academy.course.Course
import com.gardator.foundation.promise.Promise

/**
 * Input list and entries may be null; resulting courses are non-null.
 */
interface IGetCoursesCustomPricesUseCase {
    /**
     *  Use case to fetch custom prices for the provided courses.
     */
    fun fetchCustomPrices(courses : List<Course?>?) : Promise<List<Course>>
}
