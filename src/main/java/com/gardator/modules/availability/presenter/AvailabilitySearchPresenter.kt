/*
 * Runs the availability search screen. It turns the user's choices of sport, date range, location,
 * filters and list or map mode into interactor searches, opens pickers and detail screens through
 * the intent providers and the navigation manager, and posts analytics events. On each resume it
 * either starts a location request or refreshes the interactor, then subscribes to the interactor
 * status. Each status change redraws the view, shows an error bar on error and records load
 * timings. The subscription is disposed in onPause, so status updates reach the view only between
 * resume and pause.
 */
package com.gardator.modules.availability.presenter

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.tenant.Tenant
import com.gardator.R
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.foundation.extension.secondsUntil
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeWithPrevious
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.availability.coordinator.AvailabilityIntentProvider
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorLocation
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorStatus
import com.gardator.modules.availability.model.AvailabilitySearchMode
import com.gardator.modules.availability.model.AvailabilitySearchSportInfo
import com.gardator.modules.availability.model.AvailabilitySearhWarningState
import com.gardator.modules.availability.view.IAvailabilitySearchView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.dalsatia.model.generic.Address
import com.synedor.extensions.formatDate
import com.synedor.extensions.formatShortDate
import com.synedor.extensions.formatTimeOfDay
import java.util.Date

