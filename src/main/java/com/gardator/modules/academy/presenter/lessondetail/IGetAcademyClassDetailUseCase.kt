/*
 * Contract for loading class detail, either from an already loaded model or from a raw id plus
 * lesson type.
 */
package com.gardator.modules.academy.presenter.lessondetail

import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.common.TypeLesson

interface IGetAcademyClassDetailUseCase {
    fun getClassDetail(academyClass: AcademyClassModel): Promise<AcademyClassModel>
    fun getClassDetailByIdAndType(id: String, type: TypeLesson): Promise<AcademyClassModel>
}
