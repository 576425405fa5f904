/*
 * Contract for unregistering the current user, resolving to the class as it stands afterwards.
 */
package com.gardator.modules.academy.presenter.lessondetail

import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmodel.AcademyClassModel

interface IUnregisterFromClassUseCase {
    fun unregisterFromLesson(lesson: AcademyClassModel): Promise<AcademyClassModel>
}
