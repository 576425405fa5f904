/*
 * Drives the academy lessons list screen as an MVI presenter: performAction either navigates or
 * asks the selected tab's interactor to load pages, and reduce folds the resulting
 * LessonsListResult values into LessonsListState. The public tab uses availableLessonsInteractor
 * and the user tab uses myAcademyLessonsInteractor. Each interactor's isBusy flag chooses between
 * its course paginator (PaginatorQueue) and its lesson paginator (PaginatorAggregator). Every load
 * goes through subscribeResults, which tags the request with requestCounter so that only the most
 * recent response reaches the view. The user tab's filters live on myAcademyLessonsInteractor and
 * are rebuilt into the filter bar on every reduce.
 */
package com.gardator.modules.academy.presenter.lessonslist

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.generic.Id
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.groupByTitle
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.pagination.PaginatorAggregator
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.domainmodel.AcademyClassModel
import com.gardator.modules.academy.domainmodel.AcademyCourseModel
import com.gardator.modules.academy.domainmodel.common.toTypeLesson
import com.gardator.modules.academy.interactor.AvailableLessonsInteractor
import com.gardator.modules.academy.interactor.IAcademyLessonsInteractor
import com.gardator.modules.academy.interactor.MyAcademyLessonsInteractor
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.model.filters.MyClassesListFilters
import com.gardator.modules.academy.model.lessonlist.LessonCardViewItem
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.gardator.modules.academy.model.lessonlist.LessonsListResult
import com.gardator.modules.academy.model.lessonlist.LessonsListState
import com.gardator.modules.academy.model.lessonlist.LessonsListStateContent
import com.gardator.modules.academy.model.lessonlist.withLoadingContent
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.modules.academy.view.components.lessonslist.FilterBarViewItem
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatFullDayAndMonth

/**
 * Starts with a filter bar whose flags are all false and which has no items, with loading content,
 * and with the given tab, which is publicLessons unless the caller passes another.
 */
