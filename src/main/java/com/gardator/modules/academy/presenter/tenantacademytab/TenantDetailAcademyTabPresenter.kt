/*
 * Drives the tenant academy tab. On viewAppear it loads the tenant's courses and lessons together,
 * and reduce turns the pair into a loaded state through the mapper, or into the error state after
 * the failure is reported. The state starts as loading, and chip selection changes it only once it
 * is loaded. Tap and see-all actions emit no result; they build intents from the intent provider
 * and show them through the navigation manager. The companion holds the promise callbacks, with
 * onLoadError written as an extension so it can reach messageBarManager.
 */
package com.gardator.modules.academy.presenter.tenantacademytab

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.model.LessonsFilterType
import com.gardator.common_utils.model.LessonsListFilters
import com.gardator.foundation.model.ResultTuple2
import com.gardator.foundation.promise.Promise
import com.gardator.foundation.promise.whenAll
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.common.toTypeLesson
import com.gardator.modules.academy.model.tenantacademytab.TenantAcademyTabViewState
import com.gardator.modules.academy.model.tenantacademytab.selectChip
import com.gardator.modules.academy.view.TenantAcademyTabActionResult
import com.gardator.modules.academy.view.TenantAcademyTabViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class TenantDetailAcademyTabPresenter(
    private val tenant: Tenant,
    private val getCoursesUseCase: IGetAcademyCoursesUseCase,
    private val getLessonsUseCase: IGetAcademyLessonsUseCase,
    private val navigationManager: INavigationManager,
    private val intentProvider: AcademyIntentProvider.Internal,
    private val messageBarManager: IMessageBarManager,
    private val mapper: TenantDetailAcademyTabViewMapper,
) : MVIPresenter<TenantAcademyTabViewState, TenantAcademyTabViewAction, TenantAcademyTabActionResult>(
    initialState = TenantAcademyTabViewState.loading,
) {
    /**
     * Only viewAppear and selectChip lead to results; every other action either navigates or does
     * nothing here.
     */
    override fun performAction(
        action: TenantAcademyTabViewAction,
        results: (TenantAcademyTabActionResult) -> Unit,
    ) {
        when (action) {
            // Every viewAppear starts a new load, and each load emits its own loaded or error
            // result.
            TenantAcademyTabViewAction.viewAppear ->
                loadTabData()
                    .onFulfilled { onDataLoaded(results, it) }
                    .fail2 { onLoadError(results, it) }

            // Both see-all actions open the public lessons list filtered to this tenant, with the
            // sport fixed to SportId.PADEL; they differ only in the course or lesson filter type.
            TenantAcademyTabViewAction.seeAllCourses -> openAllCourses()
            TenantAcademyTabViewAction.seeAllLessons -> openAllLessons()
            is TenantAcademyTabViewAction.tapCourse -> openCourse(course = action.data)
            is TenantAcademyTabViewAction.tapLesson -> openLesson(lesson = action.data)
            is TenantAcademyTabViewAction.selectChip -> results(
                TenantAcademyTabActionResult.chipSelected(chip = action.chip),
            )
            // Event actions are posted by the events middleware; they change nothing here.
            else -> Unit
        }
    }

    /**
     * A load result always replaces the current state outright, whatever that state was.
     */
    override fun reduce(
        currentViewState: TenantAcademyTabViewState,
        result: TenantAcademyTabActionResult,
    ): TenantAcademyTabViewState {
        return when (result) {
            is TenantAcademyTabActionResult.coursesAndLessonsLoaded ->
                mapper.mapState(result.courses, result.lessons)

            // Chip selection only applies once the content is loaded
            is TenantAcademyTabActionResult.chipSelected ->
                if (currentViewState is TenantAcademyTabViewState.loaded) {
                    // Rebuilds the loaded state with the chip applied to its data while keeping
                    // the current showBottomPadding.
                    TenantAcademyTabViewState.loaded(
                        currentViewState.data.selectChip(result.chip),
                        currentViewState.showBottomPadding,
                    )
                } else {
                    // In the loading or error state the selection is dropped rather than stored,
                    // so it is not applied when data arrives later.
                    currentViewState
                }

            // Error replaces any state, including one that is already loaded.
            TenantAcademyTabActionResult.error -> TenantAcademyTabViewState.error
        }
    }

    /**
     * Both use cases get the same parameters, page 0 with size 10 by default, so the tab asks only
     * for the first page of each. whenAll pairs the results in argument order, and onDataLoaded
     * relies on that order.
     */
    private fun loadTabData(): Promise<ResultTuple2<List<AcademyCourseModel>, List<AcademyClassModel>>> {
        val parameters = GetAcademyParameters(tenantId = tenant.id)
        return whenAll(
            getCoursesUseCase.fetchCourses(params = parameters),
            getLessonsUseCase.fetchLessons(params = parameters),
        )
    }

    /**
     * A null course is ignored; otherwise its courseId string is wrapped in Id for the detail
     * intent.
     */
    private fun openCourse(course: AcademyCourseModel?) {
        course?.let {
            intentProvider.courseDetailIntentWith(Id(it.courseId))
                .also(navigationManager::show)
        }
    }

    /**
     * A null lesson is ignored; otherwise the intent uses the lesson id and the type from
     * toTypeLesson.
     */
    private fun openLesson(lesson: AcademyClassModel?) {
        lesson?.let {
            intentProvider.lessonDetailIntent(it.id, it.toTypeLesson(), null)
                .also(navigationManager::show)
        }
    }

    private fun openAllCourses() {
        val intent = intentProvider.publicLessonsIntent(
            LessonsListFilters(
                sportId = SportId.PADEL,
                tenant = tenant,
                typeLesson = LessonsFilterType.course,
            ),
        )
        navigationManager.show(intent)
    }

    private fun openAllLessons() {
        val intent = intentProvider.publicLessonsIntent(
            LessonsListFilters(
                sportId = SportId.PADEL,
                tenant = tenant,
                typeLesson = LessonsFilterType.lesson,
            ),
        )
        navigationManager.show(intent)
    }

    private companion object {
        /**
         * first holds the courses and second the lessons, matching the order given to whenAll in
         * loadTabData.
         */
        fun onDataLoaded(
            results: (TenantAcademyTabActionResult) -> Unit,
            tuple: ResultTuple2<List<AcademyCourseModel>, List<AcademyClassModel>>,
        ) {
            results(
                TenantAcademyTabActionResult.coursesAndLessonsLoaded(
                    courses = tuple.first,
                    lessons = tuple.second,
                ),
            )
        }

        /**
         * Declared as a presenter extension inside the companion so the helper can use the
         * instance's messageBarManager.
         */
        fun TenantDetailAcademyTabPresenter.onLoadError(
            results: (TenantAcademyTabActionResult) -> Unit,
            exception: Exception,
        ) {
            // The error is shown in the message bar before the state switches to error.
            messageBarManager.reportError(exception)
            results(TenantAcademyTabActionResult.error)
        }
    }
}
