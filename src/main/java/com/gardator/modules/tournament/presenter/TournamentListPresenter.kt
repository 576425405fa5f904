/*
 * Shows tournaments grouped by start day and pages through one of two paginators held by the
 * interactor, one for public results and one for the user's own. The mode selects the paginator.
 * Every load stamps itself with requestCounter, so only the newest response updates the view. A
 * denied error switches the view to a login prompt, and any other error goes to the message bar.
 * Tournaments are mapped to display items with sport labels from configuration, tenant-local
 * times, the first price and a warning based on the current user session.
 */
package com.gardator.modules.tournament.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.levelDescription
import com.dalsatia.model.tournament.prices
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.IUserService
import com.gardator.common_utils.extension.anemone.sportTournamentTitle
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.model.ItemGroup
import com.gardator.common_utils.model.groupByTitle
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.pagination.PaginatorQueue
import com.gardator.modules.tournament.coordinator.TournamentIntentProvider
import com.gardator.modules.tournament.event.TournamentEvent
import com.gardator.modules.tournament.extension.getSportStringRes
import com.gardator.modules.tournament.extension.getWarningItem
import com.gardator.modules.tournament.interactor.TournamentListInteractor
import com.gardator.modules.tournament.model.TournamentListItem
import com.gardator.modules.tournament.model.TournamentListMode
import com.gardator.modules.tournament.model.TournamentListStatus
import com.gardator.modules.tournament.view.ITournamentListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatFullDayAndMonth
import com.synedor.extensions.formatTimeOfDay

