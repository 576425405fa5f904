/*
 * Builds the rows and the screen state of the availability result list from the interactor's
 * results, and passes navigation and favorite actions to the parent search presenter. refresh
 * chooses the visible tenants with collectTenants, which depends on sort and mode. It then keeps
 * the filtered results whose tenant is in that set, maps each one to a list item and derives the
 * state from the interactor's status. onResume subscribes to status changes with the previous
 * value and then does one refresh without animation, and onPause cancels the subscription.
 */
package com.gardator.modules.availability.presenter.list

import com.dalsatia.model.tenant.BookingType
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.manager.IFavoriteManager
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.model.Coordinate
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeWithPrevious
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorMode
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorResult
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorSort
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorStatus
import com.gardator.modules.availability.model.AvailabilitySearchState
import com.gardator.modules.availability.model.list.AvailabilitySearchListItem
import com.gardator.modules.availability.model.list.AvailabilitySearchListItemOption
import com.gardator.modules.availability.presenter.IAvailabilitySearchPresenter
import com.gardator.modules.availability.view.IAvailabilitySearchListView
import com.gardator.mozart.architecture.presenter.Presenter
import com.synedor.extensions.formatTimeOfDay
import java.lang.ref.WeakReference
import java.util.Date
import java.util.TimeZone

