/*
 * Drives a reservation list with two sections, pending and history, each backed by a
 * PaginatorQueue whose loader fetches the current user's matches on one side of the paginator's
 * first-page date. On resume, each section loads its first page or reloads the pages it already
 * has. After each page is fulfilled, the whole list is rebuilt from the items the paginators hold.
 * loadMore pages one section, found by its title. Item clicks push the reservation screen, and
 * selectHomeTab switches to a search or home tab.
 */
package com.gardator.modules.reservation.presenter

import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGameStatus
import com.dalsatia.model.people.User
import com.dalsatia.service.IMatchService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.MatchFetchOptions
import com.dalsatia.service.request.PaginationOptions
import com.dalsatia.service.request.SortingOptions
import com.gardator.common_utils.extension.anemone.findUserRegistration
import com.gardator.common_utils.model.ItemGroup
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.foundation.promise.Promise
import com.gardator.modules.reservation.coordinator.IReservationCoordinator
import com.gardator.modules.reservation.extensions.getRegistrationStatusText
import com.gardator.modules.reservation.model.ReservationListItem
import com.gardator.modules.reservation.model.ReservationListState
import com.gardator.modules.reservation.model.ReservationListStateItem
import com.gardator.modules.reservation.view.IReservationListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.tabbar.ITabBarNavigationManager
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatTimeOfDay
import com.synedor.utils.Context
import java.util.Date

