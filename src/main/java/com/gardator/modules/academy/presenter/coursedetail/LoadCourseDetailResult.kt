/*
 * Bundles what loading a course detail yields: the course model, a list of class models and the
 * user's course bills.
 */
package com.gardator.modules.academy.presenter.coursedetail

import com.dalsatia.model.academy.course.CourseBill
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel

data class LoadCourseDetailResult(
    val course: AcademyCourseModel,
    val classes: List<AcademyClassModel>,
    val userBills: List<CourseBill>
)