class AvailabilitySearchListPresenter(
    searchPresenter: IAvailabilitySearchPresenter,
    private val interactor: AvailabilitySearchInteractor,
    private val favoriteManager: IFavoriteManager,
    private val distanceFormatter: IDistanceFormatter,
) : Presenter<IAvailabilitySearchListView>() {

    /**
     * Held weakly, so this presenter does not keep the parent alive. Once the parent is collected,
     * goBack, goForward and onOptionClicked do nothing.
     */
    private val presenterRef = WeakReference(searchPresenter)
    private val searchPresenter: IAvailabilitySearchPresenter? get() = presenterRef.get()

    private val disposal = Disposal()

    private fun collectTenants(): List<Tenant> {
        return when (interactor.sort) {
            AvailabilitySearchInteractorSort.distance,
            AvailabilitySearchInteractorSort.relevance -> {
                if (interactor.mode == AvailabilitySearchInteractorMode.onlyAvailable) {
                    // groupBy keeps the order in which keys first appear, so the first group is
                    // whichever loading state the first result has. With results [loading r1,
                    // loaded r2, loading r3], only r1 and r3 are returned.
                    val tenantsPerLoading = interactor.results.groupBy { it.isLoading }
                    // Only the tenants of the first group (by loading state) are returned
                    tenantsPerLoading.values.firstOrNull()?.map { it.tenant } ?: emptyList()
                } else {
                    // Return all tenants
                    interactor.results.map { it.tenant }
                }
            }
            AvailabilitySearchInteractorSort.price -> {
                // Only return tenants that have already finished loading
                interactor.results.filter { !it.isLoading }.map { it.tenant }
            }
        }
    }

    private fun formatDistance(coordinate: Coordinate?): String? {
        // A tenant without a coordinate gets a null distance. Otherwise the distance is measured
        // from the interactor's coordinate with euclidian set to false.
        return coordinate?.formatDistanceTo(interactor.coordinate, euclidian = false, formatter = distanceFormatter)
    }

    /**
     * Slot start dates become options formatted in the tenant's own time zone, and a null slot
     * list gives no options. The cheapest price is rounded to zero decimals before currency
     * formatting, and it stays null when there is no price.
     */
    private fun toListItem(result: AvailabilitySearchInteractorResult): AvailabilitySearchListItem {
        val tenant = result.tenant
        return AvailabilitySearchListItem(
            data = tenant,
            name = tenant.name,
            resourcesNumber = tenant.resources.size,
            address = tenant.address.formattedAddress,
            distance = formatDistance(tenant.address.coordinate),
            image = tenant.images.firstOrNull(),
            isFavorite = favoriteManager.isFavorite(tenant),
            hasLiveCamera = tenant.liveTvUrl != null,
            isPrivate = tenant.bookingType == BookingType.PRIVATE,
            allowsCashPayment = tenant.allowsCashPayment,
            options = result.slotIds?.map { createOption(it, tenant.address.timeZone) }.orEmpty(),
            loading = result.isLoading,
            priceHour = result.cheapestPrice?.roundTo(0)?.formatCurrency()
        )
    }

    private fun createOption(start: Date, timeZone: TimeZone): AvailabilitySearchListItemOption {
        val formattedTime = start.formatTimeOfDay(timeZone)
        return AvailabilitySearchListItemOption(data = start, title = formattedTime)
    }

    private fun isLoadedChange(
        oldStatus: AvailabilitySearchInteractorStatus?,
        newStatus: AvailabilitySearchInteractorStatus
    ): Boolean {
        // && binds tighter than ||. This is true on entering loaded from any other status, or on
        // entering loadingAvailability from any other status.
        return oldStatus != AvailabilitySearchInteractorStatus.loaded && newStatus == AvailabilitySearchInteractorStatus.loaded
                || oldStatus != AvailabilitySearchInteractorStatus.loadingAvailability && newStatus == AvailabilitySearchInteractorStatus.loadingAvailability
    }

    private fun refresh(animated: Boolean) {
        val tenants = collectTenants()
        // Keeps the order and the results of interactor.filteredResults. The collected tenants
        // only limit which ones appear, matched by Tenant equality.
        val filteredResult = interactor.filteredResults.filter { tenants.contains(it.tenant) }
        val items = filteredResult.map { toListItem(it) }

        getView()?.showItems(items)

        // A null status counts as searching. During loadingAvailability, results show as soon as
        // any item exists.
        val state = when (interactor.status.value) {
            null,
            AvailabilitySearchInteractorStatus.loadingConfiguration,
            AvailabilitySearchInteractorStatus.loadingTenants -> AvailabilitySearchState.searching

            AvailabilitySearchInteractorStatus.loadingAvailability -> {
                if (items.isEmpty()) {
                    AvailabilitySearchState.searching
                } else {
                    AvailabilitySearchState.results
                }
            }

            // For loaded and error, the empty check uses the whole filteredResults, not the items
            // narrowed by collectTenants. An empty list becomes noFavorites at a favorites
            // location and noResults elsewhere.
            AvailabilitySearchInteractorStatus.loaded,
            AvailabilitySearchInteractorStatus.error -> {
                if (interactor.filteredResults.isEmpty()) {
                    if (interactor.isFavoritesLocation) {
                        AvailabilitySearchState.noFavorites
                    } else {
                        AvailabilitySearchState.noResults
                    }
                } else {
                    AvailabilitySearchState.results
                }
            }
        }

        getView()?.setState(state = state, animated = animated)
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        // Every status change refreshes with animation, and the list scrolls to the top only on
        // the transitions isLoadedChange accepts.
        interactor.status.observeWithPrevious { oldStatus, newStatus ->
            refresh(animated = true)
            if (isLoadedChange(oldStatus, newStatus)) {
                getView()?.scrollToTop()
            }
        }.addTo(disposal)
        // Shows current data at once, without waiting for the next status emission.
        refresh(animated = false)
    }

    fun goBack() {
        searchPresenter?.useLocationOrFavorites()
    }

    fun goForward() {
        searchPresenter?.openFilters()
    }

    /**
     * Ignores rows whose data is not a Tenant. A null option, or option data that is not a Date,
     * opens the tenant without a start time.
     */
    fun onOptionClicked(item: AvailabilitySearchListItem, option: AvailabilitySearchListItemOption?) {
        val tenant = item.data as? Tenant ?: return
        searchPresenter?.openTenant(tenant, option?.data as? Date)
    }

    fun onFavoriteToggled(item: AvailabilitySearchListItem) {
        val tenant = item.data as? Tenant ?: return
        favoriteManager.toggleFavorite(tenant)
        // Redraws the list so the rows pick up the new favorite flag.
        refresh(animated = false)
    }
}