class ReservationListPresenter(
    private val coordinator: IReservationCoordinator,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: ITabBarNavigationManager,
    private val matchService: IMatchService,
    private val userService: IUserService
) :
    Presenter<IReservationListView>() {

    /**
     * The title is also the key loadMore uses to find a section, so the section titles must be
     * distinct.
     */
    private data class Section(
        val title: String,
        val emptyMessage: String,
        val emptyActionable: Boolean,
        val paginator: PaginatorQueue<Match>
    )

    /**
     * The list order sets the display order, with pending first and history second. Pending
     * fetches 3 matches per page and history fetches 10. Only the pending empty state is
     * actionable.
     */
    private var sections = listOf(
        Section(
            Context.getString2(R.string.reservation_list_pending_section),
            Context.getString2(R.string.reservation_list_pending_empty),
            true,
            PaginatorQueue(pageSize = 3, this::loadPendingReservations)
        ),
        Section(
            Context.getString2(R.string.reservation_list_history_section),
            Context.getString2(R.string.reservation_list_history_empty),
            false,
            PaginatorQueue(pageSize = 10, this::loadHistoryReservations)
        )
    )

    /**
     * A section that is still loading is skipped. When pageNumber is 0, the first page is fetched.
     * Otherwise the pages already loaded are fetched again, so returning to the screen refreshes
     * the section without resetting it.
     */
    private fun loadSection(paginator: PaginatorQueue<Match>) {
        if (paginator.isLoading) {
            return
        }

        if (paginator.pageNumber == 0) {
            paginator.loadNextPage().onFulfilled { publishState() }
        } else {
            paginator.reloadPages().onFulfilled { publishState() }
        }
    }

    private fun publishState() {
        // Sections are shown while any of them is still loading or has reservations
        val hasItems = sections.any { it.paginator.isLoading || it.paginator.items.isNotEmpty() }

        // For example, if pending is still loading and history is idle and empty, results are
        // shown: pending gets a loading row and history gets its empty row.
        if (hasItems) {
            view?.showState(ReservationListState.results(sections.map { buildSectionGroup(it) }))
        } else {
            view?.showState(ReservationListState.empty)
        }
    }

    /**
     * Fetches matches owned by User.me before the paginator's firstPageDate, sorted by start_date
     * with the opposite flag from the pending loader.
     */
    private fun loadHistoryReservations(
        pageNumber: Int,
        pageSize: Int,
        firstPageDate: Date,
        currentItems: List<Match>?
    ): Promise<List<Match>> {
        val fetchOptions = MatchFetchOptions.forOwnerBefore(
            ownerId = User.me, date = firstPageDate
        )
        val paginationOptions = PaginationOptions().withPage(pageNumber).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date", false)

        return matchService.fetchMatches(
            options = fetchOptions,
            pagination = paginationOptions,
            sorting = sortingOptions
        )
    }

    /**
     * Fetches matches owned by User.me after firstPageDate, sorted by start_date with the
     * ascending flag set to true.
     */
    private fun loadPendingReservations(
        pageNumber: Int,
        pageSize: Int,
        firstPageDate: Date,
        currentItems: List<Match>?
    ): Promise<List<Match>> {
        val fetchOptions = MatchFetchOptions.forOwnerAfter(
            ownerId = User.me, date = firstPageDate
        )
        val paginationOptions = PaginationOptions().withPage(pageNumber).withSize(pageSize)
        val sortingOptions = SortingOptions("start_date", true)

        return matchService.fetchMatches(
            options = fetchOptions,
            pagination = paginationOptions,
            sorting = sortingOptions
        )
    }

    private fun createListItem(match: Match): ReservationListItem {
        val matchTimeZone = match.tenant?.address?.timeZone
        // When the session has no value, User.me is used as the current user.
        val currentUserId = userService.observeUserSession().value ?: User.me

        val registration = match.findUserRegistration(currentUserId)

        val tenantName = match.tenant?.name ?: match.location ?: ""
        // The day ("dd") and the abbreviated month ("MMM") are formatted in the tenant's time
        // zone, so they match the times shown.
        val startDate = match.startDate.formatDate("dd", match.tenant?.address?.timeZone)
        val startMonth = match.startDate.formatDate("MMM", match.tenant?.address?.timeZone)
        val startDateTime = match.startDate.formatTimeOfDay(matchTimeZone)
        val endDateTime = match.endDate.formatTimeOfDay(matchTimeZone)
        val time = "$startDateTime - $endDateTime"
        val court = match.resourceName
        val status = match.getRegistrationStatusText(
            userService.observeUserSession().value ?: User.me
        )
        // The pending flag is true only if the user has a paid registration, the match is not
        // canceled, and its end date is still in the future. For example, a paid but canceled
        // match gives false.
        var isRatable = registration != null && registration.isPaid

        isRatable = isRatable && match.gameStatus != MatchGameStatus.Canceled && match.endDate.isInFuture()

        return ReservationListItem(
            data = match,
            name = tenantName,
            day = startDate,
            month = startMonth,
            time = time,
            description = court,
            status = status,
            pending = isRatable
        )
    }

    /**
     * Each section gets one row per loaded match, then a pagination row while it is loading or
     * more pages remain. The empty row is added only when neither kind of row exists.
     */
    private fun buildSectionGroup(section: Section) : ItemGroup<ReservationListStateItem> {
        val items = arrayListOf<ReservationListStateItem>()

        items.addAll(
            section.paginator.items.map { match ->
                ReservationListStateItem.reservation(
                    item = createListItem(match)
                )
            }
        )

        if (section.paginator.isLoading || section.paginator.canLoadMore) {
            items.add(ReservationListStateItem.pagination(isLoading = section.paginator.isLoading))
        }

        if (items.isEmpty()) {
            items.add(
                ReservationListStateItem.empty(
                    message = section.emptyMessage,
                    actionable = section.emptyActionable
                )
            )
        }

        return ItemGroup(section.title, items)
    }

    /**
     * State is published right after the loads start, so loading rows appear before any fetch is
     * fulfilled.
     */
    override fun onResume() {
        super.onResume()

        sections.forEach { loadSection(it.paginator) }
        publishState()
    }

    /**
     * A group whose title matches no section is ignored. publishState runs once right away to show
     * the loading row, and again when the page arrives.
     */
    fun loadMore(section: ItemGroup<*>) {
        sections.firstOrNull { it.title == section.title }?.let {
            it.paginator.loadNextPage().onFulfilled { publishState() }
            publishState()
        }
    }

    fun onItemClicked(item: ReservationListItem) {
        // Items whose data is not a Match are ignored.
        val match = item.data as? Match ?: return
        val intent = coordinator.createReservationIntent(match.matchId)
        navigationManager.show(intent, NavigationAnimation.push)
    }

    /**
     * Selects the first tab, in tab order, whose id is "search" or "home". If neither is present,
     * nothing happens.
     */
    fun selectHomeTab() {
        navigationManager.tabItems.firstOrNull {
            it.id == "search" || it.id == "home"
        }?.let {
            navigationManager.selectTab(it)
        }
    }

}