class AvailabilitySearchPresenter(private val interactor: AvailabilitySearchInteractor,
                                  private val internalProvider: AvailabilityIntentProvider.Internal,
                                  private val externalProvider: AvailabilityIntentProvider.External,
                                  private val appEventManager: IAppEventManager,
                                  private val locationManager: ILocationManager,
                                  private val messageBarManager: IMessageBarManager,
                                  private val navigationManager: INavigationManager)

    : Presenter<IAvailabilitySearchView>(), IAvailabilitySearchPresenter {

    /**
     * True while a location request is in flight. It blocks a second request and hides the
     * location warnings; it is set before the request starts and cleared in its always handler.
     */
    private var locationRequested = false
    /**
     * trackStatusChange stamps these four values when the status enters or leaves a loading phase,
     * and reads them when the status reaches loaded.
     */
    private var tenantsLoadStarted: Date? = null
    private var tenantsLoadEnded: Date? = null
    private var availabilityLoadStarted: Date? = null
    private var availabilityLoadEnded: Date? = null
    /**
     * Holds the status subscription made in onResume; it is emptied in onPause.
     */
    private val disposal = Disposal()
    /**
     * The current display mode. It is sent with events and decides the event origin in openTenant.
     */
    private var mode = AvailabilitySearchMode.list

    fun openDetailsScreen() {
        navigationManager.show(internalProvider.createFilterIntent(this.interactor), NavigationAnimation.present)
    }

    private fun openMoreSportsPicker() {
        // Padel and tennis are left out of the extra sports list. A pick there goes back through
        // selectSport.
        val sports = interactor.getSports().filter { it.id !in listOf(SportId.PADEL, SportId.TENNIS) }
        val intent = externalProvider.otherSportsIntent(sports) {
            selectSport(it)
        }
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    /**
     * tenantSelected is null when called from refreshView and holds the club when one is picked in
     * the location picker. A null filteredSlots counts as no availability, and a null slotIds adds
     * 0 slots.
     */
    private fun trackFilteredResults(tenantSelected: Tenant? = null) {
        appEventManager.post(AppEvent.availabilityFilteredResults(
                sport = interactor.sport,
                dateDayOfWeek = interactor.dateRange.from.toDayOfWeek().rawValue,
                searchTime = interactor.dateRange.from.formatTimeOfDay(),
                searchDate = interactor.dateRange.from.formatShortDate(),
                searchDistance = interactor.radius,
                searchDuration = interactor.filters?.get(Property.durationPropertyId),
                searchTypeOfCourt = interactor.filters?.get(Property.typePropertyId),
                searchFeaturesCourt = interactor.filters?.get(Property.featurePropertyId),
                searchSizeCourt = interactor.filters?.get(Property.sizePropertyId),
                location = interactor.location,
                searchCoordinates = interactor.coordinate,
                tenant = tenantSelected,
                totalClubs = interactor.filteredResults.size,
                totalClubsWithAvailability = interactor.filteredResults.count { it.filteredSlots?.isNotEmpty() ?: false },
                totalAvailableSlots = interactor.filteredResults.sumBy { it.slotIds?.size ?: 0 },
                favoritesOnly = interactor.isFavoritesLocation
        ))
    }

    private fun trackStatusChange(oldValue: AvailabilitySearchInteractorStatus?,
                                  newValue: AvailabilitySearchInteractorStatus?) {

        // A repeated status is ignored, except loaded. A loaded status that comes again still
        // posts a results event.
        if (oldValue == newValue && newValue != AvailabilitySearchInteractorStatus.loaded) {
            return
        }

        // The end stamp of the phase being left is written before the start stamp of the new
        // phase. For example, loadingTenants → loadingAvailability sets tenantsLoadEnded and
        // availabilityLoadStarted at the same moment.
        when (oldValue) {
            AvailabilitySearchInteractorStatus.loadingTenants -> {
                tenantsLoadEnded = Date()
            }
            AvailabilitySearchInteractorStatus.loadingAvailability -> {
                availabilityLoadEnded = Date()
            }
            else -> {}
        }

        when (newValue) {
            AvailabilitySearchInteractorStatus.loadingTenants -> {
                tenantsLoadStarted = Date()
            }
            AvailabilitySearchInteractorStatus.loadingAvailability -> {
                availabilityLoadStarted = Date()
            }
            AvailabilitySearchInteractorStatus.loaded -> {
                val resultCount = interactor.results.size
                val withSlotsCount = interactor.results.count { it.filteredSlots?.isNotEmpty() ?: false }
                // A result whose filteredSlots is null counts in neither group, so withSlotsCount
                // + withoutSlotsCount can be less than resultCount.
                val withoutSlotsCount = interactor.results.count { it.filteredSlots?.isEmpty() ?: false }
                val tenantsStart = tenantsLoadStarted
                val tenantsEnd = tenantsLoadEnded
                // The duration is null when either stamp is missing, for example when no tenant
                // load was observed since this presenter was created.
                val loadTenantsTime: Int? = if (tenantsStart != null && tenantsEnd != null) {
                    tenantsStart.secondsUntil(tenantsEnd).toInt()
                } else null
                val availabilityStart = availabilityLoadStarted
                val availabilityEnd = availabilityLoadEnded
                val loadAvailabilityTime: Int? = if (availabilityStart != null && availabilityEnd != null) {
                    availabilityStart.secondsUntil(availabilityEnd).toInt()
                } else null
                appEventManager.post(AppEvent.availabilitySearchResults(resultCount, withSlotsCount, withoutSlotsCount, loadTenantsTime, loadAvailabilityTime))
            }
            else -> {}
        }
    }

    private fun updateDateLabels() {
        this.view?.setSearchSummary(
                day = interactor.dateRange.from.formatDate("dd MMM"),
                timeFrom = interactor.dateRange.from.formatTimeOfDay(),
                timeTo = interactor.dateRange.to.formatTimeOfDay(),
                location = interactor.address?.formattedAddress,
                favorites = interactor.isFavoritesLocation,
                isCoordinateSearch = interactor.hasCoordinateLocation
        )
    }

    private fun updateWarningState() {

        this.view?.setLocating(this.locationRequested, mode)

        val atDefaultLocation = interactor.isAtDefaultLocation

        // A warning is shown only when the search sits at the default location and no request is
        // pending. With location services available, it is taken as a GPS error; without them, as
        // a permissions problem.
        if (atDefaultLocation && !this.locationRequested) {
            val isServiceOn = this.locationManager.isLocationAvailable
            this.view?.showWarnings(if (isServiceOn) AvailabilitySearhWarningState.gpsError else AvailabilitySearhWarningState.permissions)
        } else {
            this.view?.showWarnings(AvailabilitySearhWarningState.none)
        }
    }

    private fun selectSport(sport: Sport) {

        // Picking the sport already in use is a no-op: no search and no event.
        if (sport.id == interactor.sport?.id) {
            return
        }

        interactor.search(sportId = sport.id)

        appEventManager.post(AppEvent.availabilitySearchDidChangeSport(sport, mode))
    }

    private fun updateSportInfos() {

        val infos = interactor.getSports().map {
            // The last argument marks the active sport by id. When no sport is set, no entry is
            // marked.
            AvailabilitySearchSportInfo(it, it.name, it.iconResource, it.id == interactor.sport?.id)
        }

        this.view?.setSports(infos)
    }

    /**
     * Runs on every status change and on each resume. The filtered results event is posted on
     * every refresh while the status is loaded, so a redraw in the loaded state posts it again.
     */
    private fun refreshView() {
        updateLoadingProgress()
        updateSportInfos()
        updateDateLabels()
        updateWarningState()

        this.view?.showMode(mode)

        if (interactor.status.value == AvailabilitySearchInteractorStatus.loaded) {
            trackFilteredResults()
        }
    }

    private fun updateLoadingProgress() {

        val progress: Float

        // The configuration and tenant phases show a fixed 0.1. The availability phase maps
        // interactor.progress p to 0.9p + 0.1, so p = 0.5 gives 0.55 and p = 1 gives 1.0. Every
        // other status shows 0.
        when (interactor.status.value) {
            AvailabilitySearchInteractorStatus.loadingConfiguration -> progress = 0.1f
            AvailabilitySearchInteractorStatus.loadingTenants -> progress = 0.1f
            AvailabilitySearchInteractorStatus.loadingAvailability -> progress = (0.9 * interactor.progress + 0.1).toFloat()
            else -> progress = 0f
        }

        this.view?.setProgress(progress)

        // The badge is the total number of chosen values across all filter properties. For
        // example, two durations and one court type give 3; null filters give 0.
        this.view?.setFilterCount(interactor.filters?.values?.sumBy { it.size } ?: 0)
    }

    fun openSportsPicker() {
        val currentSportId = interactor.sport?.id
        // The picker returns a sport id, which is looked up in interactor.getSports(). An id that
        // is not found is ignored.
        val intent = externalProvider.sportIntent(sportId = currentSportId, sportSelectedCallback = { sport ->
            interactor.getSports().firstOrNull { it.id == sport }?.let {
                selectSport(it)
            }
        }, moreSportsPressed = {
            openMoreSportsPicker()
        })
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.floatingBottom)
        }
    }

    fun openDatePicker() {

        // The picked range is wrapped in TimeZoneDateRange before it is searched, and the event is
        // posted after the search call.
        val delegate = { dateRange: DateRange ->
            // user selects another date range
            interactor.search(
                    dateRange = TimeZoneDateRange(dateRange)
            )
            appEventManager.post(AppEvent.availabilitySearchDidChangeDateTime(dateRange, mode))
        }

        val intent = externalProvider.timeRangeIntent(interactor.dateRange, delegate)
        if (intent != null) {
            navigationManager.show(intent)
        }
    }

    /**
     * Switching modes starts no search. It only updates the view and posts an event, and
     * showMapMode does the same for the map.
     */
    fun showListMode() {
        this.mode = AvailabilitySearchMode.list
        this.view?.showMode(mode)
        appEventManager.post(AppEvent.availabilitySearchShowList())
    }

    fun showMapMode() {
        this.mode = AvailabilitySearchMode.map
        this.view?.showMode(mode)
        appEventManager.post(AppEvent.availabilitySearchShowMap())
    }

    override fun onPause() {
        super.onPause()
        // onResume subscribes again on each call, so disposing here keeps observers from piling
        // up.
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()

        // A default, non-favorites location starts a location request without prompting. That
        // request's always handler refreshes the interactor, so refresh is not called on this
        // path.
        if (interactor.isAtDefaultLocation && !interactor.isFavoritesLocation) {
            requestLocation(false)
        } else {
            interactor.refresh()
        }

        // Each change redraws the view first, then shows the error bar, then records timings from
        // the previous and new status.
        interactor.status.observeWithPrevious { oldValue: AvailabilitySearchInteractorStatus?, newValue: AvailabilitySearchInteractorStatus? ->
            refreshView()
            if (newValue == AvailabilitySearchInteractorStatus.error) {
                messageBarManager.showError(R.string.generic_error_message)
            }
            trackStatusChange(oldValue, newValue)
        }.addTo(disposal)

        // Draws the current state at once, without waiting for the next status change.
        refreshView()
    }

    override fun openTenant(tenant: Tenant, selectedTime: Date?) {
        val intent = externalProvider.tenantIntent(sportId = interactor.sport?.id,
                tenant = tenant,
                selectedDateRange = interactor.dateRange,
                selectedTime = selectedTime,
                filters = interactor.filters
        )
        // With no intent, the method returns before the event, so an event is posted only for a
        // screen that was shown.
        if (intent != null) {
            navigationManager.show(intent)
        }
        else {
            return
        }

        // A selected time means a slot cell was tapped. Otherwise list mode means the photo was
        // tapped, and map mode means the map button.
        val eventOrigin = when {
            selectedTime != null -> "Cell"
            mode == AvailabilitySearchMode.list -> "Photo"
            else -> "Map Button"
        }

        appEventManager.post(AppEvent.availabilitySearchWillOpen(
                origin = eventOrigin,
                sport = interactor.sport,
                tenant = tenant,
                selectedDateRange = interactor.dateRange,
                sorting = interactor.sort,
                filters = interactor.filters,
                relevance = interactor.filteredResults.indexOfFirst { it.tenant == tenant } + 1
        ))
    }

    override fun onViewAttached() {
        super.onViewAttached()
    }

    override fun useLocationOrFavorites() {
        // Toggles the source: favorites switch to the user location, and any other location
        // switches to favorites.
        interactor.search(location = if (interactor.isFavoritesLocation)
            AvailabilitySearchInteractorLocation.userLocation else AvailabilitySearchInteractorLocation.favorites)
    }

    override fun openFilters() {
        val intent = externalProvider.mainIntent()
        // Returns without navigating when no intent is available.
        this.navigationManager.show(intent ?: return)
    }

    fun openLocationPicker() {
        val intent = externalProvider.locationIntent { location, picked, club ->
            val address = picked as? Address
            val tenant = club as? Tenant

            // a picked address wins over the tenant's address, which wins over the user location
            val finalAddress = address ?: tenant?.address

            // An address without a coordinate is passed over. If neither an address nor a device
            // location is present, no search starts.
            if (finalAddress != null && finalAddress.coordinate != null) {
                interactor.search(location = AvailabilitySearchInteractorLocation.address(finalAddress))
            } else if (location != null) {
                interactor.search(location = AvailabilitySearchInteractorLocation.userLocation)
            }
            // A picked club also opens its detail screen and tracks results for it. This runs
            // right after the search call, so the counts come from the interactor's state at that
            // moment.
            tenant?.let {
                openTenant(it, null)
                trackFilteredResults(it)
            }
        }
        if (intent != null) {
            navigationManager.show(intent, NavigationAnimation.present)
        }
    }

    fun requestLocation(withUserInteraction: Boolean) {

        // A call made while a request is pending returns at once.
        if (this.locationRequested) {
            return
        }

        // The flag is set and the warnings refreshed before the request starts, so the view shows
        // the locating state and no warning while it waits.
        this.locationRequested = true
        updateWarningState()

        locationManager
                .findOptimisticLocation(if (withUserInteraction) LocationPermissionRequest.always else LocationPermissionRequest.default, timeout = 3.0)
                .onFulfilled {

                    appEventManager.post(AppEvent.availabilitySearchDidChangeGpsLocation(
                            userAction = withUserInteraction,
                            location = it))

                    // On success, the search moves to the user location.
                    this.interactor.search(location = AvailabilitySearchInteractorLocation.userLocation)
                }
                .fail {
                    // The hasPermission field sent with the event holds the location manager's
                    // isLocationAvailable value.
                    val serviceAvailable = this.locationManager.isLocationAvailable

                    appEventManager.post(AppEvent.availabilitySearchDidFailGpsLocation(
                            userAction = withUserInteraction,
                            hasPermission = serviceAvailable))
                }
                .always {
                    // Runs after either success or failure. It clears the flag, re-checks the
                    // warnings and refreshes the interactor, so a success issues both a search and
                    // a refresh.
                    this.locationRequested = false
                    updateWarningState()
                    interactor.refresh()
                }
    }
}
