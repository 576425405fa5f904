/*
 * Contract that loads a course detail by id, delivered asynchronously through a Promise.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.dalsatia.model.generic.Id
import com.gardator.foundation.promise.Promise

interface ILoadCourseDetailUseCase {
    fun loadCourseDetail(courseId: Id): Promise<LoadCourseDetailResult>
}
