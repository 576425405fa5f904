/*
 * Maps a course and its bills to a bill list view state. The implementations differ in which bills
 * they show and whether the rows are actionable.
 */
package com.gardator.modules.academy.presenter.courseBillList

import com.dalsatia.model.academy.course.CourseBill
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.coursebillslist.CourseBillsListViewState

interface ICourseBillListViewMapper {

    fun createViewState(course: AcademyCourseModel, bills: List<CourseBill>): CourseBillsListViewState

}
