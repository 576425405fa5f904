/*
 * Turns lessons-list user actions into analytics events posted through the app event manager. It
 * never dispatches actions or changes state. Appearance events carry a search type read from the
 * presenter when it implements the analytics interface. Lesson and course taps record whether the
 * public tab was showing, tab selection maps indexes 0 and 1 to their own events, and the two
 * filter actions post filter events. Any other action passes without an event.
 */
package com.gardator.modules.academy.presenter.middleware

import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.event.FilterApplied
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.gardator.modules.academy.model.lessonlist.LessonsListResult
import com.gardator.modules.academy.model.lessonlist.LessonsListState
import com.gardator.modules.academy.model.lessonlist.LessonsListStateContent
import com.gardator.modules.academy.presenter.lessonslist.ILessonsListPrsenterAnalytics
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class AcademyClassListEventsMiddleware(
    private val appEventManager: IAppEventManager
): MVIMiddleware<LessonsListState, LessonsListAction, LessonsListResult>(){

    /**
     * Called for each action, with the presenter supplying the current view state and the optional
     * analytics data.
     */
    override fun onAction(action: LessonsListAction, presenter: MVIPresenter<LessonsListState, LessonsListAction, LessonsListResult>) {
        when (action) {
            is LessonsListAction.onAppear -> {
                // A presenter that does not implement ILessonsListPrsenterAnalytics leaves this
                // null, so the search type below falls back to lessons.
                val analyticsPresenter = if (presenter is ILessonsListPrsenterAnalytics) {
                    presenter as ILessonsListPrsenterAnalytics?
                }
                else
                    null

                // The lessons default also applies when the analytics presenter exists but its
                // searchType is null.
                val searchType = analyticsPresenter?.searchType ?: LessonsListStateContent.SearchType.lessons

                appEventManager.post(
                    AcademyEvent.classesOnAppear(
                        typeLesson = searchType
                    )
                )
            }
            is LessonsListAction.tapLesson -> action.data?.let {
                // Nothing is posted when the tapped lesson data is null. isFromAvailableTab is
                // true only when the current state's tabSelected is publicLessons; a null state or
                // null tab gives false.
                appEventManager.post(AcademyEvent.clickedClass(
                    lesson = it,
                    isFromAvailableTab = (presenter.viewState.value as LessonsListState?)?.tabSelected.isPublicTab()
                ))
            }
            is LessonsListAction.tapCourse -> action.data?.let {
                // Same rule as lesson taps: a null course posts nothing, and the tab flag is false
                // unless publicLessons is selected.
                appEventManager.post(AcademyEvent.clickedCourse(
                    course = it,
                    isFromAvailableTab = (presenter.viewState.value as LessonsListState?)?.tabSelected.isPublicTab()
                ))
            }
            is LessonsListAction.selectTab -> {
                // Only indexes 0 and 1 produce events; an index of 2 or above posts nothing.
                when(action.index){
                    0 -> appEventManager.post(AcademyEvent.clickedClassesTab)
                    1 -> appEventManager.post(AcademyEvent.clickedMyClassesTab)
                }
            }
            is LessonsListAction.openFilterSelector -> appEventManager.post(
                AcademyEvent.clickedMyClassesFilter(
                    FilterApplied(action.type.toModel(), action.selectedFilter)
                )
            )
            is LessonsListAction.openFilters -> appEventManager.post(
                AcademyEvent.publicClassesFilterOpen
            )
            else -> { }
        }

    }
}