internal class LessonsListPresenter(
    private val internalIntentProvider: AcademyIntentProvider.Internal,
    private val externalIntentProvider: AcademyIntentProvider.External,
    private val navigationManager: INavigationManager,
    private val distanceFormatter: IDistanceFormatter,
    private val configurationService: IConfigurationService,
    private val myAcademyLessonsInteractor: MyAcademyLessonsInteractor,
    private val availableLessonsInteractor: AvailableLessonsInteractor,
    selectedTab: LessonsTab = LessonsTab.publicLessons
) : MVIPresenter<LessonsListState, LessonsListAction, LessonsListResult>(
    LessonsListState(
        filters = FilterBarViewItem(
            false, false, false, emptyList()
        ),
        content = LessonsListStateContent.loading,
        tabSelected = selectedTab
    )
),
    ILessonsListPrsenterAnalytics {

    // region Presenter

    // Identifies the latest request so that stale responses are ignored.
    private var requestCounter = 0

    /**
     * Every result first rebuilds the filter bar from requireValue.tabSelected and the interactor
     * filters; the tabSelected and showLoadMore branches ignore it and keep the current bar. An
     * empty dataLoaded result gets an empty state specific to the tab, and a non-empty one goes to
     * reduceDataLoaded.
     */
    override fun reduce(
        currentViewState: LessonsListState,
        result: LessonsListResult
    ): LessonsListState {
        val filterBar = buildFilterBar(result)
        return when (result) {
            is LessonsListResult.dataLoaded -> when {
                result.isEmpty && currentViewState.tabSelected == LessonsTab.publicLessons -> currentViewState.copy(
                    filters = filterBar,
                    content = LessonsListStateContent.emptyPublicLessons
                )

                result.isEmpty && currentViewState.tabSelected == LessonsTab.userLessons -> currentViewState.copy(
                    filters = filterBar,
                    content = LessonsListStateContent.emptyUserLessons
                )

                // Load normally.
                else -> this.reduceDataLoaded(result, filterBar)
            }


            // loginRequired comes from subscribeResults when a load fails with
            // AnemoneException.denied, and buildFilterBar drops the filter items for it.
            LessonsListResult.loginRequired -> currentViewState.copy(
                filters = filterBar,
                content = LessonsListStateContent.loginRequired
            )

            is LessonsListResult.error -> {
                // There is an error loading resources.
                val type =
                    if (result.areCoursesSelected) LessonsListStateContent.SearchType.courses
                    else LessonsListStateContent.SearchType.lessons

                currentViewState.copy(
                    filters = filterBar,
                    content = LessonsListStateContent.error(type)
                )
            }

            is LessonsListResult.tabSelected -> {
                // An index with no matching LessonsTab, for example 5, falls back to
                // publicLessons.
                val newTab = LessonsTab.fromRawValue(result.index) ?: LessonsTab.publicLessons
                currentViewState.copy(
                    tabSelected = newTab
                )
            }


            LessonsListResult.showLoadMore -> currentViewState.withLoadingContent()
        }
    }

    /**
     * Only the loading actions, tab selection and clearFilters pass results on; the navigation
     * actions and applyFilter act directly and emit nothing.
     */
    override fun performAction(
        action: LessonsListAction,
        results: (LessonsListResult) -> Unit
    ) {
        when (action) {
            is LessonsListAction.onAppear -> this.loadLessons(results)

            is LessonsListAction.tapLesson -> this.openLesson(action.data)

            is LessonsListAction.tapCourse -> this.openCourse(action.data)

            LessonsListAction.openFilters -> this.openFilters()

            is LessonsListAction.applyFilter -> this.applyFilter(action.type, action.option)

            LessonsListAction.showLogin -> this.showLogin()

            LessonsListAction.loadLessons -> this.loadLessons(results)

            LessonsListAction.loadNext -> this.loadNextPage(results)

            // Does nothing when the navigation manager has no current view.
            LessonsListAction.dismiss -> navigationManager.currentView?.let { currentView ->
                navigationManager.dismiss(currentView)
            }

            is LessonsListAction.selectTab -> {
                // The tab result is sent first because loadLessons picks its interactor from
                // requireValue.tabSelected.
                results(LessonsListResult.tabSelected(action.index))
                this.loadLessons(results)
            }

            is LessonsListAction.clearFilters -> this.clearFilters(results)

            is LessonsListAction.openFilterSelector -> Unit
        }
    }

    /**
     * Reports courses while the selected tab's interactor is busy, which matches the course
     * paginator that loadLessons uses in that case.
     */
    override val searchType: LessonsListStateContent.SearchType
        get() {
            val interactor = interactorFor(requireValue.tabSelected)
            return if (interactor.isBusy) LessonsListStateContent.SearchType.courses
            else LessonsListStateContent.SearchType.lessons
        }

    // region Load

    private fun loadLessons(results: (LessonsListResult) -> Unit) {
        val interactor = interactorFor(requireValue.tabSelected)
        interactor.refresh()

        if (interactor.isBusy) {
            // A paginator that has loaded nothing yet (pageNumber 0) fetches its first page;
            // otherwise the pages it already holds are reloaded, which is how onAppear, tab
            // switches and clearFilters refresh an existing list.
            val promise = if (interactor.paginatorQueue.pageNumber == 0) interactor.paginatorQueue.loadNextPage()
            else interactor.paginatorQueue.reloadPages()

            this.subscribeResults(
                this.mapCoursesPromise(interactor.paginatorQueue, promise),
                interactor.isBusy,
                results
            )
        } else {
            val promise = if (interactor.paginatorAggregator.pageNumber == 0) interactor.paginatorAggregator.loadNextPage()
            else interactor.paginatorAggregator.reloadPages()

            this.subscribeResults(
                this.mapLessonsPromise(interactor.paginatorAggregator, promise),
                interactor.isBusy,
                results
            )
        }
    }

    private fun loadNextPage(results: (LessonsListResult) -> Unit) {
        val interactor = interactorFor(requireValue.tabSelected)
        interactor.refresh()

        if (interactor.isBusy) {
            // Returns without emitting anything when the course paginator has no further page or
            // is already loading, so repeated triggers do not start parallel page requests.
            if (!interactor.paginatorQueue.canLoadMore || interactor.paginatorQueue.isLoading) return

            // showLoadMore is emitted before the request so that the state switches to its loading
            // content while the request runs; the lesson branch below does the same.
            results(LessonsListResult.showLoadMore)
            this.subscribeResults(
                this.mapCoursesPromise(interactor.paginatorQueue, interactor.paginatorQueue.loadNextPage()),
                interactor.isBusy,
                results
            )
        } else if (interactor.paginatorAggregator.canLoadMore && !interactor.paginatorAggregator.isLoading) {
            results(LessonsListResult.showLoadMore)
            this.subscribeResults(
                this.mapLessonsPromise(interactor.paginatorAggregator, interactor.paginatorAggregator.loadNextPage()),
                interactor.isBusy,
                results
            )
        }
    }

    // endregion

    // region Filters

    private fun clearFilters(results: (LessonsListResult) -> Unit) {
        // Filters exist only on the user tab, so on the public tab this does nothing; otherwise
        // the filters are reset to a fresh MyClassesListFilters and the list is reloaded with
        // them.
        if (requireValue.tabSelected != LessonsTab.userLessons) return
        myAcademyLessonsInteractor.filters = MyClassesListFilters()
        this.loadLessons(results)
    }

    private fun applyFilter(
        type: MyAcademyFilterTypeModel,
        selected: FilterSelectorOption
    ) {
        // Only stores the new filters on myAcademyLessonsInteractor; nothing is reloaded or
        // emitted here, so the list reflects the change on its next load.
        val currentFilters = myAcademyLessonsInteractor.filters
        myAcademyLessonsInteractor.filters = currentFilters.withFilter(type, selected)
    }

    // region Build Filters

    private fun buildFilterBar(result: LessonsListResult): FilterBarViewItem {
        // The public tab shows no filter items and takes its badge from
        // availableLessonsInteractor's own filters; the user tab lists its filters and shows the
        // badge whenever any of them is active.
        val items = if (requireValue.tabSelected == LessonsTab.publicLessons) {
            emptyList()
        } else {
            myAcademyLessonsInteractor.filters.buildFilterBarItems(configurationService)
        }

        val isBadgeVisible: Boolean = if (requireValue.tabSelected == LessonsTab.publicLessons) {
            availableLessonsInteractor.getFilters().isUserFiltered
        } else {
            myAcademyLessonsInteractor.filters.hasFilters
        }

        // On the user tab the buttons are hidden and the clear button shows only while filters are
        // active; for example, userLessons with a sport set gives badge true, hidden true and
        // clear true.
        val isButtonsHidden = requireValue.tabSelected == LessonsTab.userLessons
        val isClearButtonVisible =
            requireValue.tabSelected == LessonsTab.userLessons && isBadgeVisible

        // A login prompt keeps the three flags but drops the items.
        return if (result is LessonsListResult.loginRequired) {
            FilterBarViewItem(isBadgeVisible, isButtonsHidden, isClearButtonVisible, emptyList())
        } else {
            FilterBarViewItem(isBadgeVisible, isButtonsHidden, isClearButtonVisible, items)
        }
    }

    // endregion

    // endregion

    // region Navigation

    private fun openFilters() {
        // The filter screen intent is built from availableLessonsInteractor; when it is null,
        // nothing is shown.
        val intent = externalIntentProvider.activityListIntent(availableLessonsInteractor) ?: return
        navigationManager.show(intent)
    }

    private fun showLogin() {
        // No navigation happens when the provider returns no main intent.
        val intent = externalIntentProvider.mainIntent() ?: return
        navigationManager.show(intent)
    }

    private fun openCourse(data: AcademyCourseModel?) {
        // Taps that carry no model are ignored.
        val course = data ?: return

        navigationManager.show(
            internalIntentProvider.courseDetailIntentWith(Id(course.courseId))
        )
    }

    private fun openLesson(data: AcademyClassModel?) {
        // The lesson detail needs both the id and the lesson type derived by toTypeLesson.
        val lesson = data ?: return

        navigationManager.show(
            internalIntentProvider.lessonDetailIntent(
                lesson.id, lesson.toTypeLesson()
            )
        )
    }

    // endregion

    // region Helpers

    private fun interactorFor(tab: LessonsTab): IAcademyLessonsInteractor {
        // The when is exhaustive over LessonsTab, so adding a tab requires a matching interactor
        // here.
        return when (tab) {
            LessonsTab.publicLessons -> availableLessonsInteractor
            LessonsTab.userLessons -> myAcademyLessonsInteractor
        }
    }

    private fun subscribeResults(
        promise: Promise<LessonsListResult.dataLoaded>,
        areCoursesSelected: Boolean,
        results: (LessonsListResult) -> Unit
    ) {

        // Each call claims a new id, and both callbacks drop a response whose id is no longer the
        // latest; for example, request 3 is dropped if it answers after request 4 has started.
        // Next-page loads share this counter, so starting one also silences a pending full load.
        val requestId = ++requestCounter

        promise.onFulfilled { resultValue ->
            if (requestCounter != requestId) return@onFulfilled
            results(resultValue)
        }.fail2 { error ->
            if (requestCounter != requestId) return@fail2

            // A denied error becomes the login prompt; any other error becomes an error result,
            // whose areCoursesSelected flag selects the courses or lessons error content in
            // reduce.
            if (AnemoneException.denied == error) {
                results(LessonsListResult.loginRequired)
            } else {
                results(LessonsListResult.error(error, areCoursesSelected))
            }
        }
    }

    // endregion

    // region Map

    private fun mapCoursesPromise(
        paginator: PaginatorQueue<AcademyCourseModel>,
        promise: Promise<*>
    ): Promise<LessonsListResult.dataLoaded> {
        // The promise's own value is ignored: the result is built from the paginator's items,
        // canLoadMore and isLoading as they stand when the promise fulfils, with the items passed
        // through distinct.
        return promise.map {
            LessonsListResult.dataLoaded.coursesLoaded(
                paginator.items.distinct(),
                paginator.canLoadMore,
                paginator.isLoading
            )
        }
    }

    /**
     * Distances on lesson cards are measured from availableLessonsInteractor's coordinate on both
     * tabs.
     */
    private fun mapToCardView(item: AcademyClassModel): LessonCardViewItem {
        return item.toLessonCardViewItem(
            availableLessonsInteractor.resolveCoordinate(), distanceFormatter,
            configurationService
        )
    }

    private fun mapLessonsPromise(
        paginator: PaginatorAggregator<AcademyClassModel>,
        promise: Promise<*>
    ): Promise<LessonsListResult.dataLoaded> {
        return promise.map {
            LessonsListResult.dataLoaded.lessonsLoaded(
                paginator.items.distinct(),
                paginator.canLoadMore,
                paginator.isLoading
            )
        }
    }

    // endregion

    // endregion

    // region Extension

    // region dataLoaded

    private fun reduceDataLoaded(
        result: LessonsListResult.dataLoaded,
        filtersBarViewItem: FilterBarViewItem
    ): LessonsListState {
        // Courses become a flat card list and lessons become titled sections, so the result is
        // dispatched by its subtype.
        return when (result) {
            is LessonsListResult.dataLoaded.coursesLoaded -> reduceCourses(
                result,
                filtersBarViewItem
            )

            is LessonsListResult.dataLoaded.lessonsLoaded -> reduceLessons(
                result,
                filtersBarViewItem
            )
        }
    }

    private fun reduceCourses(
        coursesResultAction: LessonsListResult.dataLoaded.coursesLoaded,
        filtersBarViewItem: FilterBarViewItem
    ): LessonsListState {
        // Course cards also take their distance from availableLessonsInteractor's coordinate,
        // whichever tab is selected.
        val cards = coursesResultAction.courses.map {
            it.toCourseCardViewItem(
                coordinate = availableLessonsInteractor.resolveCoordinate(),
                distanceFormatter = distanceFormatter
            )
        }
        val isLoading = coursesResultAction.loadingNext
        val hasNextPage = coursesResultAction.hasNextPage
        val content = LessonsListStateContent.loadedData.courses(cards, isLoading, hasNextPage)

        // Copies requireValue, so the selected tab and the other fields of the live state are
        // kept.
        return requireValue.copy(
            filters = filtersBarViewItem,
            content = content
        )
    }

    private fun reduceLessons(
        lessonsResultAction: LessonsListResult.dataLoaded.lessonsLoaded,
        filtersBarViewItem: FilterBarViewItem
    ): LessonsListState {

        // groupByTitle maps each lesson to a card and gives it a title made from its start date,
        // formatted as day and month and capitalized.
        val sections = lessonsResultAction.lessons.groupByTitle(
            itemMapper = this::mapToCardView,
            titleMapper = {
                it.startDate.formatFullDayAndMonth().capitalized()
            }
        )

        val isLoading = lessonsResultAction.loadingNext
        val hasNextPage = lessonsResultAction.hasNextPage

        // The result of groupByTitle is cast to the card type that the content expects, and the
        // annotation silences the unchecked generic cast.
        @Suppress("UNCHECKED_CAST")
        val content = LessonsListStateContent.loadedData.lessons(
            sections as List<ItemGroup<LessonCardViewItem>>,
            isLoading,
            hasNextPage
        )

        return requireValue.copy(
            filters = filtersBarViewItem,
            content = content
        )

    }

    // endregion

    // endregion
}
