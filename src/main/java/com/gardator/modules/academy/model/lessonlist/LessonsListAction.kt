/*
 * Defines the view actions the lessons list screen can send under the MVI ViewAction contract.
 * They cover appearing and dismissing, login, loading and paging, tab switching, taps on a course
 * or lesson, and the filter flow. Actions without a payload are singleton data objects, and the
 * others carry their payload as constructor values.
 */
package com.gardator.modules.academy.model.lessonlist

import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.modules.academy.view.components.lessonslist.FilterBarItem
import com.gardator.mozart.architecture.mvi.ViewAction

sealed class LessonsListAction : ViewAction {
    data object onAppear : LessonsListAction()
    data object dismiss : LessonsListAction()
    data object showLogin : LessonsListAction()
    data object loadLessons : LessonsListAction()
    data object loadNext : LessonsListAction()
    data object openFilters : LessonsListAction()
    data object clearFilters : LessonsListAction()
    /**
     * The tab index is a raw Int, and nothing here checks its range.
     */
    data class selectTab(val index: Int) : LessonsListAction()
    /**
     * This is a plain class, not a data class, so two taps are equal only when they are the same
     * instance; the data may be null.
     */
    class tapCourse(val data: AcademyCourseModel?) : LessonsListAction()
    class tapLesson(val data: AcademyClassModel?) : LessonsListAction()
    /**
     * The filter kind here is a FilterBarItem.FilterType, while applyFilter takes a
     * MyAcademyFilterTypeModel.
     */
    class openFilterSelector(
        val type: FilterBarItem.FilterType,
        val selectedFilter: String?
    ) : LessonsListAction()

    class applyFilter(
        val type: MyAcademyFilterTypeModel,
        val option: FilterSelectorOption
    ) : LessonsListAction()


}