class TournamentListPresenter(
    private val internalIntentProvider: TournamentIntentProvider.Internal,
    private val externalIntentProvider: TournamentIntentProvider.External,
    private val interactor: TournamentListInteractor,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val configurationService: IConfigurationService,
    private val userService: IUserService
) : Presenter<ITournamentListView>() {


    // Identifies the latest request so that responses of older ones are ignored
    private var requestCounter: Int = 0
    private var mode: TournamentListMode = TournamentListMode.search

    /**
     * The grouped result is cast unchecked to groups of TournamentListItem, since itemMapper
     * produces that type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun mapItems(tournaments: List<Tournament>) =
        tournaments.groupByTitle<Tournament>(
            titleMapper = { it.startDate.formatFullDayAndMonth() },
            itemMapper = ::mapModelToItem
        ) as List<ItemGroup<TournamentListItem>>

    /**
     * The result is built fresh on every call, so configuration and session changes show on the
     * next refresh.
     */
    private fun mapModelToItem(tournament: Tournament): TournamentListItem {
        // Configuration may be null; the raw sport id is used then
        val sportLabel = configurationService.configuration?.configurationForSport(tournament.sportId)?.name
            ?: tournament.sportId.value
        // Start and end times use the time zone of the tenant's address, not the device's.
        val timeStart = tournament.startDate.formatTimeOfDay(tournament.tenant.address.timeZone)
        val timeEnd = tournament.endDate.formatTimeOfDay(tournament.tenant.address.timeZone)
        val sportIcon = tournament.getSportStringRes()
        val sportTypeLabel = tournament.type.sportTournamentTitle(sportLabel)
        // Only the first price is shown; a tournament with no prices gets an empty label.
        val priceLabel = tournament.prices.firstOrNull()?.formatCurrency() ?: ""
        val genderLabel = tournament.registrationInfo.gender?.genderLabel ?: ""
        val tournamentName = tournament.name
        val tenantName = tournament.tenant.name
        val tenantAddress = tournament.tenant.address.formattedAddress
        val tournamentTime = "$timeStart - $timeEnd"
        val levelsRange = tournament.levelDescription()
        // The warning depends on the session value read at mapping time.
        val warningItem = tournament.getWarningItem(
            userService.observeUserSession().value
        )
        return TournamentListItem(
            data = tournament,
            typeIcon = sportIcon,
            typeTitle = sportTypeLabel,
            price = priceLabel,
            gender = genderLabel,
            title = tournamentName,
            description = tenantName,
            location = tenantAddress,
            time = tournamentTime,
            level = levelsRange,
            warning = warningItem
        )
    }

    /**
     * Each mode has its own paginator, so switching modes keeps the other mode's loaded pages.
     */
    private fun queueFor(mode: TournamentListMode): PaginatorQueue<Tournament> {
        return when (mode) {
            TournamentListMode.search -> interactor.publicPaginator
            TournamentListMode.user -> interactor.userPaginator
        }
    }

    /**
     * Full refresh: the cached items are shown first, then the request runs and its result
     * replaces them when it arrives.
     */
    private fun showPage(paginator: PaginatorQueue<Tournament>) {
        interactor.onPageRequested(paginator)
        showResults(paginator.items.distinct<Tournament>())
        view?.showPagination(paginator.canLoadMore, paginator.isLoading)
        // Page number 0 means nothing has been loaded, so the first page is fetched behind a
        // loading status; otherwise every loaded page is reloaded.
        val promise = if (paginator.pageNumber == 0) {
            view?.showStatus(TournamentListStatus.loading)
            paginator.loadNextPage()
        } else {
            paginator.reloadPages()
        }
        // Each request takes the next id. For example, a reload at counter 3 gets id 4; if
        // loadMore then sets 5, the reload's response is dropped.
        val requestId = requestCounter + 1
        requestCounter = requestId
        promise
            .onFulfilled(
                execute = {
                    if (requestCounter != requestId) return@onFulfilled
                    showResults(paginator.items.distinct<Tournament>())
                    view?.showPagination(paginator.canLoadMore, paginator.isLoading)
                }
            )
            .fail2(
                callback = { it ->
                    if (requestCounter != requestId) return@fail2
                    val exception = it
                    if (exception is AnemoneException.denied) {
                        // A denied error swaps the list for the login status instead of showing a
                        // message bar.
                        view?.showStatus(TournamentListStatus.requiresLogin)
                    } else {
                        messageBarManager.reportError(exception)
                    }
                }
            )
    }

    /**
     * The second value is true only in search mode while the interactor reports the default
     * location.
     */
    private fun showResults(items: List<Tournament>) {
        view?.showStatus(
            TournamentListStatus.results(
                mapItems(items),
                interactor.isDefaultLocation && mode == TournamentListMode.search
            )
        )
    }

    private fun loadNextPage(paginator: PaginatorQueue<Tournament>) {
        // The interactor is notified even when the guard below returns without loading.
        interactor.onPageRequested(paginator)
        // Prevents overlapping page loads and requests past the last page.
        if (!paginator.canLoadMore || paginator.isLoading) return
        // The loading indicator is set by hand because the paginator's own loading flag may not be
        // set yet.
        view?.showPagination(paginator.canLoadMore, true)
        val requestId = requestCounter + 1
        requestCounter = requestId
        paginator.loadNextPage()
            .onFulfilled(
                execute = {
                    if (requestCounter != requestId) return@onFulfilled
                    showResults(paginator.items.distinct<Tournament>())
                    view?.showPagination(paginator.canLoadMore, false)
                }
            )
            .fail2(
                callback = { it ->
                    if (requestCounter != requestId) return@fail2
                    val exception = it
                    if (exception is AnemoneException.denied) {
                        view?.showStatus(TournamentListStatus.requiresLogin)
                    } else {
                        messageBarManager.reportError(exception)
                    }
                }
            )
    }

    fun openTournament(item: TournamentListItem) {
        val tournament = item.data as? Tournament ?: return
        appEventManager.post(TournamentEvent.tournamentListOpen(tournament))
        val intent = internalIntentProvider.detailIntent(tournament)
        navigationManager.show(intent)
    }

    fun reload() {
        showPage(queueFor(mode))
    }

    fun openFilters() {
        // The same interactor is handed to the filter screen, so a saved filter is visible here on
        // return.
        val intent = internalIntentProvider.filterIntent(interactor)
        navigationManager.show(intent)
        appEventManager.post(
            TournamentEvent.tournamentListFilterOpen(
                mode = mode,
                publicTournamentsCount = interactor.publicPaginator.items.size,
                userTournamentsCount = interactor.userPaginator.items.size
            )
        )
    }

    fun openInfo() {
        // A null intent means there is nothing to open.
        val intent = externalIntentProvider.createIntent() ?: return
        navigationManager.show(intent)
    }

    override fun onResume() {
        super.onResume()
        // Re-applying the current mode skips the mode-change steps and only refreshes the actions
        // and reloads.
        setMode(mode)
    }

    fun setMode(mode: TournamentListMode) {
        val oldMode = this.mode
        this.mode = mode
        view?.showMode(mode)
        val searchMode = mode == TournamentListMode.search
        // The number of filter fields that differ from the defaults is passed along with whether
        // search actions apply.
        val filterItems = interactor.filters.countChangedFields
        view?.setActionState(searchMode, filterItems)
        // On a real switch, the old mode's paginator is trimmed to one page before the event is
        // posted.
        if (oldMode != mode) {
            val oldModeQueue = queueFor(oldMode)
            oldModeQueue.trimPages(1)
            appEventManager.post(TournamentEvent.tournamentListModeChange(oldMode, mode))
        }
        // Reloads after every call, including when the mode did not change.
        reload()
    }

    fun loadMore() {
        val paginator = queueFor(mode)
        loadNextPage(paginator)
    }

    fun requestLocationThenLoad() {
        // A loading status is shown only in search mode; the user list does not wait on location.
        if (mode == TournamentListMode.search) {
            view?.showStatus(TournamentListStatus.loading)
        }
        locationManager.findOptimisticLocation(
            permissionRequest = LocationPermissionRequest.always,
            timeout = 3.0
        ).always(
            callback = {
                if (mode == TournamentListMode.search) {
                    reload()
                }
            }
        )
    }
}
