/*
 * Drives a tenant's reservations screen: it watches the interactor's sport, dates, filters,
 * tenant, offers, weather, notification and user values, loads slot availability for the tenant,
 * and turns it into filter, resource, weather and notification view states. Loaded data is kept in
 * shared fields: availabilityDates, availabilitySlots and groupsExpanded, plus a loading flag and
 * the last error. Each render reads these fields back. A request counter, loadRequest, makes
 * responses from superseded availability loads be ignored. viewPresented must run first: it
 * registers the observers and does the first load and render, and viewDismissed disposes every
 * observer it registered.
 */
package com.gardator.modules.tenant.presenter

import com.dalsatia.general.exception.AnemoneException
import com.dalsatia.general.storage.IKeyValueStorage
import com.dalsatia.model.Cart
import com.dalsatia.model.Id
import com.dalsatia.model.NotificationAvailability
import com.dalsatia.model.Offer
import com.dalsatia.model.Property
import com.dalsatia.model.ResourceAvailabilitySlot
import com.dalsatia.model.Tenant
import com.dalsatia.model.TenantResource
import com.dalsatia.service.IAvailabilityService
import com.gardator.R
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.groupBy
import com.gardator.foundation.extension.isInFuture
import com.gardator.foundation.extension.isInPast
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observeSkippingFirst
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.general.manager.notification.INotificationManager
import com.gardator.general.remoteconfig.IAppRemoteConfiguration
import com.gardator.modules.tenant.coordinator.ITenantCoordinator
import com.gardator.modules.tenant.coordinator.TenantDetailOrigin
import com.gardator.modules.tenant.event.TenantDetailAppEventManager
import com.gardator.modules.tenant.extension.showOnlyAvailableTimes
import com.gardator.modules.tenant.interactor.TenantDetailInteractor
import com.gardator.modules.tenant.mapper.TenantDetailMapper
import com.gardator.modules.tenant.model.TenantDetailAvailabilityNotificationState
import com.gardator.modules.tenant.model.TenantDetailFilterTime
import com.gardator.modules.tenant.model.TenantDetailOffer
import com.gardator.modules.tenant.model.TenantDetailReservationsGroup
import com.gardator.modules.tenant.model.TenantDetailReservationsResource
import com.gardator.modules.tenant.model.TenantDetailReservationsResourceSlot
import com.gardator.modules.tenant.model.TenantDetailReservationsResourceState
import com.gardator.modules.tenant.model.TenantDetailReservationsState
import com.gardator.modules.tenant.view.ITenantDetailReservationsView
import com.gardator.modules.tenant.view.cells.TenantDetailDayItem
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.DialogAnimation
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.intent.DialogIntent
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.gardator.mozart.managers.outgoing.IOutgoingManager
import com.synedor.extensions.daysBetween
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context
import java.util.Date
import java.util.TimeZone

/**
 * showCompleteDayAvailability gates the "only available hours" mode in both the filters and the
 * loaded state. A non-null origin turns canShowPushError on at construction.
 */
class TenantDetailReservationsPresenter(
    private val interactor: TenantDetailInteractor,
    private val coordinator: ITenantCoordinator,
    private val tenantAppEventManager: TenantDetailAppEventManager,
    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val notificationManager: INotificationManager,
    private val outgoingManager: IOutgoingManager,
    private val availabilityService: IAvailabilityService,
    private val remoteConfiguration: IAppRemoteConfiguration,
    private val storage: IKeyValueStorage,
    val origin: TenantDetailOrigin?,
    private val showCompleteDayAvailability: Boolean
) : Presenter<ITenantDetailReservationsView>() {

    /**
     * The setter writes through to storage on every assignment, including the one in init, so the
     * preference survives between screens.
     */
    var showOnlyAvailableTimes = true
        set(value) {
            field = value
            storage.showOnlyAvailableTimes = value
        }

    /**
     * Starts true and is only changed through setCanShowPushExpiredError; nothing in this class
     * clears it.
     */
    private var canShowPushExpiredError = true
    fun setCanShowPushExpiredError(value: Boolean) { canShowPushExpiredError = value }
    fun getCanShowPushExpiredError() = canShowPushExpiredError

    /**
     * Cleared by changeSport, changeDateTime, moveDateTime, changeFilteredDateTime, changeDay and
     * showDialogError, so any user-driven change or a shown push dialog turns it off.
     */
    var canShowPushError = false

    private val disposal: Disposal = Disposal()
    private var availabilityDates: List<Date> = emptyList()
    private var availabilitySlots: Map<Id, List<ResourceAvailabilitySlot>> = emptyMap()
    /**
     * Null means no expansion choice has been made yet, and mapToReservationGroup then seeds it.
     * The sport, date and filter changes reset it to null so the default is recomputed for the new
     * data.
     */
    private var groupsExpanded: MutableList<Id>? = null

    /**
     * Every assignment calls updateView, so starting or finishing a load redraws filters, state
     * and weather at once.
     */
    private var isLoadingAvailabilities: Boolean = false
        set(value) {
            field = value
            updateView()
        }
    /**
     * Holds the failure of the current load only. It is cleared when a load starts and written
     * only if the failing request is still the latest.
     */
    private var error: Exception? = null
    /**
     * Stays true until the first notification availability emission is handled, and
     * showAvailabilityNotificationCell hides the cell until then.
     */
    private var isAvailabilityNotificationLoading: Boolean = true

    /**
     * Generation counter for availability loads. Each load increments it and captures the value,
     * and callbacks compare against it to drop stale responses.
     */
    private var loadRequest = 0

    init {
        canShowPushError = origin != null
        // A missing stored value resolves to true, and the setter then stores that resolved value.
        showOnlyAvailableTimes = storage.showOnlyAvailableTimes ?: true
        loadRequest++
    }

    // TenantLifecycle

    override fun viewPresented() {
        super.viewPresented()
        // Sport and date range changes need fresh availability, while filtered range and tenant
        // changes only redraw from data already loaded. The explicit loadAll and updateView at the
        // end produce the first render.
        interactor.sport.observeSkippingFirst { loadAvailabilityDetails() }.addTo(disposal)
        interactor.dateRange.observeSkippingFirst { loadAvailabilityDetails() }.addTo(disposal)
        interactor.filteredDateRange.observeSkippingFirst { updateView() }.addTo(disposal)
        // Offers only affect the state part of the view, so filters and weather are not rebuilt
        // here.
        interactor.offers.observeSkippingFirst { updateViewState() }.addTo(disposal)
        interactor.tenant.observeSkippingFirst { updateView() }.addTo(disposal)
        interactor.weatherForecast.observeSkippingFirst { updateWeatherView() }.addTo(disposal)
        interactor.notificationAvailability.observeSkippingFirst { updateAvailabilityNotification() }.addTo(disposal)
        // A user change may alter what the interactor can access, so everything is reloaded and
        // redrawn.
        interactor.user.observeSkippingFirst {
            loadAll()
            updateView()
        }.addTo(disposal)
        loadAll()
        updateView()
    }

    override fun viewDismissed() {
        super.viewDismissed()
        // Stops every observer registered in viewPresented, so no updates reach a dismissed view.
        disposal.dispose()
    }

    // Publics

    fun changeSport() {
        canShowPushError = false
        // If the coordinator returns no intent, nothing is shown. The callback runs only after a
        // sport is picked, and it clears the expansion before the interactor change triggers a
        // reload.
        coordinator.sportSelectorIntent(interactor.validSports) { _, sport ->
            groupsExpanded = null
            interactor.change(sport)
            appEventManager.sendEvent(AppEvent.tenantDetailChangeSport(sport))
        }?.apply {
            navigationManager.show(this, NavigationAnimation.present)
        }
    }

    fun changeDateTime() {
        canShowPushError = false

        // Falls back to the device default time zone when the tenant or its address zone is
        // unknown. The chosen range is wrapped with that same zone.
        val timeZone = interactor.tenant.value?.address?.timeZone ?: TimeZone.getDefault()
        coordinator.dayTimeSelectorIntent(interactor.dateRange.value, timeZone) { dateRange ->
            groupsExpanded = null
            interactor.change(TimeZoneDateRange(dateRangeInUtc = dateRange, timeZone = timeZone))
            appEventManager.sendEvent(AppEvent.tenantDetailChangeDateTime(dateRange))
        }?.apply {
            navigationManager.show(this)
        }
    }

    fun moveDateTime(days: Int?, hours: Int?) {
        canShowPushError = false
        interactor.moveDateRange(days, hours)
        appEventManager.sendEvent(AppEvent.tenantDetailMovedDateTime(days, hours))
        // The date range observer already reloads availability; notification availability is
        // refreshed here explicitly because it depends on the new day.
        interactor.loadAvailabilityNotification()
    }

    fun changeFilteredDateTime(time: TenantDetailFilterTime) {
        // Items whose data is not a DateRange are ignored without any state change.
        val filteredDateRange = (((time.data) as? DateRange)) ?: return
        canShowPushError = false
        groupsExpanded = null
        interactor.change(filteredDateRange)
    }

    fun showAllHours(value: Boolean) {
        // The flag is inverted: showAllHours(true) stores showOnlyAvailableTimes = false. The
        // redraw is explicit because no observer watches this preference.
        showOnlyAvailableTimes = !value
        updateView()
    }

    fun changeDay(item: TenantDetailDayItem) {
        // Non-Date item data is ignored.
        val day = (item.data as? Date) ?: return
        canShowPushError = false
        interactor.changeDay(day)
        interactor.loadAvailabilityNotification()
    }

    fun toggleResource(resource: TenantDetailReservationsResource) {
        val id = (resource.data as? TenantResource)?.id ?: return
        // Creating the list here means the default seeding in mapToReservationGroup no longer
        // applies. The item's current expanded flag decides the action: an expanded resource has
        // its id removed, a collapsed one has it added.
        if (groupsExpanded == null) groupsExpanded = mutableListOf()
        if (resource.expanded) groupsExpanded?.remove(id) else groupsExpanded?.add(id)
        updateViewState()
    }

    fun selectSlot(resource: TenantDetailReservationsResource, slot: TenantDetailReservationsResourceSlot) {
        val tenant = interactor.tenant.value ?: return
        val sport = interactor.sport.value ?: return

        val availabilitySlot = (slot.data as? ResourceAvailabilitySlot) ?: return
        val resource = (resource.data as? TenantResource) ?: return
        // The cart combines the current sport and tenant with the tapped resource and slot. Any
        // missing piece, or a null intent, returns silently.
        val cart = Cart(sport, tenant, resource, availabilitySlot)
        val intent = coordinator.payCartIntent(cart) ?: return
        navigationManager.show(intent)
    }

    fun selectOffer(offerItem: TenantDetailOffer) {
        val offer = (offerItem.data as? Offer) ?: return
        val intent = coordinator.offerDetailIntent(offer) ?: return
        navigationManager.show(intent)

        // The event position falls back to 0 when offers are absent or the offer is not in the
        // list.
        val offerPosition = interactor.offers.value?.indexOfOrNull(offer) ?: 0
        appEventManager.sendEvent(AppEvent.offerPaymentSelectorOpen(offer, offerPosition, "Clubview"))
    }

    fun openExternalMaps() {
        val tenant = interactor.tenant.value ?: return
        val coordinates = tenant.address.coordinate ?: return

        outgoingManager.openMaps(coordinates.latitude, coordinates.longitude, tenant.name)
        appEventManager.sendEvent(AppEvent.tenantDetailOpenDirections(tenant))
    }

    fun openWebUrl() {
        val tenant = interactor.tenant.value ?: return
        val webUrl = tenant.stringProperty(Tenant.Properties.websiteUrl) ?: return

        outgoingManager.openWebBrowser(webUrl)
        appEventManager.sendEvent(AppEvent.tenantDetailOpenWebsite(tenant))
    }

    fun makeCall() {
        val tenant = interactor.tenant.value ?: return
        val phoneNumber = tenant.stringProperty(Tenant.Properties.contactPhone) ?: return

        outgoingManager.makeCall(phoneNumber)
        appEventManager.sendEvent(AppEvent.tenantDetailMakeCall(tenant))
    }

    fun linkAccount() {
        val tenant = interactor.tenant.value ?: return

        coordinator.linkAccountIntent(tenant)?.let { navigationManager.show(it) }
    }

    fun showAvailabilityNotificationCell(): Boolean {
        // The cell is shown only when all of these hold: notification data has arrived, the range
        // start is known and not in the past, it is at most 14 days ahead, the tenant id is known,
        // and remote configuration enables the feature for that tenant. For example, a start 15
        // days ahead returns false.
        if (isAvailabilityNotificationLoading) return false

        val date = interactor.dateRange.value?.from ?: return false
        if (date.isInPast()) return false
        if (Date().daysBetween(date) > 14) return false

        val tenantId = interactor.tenant.value?.id ?: return false
        return remoteConfiguration.tenantAvailabilityNotificationEnabled(tenantId.value)
    }

    fun enableNotifications(notificationAvailability: NotificationAvailability) {
        // Nothing happens when permission is denied. When it is granted, the notification screen
        // receives the interactor itself.
        notificationManager.requestNotificationPermission(true).onFulfilled { granted ->
            if (granted) {
                val intent = coordinator.tenantAvailabilityNotificationIntent(interactor, notificationAvailability)

                navigationManager.show(intent)
            }
        }
    }

    fun showPushEmptySlotsError() {
        showDialogError(Context.getString2(R.string.tenant_detail_push_empty_slots_error))
    }

    fun showPushExpiredError() {
        showDialogError(Context.getString2(R.string.tenant_detail_push_expired_error))
    }

    private fun showDialogError(message: String) {
        // Clearing the flag keeps callers that check canShowPushError from showing a second push
        // dialog.
        canShowPushError = false
        val intent = DialogIntent()
            .message(message)
            .positiveAction(Context.getString2(R.string.continue_button))
            .cancelable()

        navigationManager.show(intent, DialogAnimation.standard)
    }

    // Privates

    private fun loadAll() {
        // The interactor loads its own data first; the availability load here feeds the view-only
        // fields of this presenter.
        interactor.loadAll()

        // Extra loading for view
        loadAvailabilityDetails()
    }

    private fun loadAvailabilityDetails() {
        // Returns before touching the counter or loading flag, so a screen without data access
        // stays in its previous state.
        if (!interactor.canAccessData) return

        val tenant = interactor.tenant.value ?: return
        val dateRange = interactor.dateRange.value ?: return

        // Example: load A captures 3 and load B captures 4. If A's response arrives after B
        // started, the data, fail and always callbacks all ignore it, so the loading state stays
        // on until B finishes.
        loadRequest++
        val thisRequest = loadRequest

        error = null
        // The setter redraws immediately, so the view shows the loading state while the request
        // runs.
        isLoadingAvailabilities = true
        availabilityService.findAvailability(interactor.sportId, listOf(tenant.id), dateRange)
            .onFulfilled { availabilities ->
                if (loadRequest != thisRequest) return@onFulfilled
                // Only this tenant's id is requested; the slots of all returned availability
                // entries are merged before indexing.
                val slots = availabilities.flatMap { it.slots }

                // Preparing data
                availabilitySlots = slots.groupBy { it.resourceId }
                // Start times are shared across resources. For example, starts 10:00, 9:00 and
                // 10:00 become [9:00, 10:00], and each entry later becomes one group.
                availabilityDates = slots.map { it.start }.distinct().sorted()

            }
            .onFulfilled {
                // Reports the filters analytics event with the dates and loading flag as they
                // stand when this callback runs. Unlike the callback above, it has no request
                // check.
                tenantAppEventManager.filtersLoaded(
                        tenantDetailInteractor = interactor,
                        rollOutEnabled = showCompleteDayAvailability,
                        segmentedControlValue = showCompleteDayAvailability && showOnlyAvailableTimes,
                        availableDates = availabilityDates,
                        openedFrom = "Reservation",
                        isLoading = isLoadingAvailabilities
                )
            }
            .fail {
                if (loadRequest == thisRequest) error = it
            }
            .always {
                // Clearing the flag triggers updateView, and that is where the freshly stored
                // slots and dates are first rendered.
                if (loadRequest == thisRequest) isLoadingAvailabilities = false
            }
    }

    // region View

    private fun updateView() {
        // The three parts are independent reads of the current fields; their order only sets the
        // sequence of view calls.
        updateViewFilters()
        updateViewState()
        updateWeatherView()
    }

    private fun updateViewFilters() {
        // Only-available-hours mode needs both the constructor flag and the user's preference.
        val displayOnlyAvailableHours = showCompleteDayAvailability && showOnlyAvailableTimes

        // Availability data
        val timeZone = interactor.tenant.value?.address?.timeZone
        val availableDays = availabilityService.findAvailableDays(timeZone)

        // Without a date range, the service's default date anchors the filters.
        val dateRangeFrom = interactor.dateRange.value?.from ?: availabilityService.defaultDate()
        val filters = TenantDetailMapper.mapToFilter(
            interactor, availabilityDates, availableDays, dateRangeFrom,
            availabilityDiffInDays = showCompleteDayAvailability,
            displayOnlyAvailableHours = displayOnlyAvailableHours,
            isLoadingTimes = isLoadingAvailabilities
        )
        getView()?.setFilters(filters)
    }

    private fun updateViewState() {
        // Without a tenant, no state is pushed, even when loading or an error is pending.
        val tenant = interactor.tenant.value ?: return

        // Precedence is loading, then error, then loaded. An AnemoneException reports whether it
        // is a private-tenant error, and any other exception maps to error(false).
        val viewResourceState = if (isLoadingAvailabilities) {
            TenantDetailReservationsResourceState.loading
        } else error?.let {
            (it as? AnemoneException)?.let {
                TenantDetailReservationsResourceState.error(it.isPrivateTenantError())
            } ?: TenantDetailReservationsResourceState.error(false)
        } ?: run {
            // Only the tenant's resources for the current sport are kept, in their natural sort
            // order.
            val resources = tenant.resources
                .filter { it.sportId == interactor.sportId }
                .sorted()
            // Only dates inside the filtered range become groups, one per date. A null filtered
            // range yields no groups at all.
            val groups = interactor.filteredDateRange.value?.let { filteredDateRange ->
                availabilityDates
                    .filter { date -> date in filteredDateRange }
                    .map { date -> mapToReservationGroup(resources, date) }
            } ?: emptyList()

            TenantDetailReservationsResourceState.loaded(
                groups,
                timesExpanded = (!showCompleteDayAvailability || !showOnlyAvailableTimes)
            ).apply {
                // Sent on every loaded-state render, including plain redraws. It counts date
                // groups, not resources.
                appEventManager.sendEvent(AppEvent.tenantAvailableCourtCount(groups.count()))
            }
        }

        val viewOffers = interactor.offers.value?.map { TenantDetailMapper.mapToOffer(it) } ?: emptyList()
        val viewInfo = TenantDetailMapper.mapToTenantInfo(tenant = tenant, hasLinkedUser = interactor.isLinked())
        val viewState = TenantDetailReservationsState(viewResourceState, viewOffers, viewInfo)
        getView()?.setState(viewState)
    }

    private fun updateWeatherView() {
        val viewWeatherState = TenantDetailMapper.mapToWeatherState(interactor)
        getView()?.setWeatherState(viewWeatherState)
    }

    private fun updateAvailabilityNotification() {
        val sportId = interactor.sportId
        // Picks the first entry matching the current sport. The state receives null when there is
        // none.
        val notificationAvailability = interactor.notificationAvailability.value?.firstOrNull { it.sportId == sportId }
        val availabilityNotificationState = TenantDetailAvailabilityNotificationState(notificationAvailability)
        isAvailabilityNotificationLoading = false
        getView()?.setAvailabilityNotificationState(availabilityNotificationState)
    }

    private fun mapToReservationGroup(resources: List<TenantResource>, date: Date): TenantDetailReservationsGroup {
        // Resources
        val availableResources = resources.filter { it.fulfillsFilters(interactor.filteredProperties) }
        val unavailableResources = resources.filter { !it.fulfillsFilters(interactor.filteredProperties) }
        val highlightedAvailableResources = availableResources.filter { resource ->
            availabilitySlots[resource.id]?.any { it.start == date && it.end.isInFuture() } ?: false
        }
        val regularAvailableResources = availableResources.filter { !highlightedAvailableResources.contains(it) }
        val highlightedUnavailableResources = unavailableResources.filter { resource ->
            availabilitySlots[resource.id]?.any { it.start == date && it.end.isInFuture() } ?: false
        }
        val regularUnavailableResources = unavailableResources.filter { !highlightedUnavailableResources.contains(it) }

        // Seeding happens once, for the first group mapped while the list is null. For example, if
        // the first date's first highlighted available resource has id 7, then [7] is used for
        // every later group until a reset.
        if (groupsExpanded == null) groupsExpanded = highlightedAvailableResources.firstOrNull()?.id?.let {
            mutableListOf(it)
        } ?: mutableListOf()

        val displayedResources = highlightedAvailableResources +
                highlightedUnavailableResources + regularAvailableResources + regularUnavailableResources
        val viewResources = displayedResources.map { resource ->
            val expanded = groupsExpanded?.contains(resource.id) == true
            mapToReservationResource(resource, date, expanded) }

        val timeZone = interactor.tenant.value?.address?.timeZone

        // The group label is the date formatted in the tenant's time zone, or without a zone when
        // it is unknown.
        return TenantDetailReservationsGroup(date, date.formattedTime(timeZone = timeZone), viewResources)
    }

    private fun mapToReservationResource(
        resource: TenantResource,
        date: Date,
        expanded: Boolean
    ): TenantDetailReservationsResource {
        val names = resource.name
        val propertySelected = mapToPropertyNames(resource, true)
        val propertyNotSelected = mapToPropertyNames(resource, false)
        val slots = mapToResourceSlots(resource, date)

        return TenantDetailReservationsResource(
            resource,
            names,
            propertySelected,
            propertyNotSelected,
            expanded,
            slots
        )
    }

    private fun mapToResourceSlots(resource: TenantResource, date: Date): List<TenantDetailReservationsResourceSlot> {
        val resourceSlots = availabilitySlots[resource.id] ?: return emptyList()
        // The slot filter matches the one used for highlighting, so a highlighted resource always
        // has at least one slot here.
        val validSlots = resourceSlots.filter { (it.start == date) && it.end.isInFuture() }

        return validSlots.map {
            TenantDetailReservationsResourceSlot(
                it,
                "${it.duration} ${Context.getString2(R.string.general_time_minute_suffix)}",
                it.price.formattedDescription()
            )
        }
    }

    /**
     * Splits the sport's property option names for this resource into those matching the current
     * filter selection (selected = true) and those that do not. When filteredProperties is null,
     * every option counts as not selected.
     */
    private fun mapToPropertyNames(resource: TenantResource, selected: Boolean): List<String> {
        val sport = interactor.sport.value ?: return emptyList()

        return sport.properties.mapNotNullCatching { property ->
            // Duration filters are not displayed in court names
            if (property.id == Property.durationPropertyId) return@mapNotNullCatching null

            // Properties this resource has no option for are skipped in both lists.
            val optionId = (resource.properties[property.id]) ?: return@mapNotNullCatching null
            val optionIsSelected = interactor.filteredProperties?.get(property.id)?.contains(optionId) ?: false

            if (optionIsSelected == selected) {
                // An option id with no matching option in the sport yields no name.
                val option = property.options.firstOrNull { it.id == optionId }
                return@mapNotNullCatching option?.name
            }

            null
        }
    }

    // endregion
}
