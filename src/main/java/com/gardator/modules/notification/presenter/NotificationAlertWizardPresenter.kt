/*
 * Drives a multi-step wizard that creates or edits a priority availability alert. The view calls
 * public methods (toggles, goNext, goBack, location picks) that change presenter fields, and each
 * of them ends in refreshView, which builds the view step for the head of wizardSteps together
 * with the state of the next button. wizardSteps is a stack with the current step at index 0:
 * goNext pushes, goBack pops, and rewindSteps collapses it to the first step whose data is
 * missing. Tenant suggestions come from SuggestedTenantInteractor, loaded around the coordinate of
 * locationType, and choosing a distance adds or removes nearby tenants. On the last step the
 * collected fields become a PriorityAlertCreateRequest that either updates currentAlert or adds a
 * new alert; on success the stack is replaced by Confirmation and an event is posted.
 */
package com.gardator.modules.notification.presenter

import com.dalsatia.model.notification.PriorityNotificationAlert
import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.foundation.extension.any
import com.gardator.foundation.model.TimeRange
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Duration
import com.dalsatia.model.notification.PriorityNotificationAlertType
import com.dalsatia.model.notification.PriorityNotificationTimeFrame
import com.dalsatia.model.notification.PriorityNotificationType
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.service.IPriorityAlertService
import com.dalsatia.service.IUserService
import com.dalsatia.service.request.PriorityAlertCreateRequest
import com.gardator.common_utils.extension.anemone.toDisplayString
import com.gardator.common_utils.extension.foundation.formatTimeRange
import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.foundation.extension.DistanceSliderHelper
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.getNonEmpty
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.flatMapNotNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.DateRange
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.toDayOfWeek
import com.gardator.modules.notification.R
import com.gardator.modules.notification.coordinator.NotificationIntentProvider
import com.gardator.modules.notification.event.NotificationEvent
import com.gardator.modules.notification.model.NotificationAlertWizardLocationType
import com.gardator.modules.notification.model.NotificationAlertWizardStep
import com.gardator.modules.notification.model.PriorityAlertEntryPointLocation
import com.gardator.modules.notification.model.PriorityAlertEntryPointType
import com.gardator.modules.notification.model.coordinate
import com.gardator.modules.notification.model.name
import com.gardator.modules.notification.model.timeRanges as alertTimeRanges
import com.gardator.modules.notification.model.weekDays
import com.gardator.modules.notification.view.INotificationAlertWizardView
import com.gardator.modules.notification.view.NotificationAlertWizardNextViewState
import com.gardator.modules.notification.view.NotificationAlertWizardOptionItem
import com.gardator.modules.notification.view.NotificationAlertWizardTenantItem
import com.gardator.modules.notification.view.NotificationAlertWizardTimeItem
import com.gardator.modules.notification.view.NotificationAlertWizardViewState
import com.gardator.modules.notification.view.NotificationAlertWizardViewStep
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.bestKnownCoordinate
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.extensions.formatTime
import com.synedor.utils.getFormattedString
import com.synedor.utils.getString
import com.gardator.modules.social.extension.view

/**
 * The preset day periods, offered as options on the Dates step and also used by isDayRange to
 * decide whether an alert's single range counts as a preset.
 */
val timeRanges = listOf(
    TimeRange.fullDay(),
    TimeRange.morningRange(),
    TimeRange.afternoonRange(),
    TimeRange.eveningRange()
)

/**
 * Eight candidate lists of distance options in meters, each of seven values with a growing
 * maximum; getDistanceOptions picks one list according to how far away the suggested tenants are.
 */
val amountSteps: List<List<Int>> = listOf(
    listOf(1000, 2000, 3000, 5000, 6000, 8000, 10000),
    listOf(1000, 2000, 3000, 5000, 7500, 10000, 15000),
    listOf(1000, 3000, 5000, 7000, 10000, 15000, 20000),
    listOf(1000, 3000, 5000, 10000, 15000, 20000, 25000),
    listOf(1000, 5000, 10000, 15000, 20000, 25000, 30000),
    listOf(1000, 5000, 10000, 15000, 20000, 30000, 40000),
    listOf(1000, 5000, 10000, 15000, 20000, 30000, 50000),
    listOf(1000, 5000, 10000, 15000, 20000, 30000, 60000)
)

// True when the alert has a single time range that matches one of the predefined ranges
val PriorityNotificationAlert.isDayRange: Boolean
    get() = alertTimeRanges
        .let { ranges -> ranges.size == 1 && timeRanges.any { it.isNear(ranges[0]) } }

/**
 * 15 km expressed in meters. It is used when the Distance filter is switched on and when an
 * around-me search finds no selected tenants.
 */
private const val DEFAULT_INITIAL_DISTANCE: Int = 15 * 1000

/**
 * Presenter for the alert creation/edition wizard.
 * @property currentAlert Currently selected alert. If null, it means we are creating a new alert.
 * @property sportId Sport for which the availabilities are being shown.
 * @property currentStep Optional initial step for the wizard.
 * @property selectedTenants Tenant selection to be loaded when creating the wizard, only makes sense when creation of
 * new alerts. It will be ignored if editing an existing alert.
 * @property selectedDateRange Optional filter for the selected day.
 * @property internalIntentProvider The wizard intent provider.
 * @property externalIntentProvider The external intent provider, used for tenant selection.
 * @property priorityAlertService The alert service.
 * @property userService The user service.
 * @property appEventManager The event manager.
 * @property locationManager The location manager.
 * @property messageBarManager The message bar manager.
 * @property navigationManager The navigation manager.
 * @property tenantInteractor The tenant interactor.
 */
class NotificationAlertWizardPresenter(
    private val sportId: SportId,
    private val currentAlert: PriorityNotificationAlert?,
    private val maximumTimes: Int = 6,
    currentStep: NotificationAlertWizardStep? = null,
    selectedTenants: List<TenantId> = emptyList(),
    selectedDateRange: DateRange? = null,
    private val internalIntentProvider: NotificationIntentProvider.Internal,
    private val externalIntentProvider: NotificationIntentProvider.External,
    private val priorityAlertService: IPriorityAlertService,
    private val userService: IUserService,
    private val appEventManager: IAppEventManager,
    private val locationManager: ILocationManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
    private val tenantInteractor: SuggestedTenantInteractor,
    private val allowOneDayDuration: Boolean,
    private val location: PriorityAlertEntryPointLocation,
    private val onFinish: (
        hasChanged: Boolean,
        result: PriorityNotificationAlert
    ) -> Unit,
    private val distanceFormatter: IDistanceFormatter
) : Presenter<INotificationAlertWizardView>() {

    /**
     * True while an update or create request is pending; it is shown as loading on the Name step's
     * button and reset when the request settles.
     */
    private var isSaving: Boolean = false

    /**
     * Alert returned by the last successful save or create. The confirmation step shows its name,
     * and finishWizard calls onFinish only when it is set.
     */
    private var savedAlert: PriorityNotificationAlert? = null

    /**
     * Option id that switches the Dates step to the hourly grid; every other time option id is a
     * TimeRange description.
     */
    private val specificTimesOptionId: String = "specificTimes"

    /**
     * Converts between slider positions, metric kilometers and the imperial values shown to the
     * user.
     */
    private val distanceSliderHelper = DistanceSliderHelper(distanceFormatter)

    /**
     * Step stack with the current step first. Every path that clears it adds a step right away,
     * and goBack never pops the last one, so currentStep's first() always finds an element.
     */
    private val wizardSteps = mutableListOf(currentStep ?: NotificationAlertWizardStep.Types)

    /** Current step into the wizard. */
    private val currentStep: NotificationAlertWizardStep
        get() = wizardSteps.first()

    /** Current alert name. */
    private var alertName: String? = currentAlert?.alertName?.getNonEmpty()

    /** All selected tenants. */
    private val selectedTenantIds = HashSet(currentAlert?.tenants ?: selectedTenants)

    /** Selected distance in kilometers, or null if no distance is selected. */
    private var selectedDistance: Int? = null

    /** Current selected location type. */
    private var locationType: NotificationAlertWizardLocationType = if (currentAlert?.tenants?.isNotEmpty() == true) {
        // An alert being edited that already has tenants starts as a saved search; anything else
        // starts around the user. Both use the best known coordinate at construction time.
        NotificationAlertWizardLocationType.savedSearch(locationManager.bestKnownCoordinate)
    } else {
        NotificationAlertWizardLocationType.aroundMe(locationManager.bestKnownCoordinate)
    }

    /** Selected days. */
    private val selectedDays: MutableList<DayOfWeek> = currentAlert?.let {
        // When editing, the alert's weekdays are copied; otherwise the start day of the date
        // filter is used, or no day at all, which keeps the Dates step's next button disabled.
        it.weekDays.toMutableList()
    } ?: selectedDateRange?.let { mutableListOf(it.from.toDayOfWeek()) } ?: mutableListOf()

    /** Selected time ranges. */
    private val selectedTimeRanges: MutableList<TimeRange> = currentAlert?.let {
        // A new alert starts with the full-day range selected.
        it.alertTimeRanges.toMutableList()
    } ?: mutableListOf(TimeRange.fullDay())

    /** Current selected duration. */
    private var selectedDuration: Duration? = currentAlert?.duration

    /** If specific times are being selected rather than a continue time range. */
    private var isSpecificTimesSelected: Boolean = currentAlert?.isDayRange == false

    /** Current selected notification types. */
    private val selectedTypes: MutableList<PriorityNotificationAlertType> = currentAlert?.availabilityAlertTypes?.toMutableList()
        ?: mutableListOf(PriorityNotificationAlertType.lastMinute)

    /** Available durations. */
    private val durations = listOf(
        if (allowOneDayDuration) Duration(1, Duration.Unit.days) else null,
        Duration(1, Duration.Unit.weeks),
        Duration(1, Duration.Unit.months),
        Duration(1, Duration.Unit.years)
    ).mapNotNullCatching { it }

    /**
     * Rewinds to any step with missing data and reloads tenants if that step is Tenants, all
     * before rendering, so a return to the screen shows a consistent step.
     */
    override fun onResume() {
        super.onResume()
        refreshTenantsStep()
        refreshView()
    }

    /**
     * Requests the current location and reloads the suggested tenants around it.
     */
    fun requestLocation() {
        // Only a fulfilled location is handled. onLocationReceived reloads tenants only when the
        // coordinate differs from the current location type.
        locationManager.findOptimisticLocation(
            permissionRequest = LocationPermissionRequest.always,
            timeout = 5.0
        ).onFulfilled(::onLocationReceived)
    }

    /**
     * Cancels the wizard.
     */
    fun cancel() {
        // Dismisses the wizard and opens the alert list, unlike goBack at the root, which only
        // dismisses.
        view?.let { navigationManager.dismiss(it) }
        navigationManager.show(internalIntentProvider.alertsListIntent())
    }

    /**
     * Renders a new view state based on the model.
     */
    private fun refreshView() {
        // Pairs the view step with the next-button state. Each step enables the button only when
        // its own data is filled, and Confirmation has no button.
        val nextState = when (currentStep) {
            NotificationAlertWizardStep.Tenants -> {
                buildTenantsStep() to NotificationAlertWizardNextViewState.next(enabled = selectedTenantIds.isNotEmpty())
            }
            NotificationAlertWizardStep.Types -> {
                buildTypesStep() to NotificationAlertWizardNextViewState.next(enabled = selectedTypes.isNotEmpty())
            }
            NotificationAlertWizardStep.Dates -> {
                buildDatesStep() to NotificationAlertWizardNextViewState.next(enabled = selectedDays.isNotEmpty() && selectedTimeRanges.isNotEmpty())
            }
            NotificationAlertWizardStep.Name -> {
                // The button's label depends on whether the wizard is creating a new alert or
                // updating currentAlert, and it shows loading while isSaving is true.
                buildNameStep() to if (currentAlert == null) {
                    NotificationAlertWizardNextViewState.create(enabled = alertName != null, loading = isSaving)
                } else {
                    NotificationAlertWizardNextViewState.update(enabled = alertName != null, loading = isSaving)
                }
            }
            NotificationAlertWizardStep.Confirmation -> {
                buildConfirmationStep() to NotificationAlertWizardNextViewState.none
            }
        }

        // dismissOnPrevious is true when one step remains, matching goBack, which then finishes
        // instead of popping.
        view?.renderState(
            NotificationAlertWizardViewState(
                step = nextState.first,
                nextState = nextState.second,
                dismissOnPrevious = wizardSteps.size <= 1
            )
        )
    }

    /**
     * Goes back to the first step with missing data and reloads the tenants when the tenants step is shown.
     */
    private fun refreshTenantsStep() {
        // Rewinding comes first, so the tenants load is decided by the step that will actually be
        // shown.
        rewindSteps()
        if (currentStep == NotificationAlertWizardStep.Tenants) {
            // clear=false keeps the current selection and allows cached suggestions.
            fetchSuggestedTenants(clear = false)
        }
    }

    /**
     * Update the alert name.
     */
    fun setAlertName(name: String) {
        // alertName is null whenever getNonEmpty gives null, which disables the Name step's button
        // and makes getPendingStep report Name.
        alertName = name.getNonEmpty()
        refreshView()
    }

    /**
     * Select a time option.
     */
    fun toggleTimeOption(rangeItem: NotificationAlertWizardOptionItem) {
        // Switching to specific times turns the first selected range into hourly slots. For
        // example, 9:00–12:00 gives 9:00–9:59, 10:00–10:59 and 11:00–11:59, because until excludes
        // the end hour, and the slots then pass through withoutRange with maximumTimes. A
        // whole-day range leaves no slots. If specific times are already active, nothing changes.
        if (rangeItem.id == specificTimesOptionId) {
            if (!isSpecificTimesSelected) {
                selectedTimeRanges.firstOrNull()?.let { selectedRange ->
                    selectedTimeRanges.clear()
                    if (!selectedRange.isWholeDay()) {
                        val selectedTimes = (selectedRange.from.hour until selectedRange.to.hour).map {
                            TimeRange(Time.of(it), Time.of(it, 59))
                        }
                        selectedTimeRanges += selectedTimes.withoutRange(maximumTimes)
                    }
                }
            }
            isSpecificTimesSelected = true
            refreshView()
        } else {
            val range = try {
                // Any other option id is parsed back into a TimeRange. An id that fails to parse
                // ends the call with no change and no refresh.
                TimeRange(rangeItem.id)
            } catch (e: Exception) {
                null
            } ?: return
            // Choosing a preset leaves specific-times mode and replaces every selected range with
            // that one preset.
            isSpecificTimesSelected = false
            selectedTimeRanges.clear()
            selectedTimeRanges.add(range)
            refreshView()
        }
    }

    /**
     * Toggle the selection of a time range.
     */
    fun toggleTimeItem(timeItem: NotificationAlertWizardTimeItem) {
        // Deselecting removes every selected range that contains the slot. Selecting adds the slot
        // only while fewer than maximumTimes ranges are chosen; with the default of 6, a seventh
        // tap is ignored but the view still refreshes.
        val range = timeItem.time
        if (selectedTimeRanges.any { it.contains(range) }) {
            selectedTimeRanges.removeAll { it.contains(range) }
        } else if (selectedTimeRanges.size < maximumTimes) {
            selectedTimeRanges += range
        }
        refreshView()
    }

    /**
     * Selects the distance and updates the selection of the nearby tenants.
     */
    fun selectDistance(distance: Int, fromSlider: Boolean) {

        // Slider positions are converted to kilometers and then to meters; other callers already
        // pass meters, such as DEFAULT_INITIAL_DISTANCE (15000).
        val metricDistance = if (fromSlider) {
            distanceSliderHelper.toMetricDistance(distance) * 1000
        } else {
            distance
        }

        // Snaps up to the first option at or above the distance, or to the largest option when the
        // distance exceeds them all. With amountSteps[3], 12000 becomes 15000 and 30000 becomes
        // 25000.
        var target = getDistanceOptions().firstOrNull() { it >= metricDistance }

        if (target == null) {
            target = getDistanceOptions().lastOrNull()
        }

        // With no nearby tenants, or no options, the distance is cleared and the view is not
        // refreshed here.
        if (target != null && getNearbyTenants().isNotEmpty()) {

            // Selecting distance, add or remove tenants only if we select a distance.
            selectedDistance = target / 1000

            // Nearby tenants within the target are selected and those beyond it are deselected. A
            // tenant with no known distance counts as 0.0 and is always selected.
            for (near in getNearbyTenants()) {
                val distance = tenantInteractor.distances[near.id] ?: 0.0
                if (distance > target) {
                    selectedTenantIds.remove(near.id)
                } else {
                    selectedTenantIds.add(near.id)
                }
            }
            refreshView()
        } else {
            selectedDistance = null
        }
    }

    /**
     * Goes to the next step of the wizard.
     */
    fun goNext() {
        // The next step is the one whose rawValue is one higher; past the last step the wizard
        // saves.
        val nextStep = NotificationAlertWizardStep.fromRawValue(currentStep.rawValue + 1)
        if (nextStep == null) {
            // Completed the wizard flow, save the data :D
            finishOrCancel(apply = true)
        } else {
            // Pushing the step keeps the previous ones, so goBack can return to them.
            wizardSteps.add(0, nextStep)
            refreshTenantsStep()
            refreshView()
        }
    }

    /**
     * Toggles the selection of an option.
     */
    fun toggleType(typeOption: NotificationAlertWizardOptionItem) {
        // Ids that are not a known alert type are ignored.
        val type = PriorityNotificationAlertType.fromRawValue(typeOption.id) ?: return
        if (selectedTypes.contains(type)) {
            selectedTypes.remove(type)
        } else {
            selectedTypes.add(type)
        }
        refreshView()
    }

    /**
     * Toggles the selection of an option.
     */
    fun toggleDuration(durationItem: NotificationAlertWizardOptionItem) {
        // The id is an index into durations. When allowOneDayDuration is false the one-day entry
        // is dropped, so index 0 is one week.
        val index = durationItem.id.toIntOrNull() ?: return
        val selectedDuration = durations[index]
        // Tapping the selected duration again clears it, which leaves the alert with no duration.
        this.selectedDuration = if (this.selectedDuration == selectedDuration) {
            null
        } else {
            selectedDuration
        }
        refreshView()
    }

    /**
     * Toggles the selection of an option.
     */
    fun applyFilter(filter: NotificationAlertWizardOptionItem) {
        // filter.selected is the state the option had when it was rendered, so tapping a selected
        // filter removes its tenants and tapping an unselected one adds them.
        val type = TenantFilterType.fromRawValue(filter.id) ?: return

        when (type) {
            TenantFilterType.Recent -> applyTenantFilter(filter.selected, tenantInteractor.summaryTenants)
            TenantFilterType.Favorites -> applyTenantFilter(filter.selected, tenantInteractor.favoriteTenants)
            // A selected Distance filter clears the distance and deselects every nearby tenant; an
            // unselected one selects nearby tenants within 15 km.
            TenantFilterType.Distance -> if (filter.selected) {
                // Remove distance selection if deselected.
                selectedDistance = null
                applyTenantFilter(filter.selected, getNearbyTenants())
            } else {
                selectDistance(DEFAULT_INITIAL_DISTANCE, fromSlider = false)
            }
        }

        // Refreshes even after selectDistance, which may already have refreshed.
        refreshView()
    }

    /**
     * Toggles the selection of a day.
     */
    fun toggleDay(dayItem: NotificationAlertWizardOptionItem) {
        // Ids that are not a known day are ignored.
        val day = DayOfWeek.fromRawValue(dayItem.id) ?: return
        if (selectedDays.contains(day)) {
            selectedDays.remove(day)
        } else {
            selectedDays.add(day)
        }
        refreshView()
    }

    /**
     * Navigate to location picker to select a location or tenant.
     */
    fun chooseLocation() {
        (externalIntentProvider.tenantPickerIntent { location, address, tenant ->
            onLocationResolved(location = location, address = address, tenant = tenant)
        })?.let { navigationManager.show(it, NavigationAnimation.present) }
    }

    /**
     * Toggles the selection of a tenant.
     */
    fun toggleTenant(item: NotificationAlertWizardTenantItem) {
        // item.id is the tenant id's description, set in buildTenantItem, so wrapping it again
        // gives the same TenantId.
        val id = TenantId(item.id)
        if (selectedTenantIds.contains(id)) {
            selectedTenantIds.remove(id)
        } else {
            selectedTenantIds.add(id)
        }
        refreshView()
    }

    /**
     * Goes back to the previous step on the wizard. If we return back to the initial step, the wizard is finished.
     */
    fun goBack() {
        // At the root step, going back closes the wizard without saving and without calling
        // onFinish.
        if (wizardSteps.size <= 1) {
            finishOrCancel(apply = false)
        } else {
            // After the pop, rewinding can still jump to an earlier step if data went missing.
            wizardSteps.removeAt(0)
            refreshTenantsStep()
            refreshView()
        }
    }

    /**
     * Apply the changes/creates a new alert.
     */
    fun finishOrCancel(apply: Boolean) {
        // The save methods set isSaving before the refresh, so the Name step immediately shows
        // loading.
        if (apply) {
            currentAlert?.let {
                saveAlert(it)
            } ?: createNewAlert()
            refreshView()
        } else {
            // Dismisses without calling onFinish or saving anything.
            view?.let { navigationManager.dismiss(it) }
        }
    }

    /**
     * Finishes the wizard and dismisses the current view.
     */
    fun finishWizard(isUpdated: Boolean) {
        // onFinish is skipped when no save has succeeded, even though the view is dismissed.
        view?.let { navigationManager.dismiss(it) }
        savedAlert?.let { onFinish(isUpdated, it) }
    }

    private fun buildConfirmationStep(): NotificationAlertWizardViewStep {
        // The name comes from the alert the server returned, not from alertName.
        return NotificationAlertWizardViewStep.confirmation(savedAlert?.alertName, newAlert = currentAlert == null)
    }

    private fun onCreateFinished() {
        // Runs whether creation succeeded or failed, so the button always leaves its loading
        // state.
        isSaving = false
        refreshView()
    }

    private fun onSaveFinished() {
        // Same reset as onCreateFinished, for the update path.
        isSaving = false
        refreshView()
    }

    /**
     * Goes back to the first step with missing data.
     */
    private fun rewindSteps() {
        // Only moves backwards: when the current step comes after the first step with missing
        // data, the stack becomes just that step, so going back from it closes the wizard.
        val pending = getPendingStep()
        if (pending != null && currentStep.rawValue > pending.rawValue) {
            wizardSteps.clear()
            wizardSteps.add(pending)
        }
    }

    private fun getPendingStep(): NotificationAlertWizardStep? {
        // Checks run in a fixed order (name, tenants, days and times, types) and the first missing
        // one wins; null means nothing is missing.
        return if (alertName == null) {
            NotificationAlertWizardStep.Name
        } else if (selectedTenantIds.isEmpty()) {
            NotificationAlertWizardStep.Tenants
        } else if (selectedDays.isEmpty() || selectedTimeRanges.isEmpty()) {
            NotificationAlertWizardStep.Dates
        } else if (selectedTypes.isEmpty()) {
            NotificationAlertWizardStep.Types
        } else {
            null
        }
    }

    private fun fetchSuggestedTenants(clear: Boolean) {
        // Loads only when the interactor reports loading as false, so a null value also blocks it,
        // unless clear forces a new load.
        if (tenantInteractor.loading.value == false || clear) {
            // Clearing drops the distance, the selection and the interactor's cached results, so
            // the next suggestions start from scratch.
            if (clear) {
                selectedDistance = null
                selectedTenantIds.clear()
                tenantInteractor.reset()
            }

            // Loads within 50 km. When not clearing, the edited alert's tenants are requested as
            // additional ids and caching is allowed.
            tenantInteractor.loadSuggestedTenants(
                sportId = sportId,
                coordinate = locationType.coordinate ?: return,
                loadRadius = 50 * 1000,
                additionalTenantIds = (if (clear) null else currentAlert?.tenants),
                allowsCaching = !clear
            ).onFulfilled {
                // The selection is adjusted only after a successful load.
                onSuggestedTenantsLoaded()
            }
        }
    }

    private fun onSuggestedTenantsLoaded() {

        // Suggested tenants keyed by id, used to prune the selection.
        val suggestedTenantMap = tenantInteractor.suggestedTenants.associateByNotNull { it.id }

        // Remove any selected tenants that is not in the list any more.
        for (selectedTenant in (selectedTenantIds - suggestedTenantMap.keys)) {
            selectedTenantIds.remove(selectedTenant)
        }

        // A default selection is applied only when nothing remains selected. Around me takes
        // favorites and recents plus nearby tenants within 15 km; a saved search selects nothing;
        // an address takes nearby tenants within 50 km; a tenant pick takes only that tenant.
        if (selectedTenantIds.isEmpty()) {
            when (val type = locationType) {
                is NotificationAlertWizardLocationType.aroundMe -> {
                    selectedTenantIds.clear()
                    val tenants = tenantInteractor.favoriteTenants + tenantInteractor.summaryTenants
                    selectedTenantIds.addAll(tenants.map { it.id })
                    selectDistance(DEFAULT_INITIAL_DISTANCE, fromSlider = false)
                }

                is NotificationAlertWizardLocationType.savedSearch -> {
                }

                is NotificationAlertWizardLocationType.location -> {
                    selectDistance(50 * 1000, fromSlider = false)
                }

                is NotificationAlertWizardLocationType.tenant -> {
                    selectedTenantIds.clear()
                    selectedTenantIds.add(type.id)
                }
            }
        }
        refreshView()
    }

    private fun onLocationReceived(location: Location) {
        // An identical location type causes no reload, so repeated location updates at the same
        // spot do not reset the selection.
        NotificationAlertWizardLocationType.aroundMe(location.coordinate).let {
            if (it != locationType) {
                locationType = it
                fetchSuggestedTenants(clear = true)
                refreshView()
            }
        }
    }

    private fun onLocationResolved(
        location: Location?,
        address: Address?,
        tenant: Tenant?
    ) {

        // Priority is a tenant with a coordinate, then an address with a coordinate, then a plain
        // location. If none has one, locationType is unchanged, but the tenants are still cleared
        // and reloaded.
        val tenantCoordinate = tenant?.address?.coordinate
        val addressCoordinate = address?.coordinate
        val coordinate = location?.coordinate

        if (tenant != null && tenantCoordinate != null) {
            // Selected a tenant.
            locationType = NotificationAlertWizardLocationType.tenant(
                id = tenant.id,
                name = tenant.name,
                coord = tenantCoordinate
            )
        } else if (address != null && addressCoordinate != null) {
            // Selected an address.
            locationType = NotificationAlertWizardLocationType.location(
                name = address.formattedAddress,
                coord = addressCoordinate
            )
        } else if (coordinate != null) {
            // Selected the user's location.
            locationType = NotificationAlertWizardLocationType.aroundMe(coordinate)
        }

        fetchSuggestedTenants(clear = true)

        refreshView()
    }

    /**
     * Uses the distance of the last suggested tenant. If it is at 12000, amountSteps[0] (maximum
     * 10000) is skipped and amountSteps[1] (maximum 15000) is chosen. With no tenants, an unknown
     * distance, or 60000 or more, amountSteps[3] is used.
     */
    private fun getDistanceOptions(): List<Int> {
        // Distances in meters (based on the last tenant distance)
        val tenant = tenantInteractor.suggestedTenants.lastOrNull() ?: return amountSteps[3]
        val distance = tenantInteractor.distances[tenant.id] ?: return amountSteps[3]
        return amountSteps.firstOrNull { (it.lastOrNull() ?: 0) > distance } ?: amountSteps[3]
    }

    /**
     * Nearby tenants are the suggestions left after removing favorites, recents and additional
     * tenants, so the distance filter never touches those groups.
     */
    private fun getNearbyTenants(): List<Tenant> {
        return tenantInteractor.suggestedTenants.excluding(
            tenantInteractor.favoriteTenants + tenantInteractor.summaryTenants + tenantInteractor.additionalTenants
        )
    }

    private fun buildTenantsStep(): NotificationAlertWizardViewStep {
        // Slider values are shown in kilometers via the helper; with no distance selected the
        // slider shows 0.
        return NotificationAlertWizardViewStep.tenants(
            items = tenantInteractor.suggestedTenants.map { buildTenantItem(it) },
            filters = buildTenantFilterOptions(),
            loading = tenantInteractor.loading.value ?: false,
            locationEnabled = locationManager.isLocationAvailable,
            locationName = locationType.name,
            distanceValues = distanceSliderHelper.formatOptions(getDistanceOptions().map { it / 1000 }),
            selectedDistance = distanceSliderHelper.toImperialDistance(selectedDistance ?: 0)
        )
    }

    private fun buildTypesStep(): NotificationAlertWizardViewStep {
        // The three alert types are always offered and always enabled; only their selection
        // changes.
        return NotificationAlertWizardViewStep.types(
            listOf(
                NotificationAlertWizardOptionItem(
                    id = PriorityNotificationAlertType.lastMinute.rawValue,
                    title = getString(R.string.Z),
                    description = null,
                    selected = selectedTypes.contains(PriorityNotificationAlertType.lastMinute),
                    enabled = true
                ),
                NotificationAlertWizardOptionItem(
                    id = PriorityNotificationAlertType.lastSpot.rawValue,
                    title = getString(R.string.b0),
                    description = null,
                    selected = selectedTypes.contains(PriorityNotificationAlertType.lastSpot),
                    enabled = true
                ),
                NotificationAlertWizardOptionItem(
                    id = PriorityNotificationAlertType.fewCourts.rawValue,
                    title = getString(R.string.a0),
                    description = null,
                    selected = selectedTypes.contains(PriorityNotificationAlertType.fewCourts),
                    enabled = true
                )
            )
        )
    }

    private fun areFavoritesSelected(): Boolean {
        // containsAll is true for an empty favorites list, which is why the filter options also
        // check isNotEmpty.
        return selectedTenantIds.containsAll(tenantInteractor.favoriteTenants.map { it.id })
    }

    private fun areRecentSelected(): Boolean {
        // Same empty-list behaviour as areFavoritesSelected, for the summary tenants.
        return selectedTenantIds.containsAll(tenantInteractor.summaryTenants.map { it.id })
    }

    private fun buildTenantFilterOptions(): List<NotificationAlertWizardOptionItem> {
        // Option ids are TenantFilterType raw values that applyFilter parses back. Distance shows
        // as selected whenever a distance is set.
        return listOf(
            NotificationAlertWizardOptionItem(
                id = TenantFilterType.Recent.rawValue,
                title = getString(R.string.W),
                description = null,
                selected = tenantInteractor.summaryTenants.isNotEmpty() && areRecentSelected(),
                enabled = tenantInteractor.summaryTenants.isNotEmpty()
            ),
            NotificationAlertWizardOptionItem(
                id = TenantFilterType.Favorites.rawValue,
                title = getString(R.string.V),
                description = null,
                selected = tenantInteractor.favoriteTenants.isNotEmpty() && areFavoritesSelected(),
                enabled = tenantInteractor.favoriteTenants.isNotEmpty()
            ),
            NotificationAlertWizardOptionItem(
                id = TenantFilterType.Distance.rawValue,
                title = getString(R.string.U),
                description = null,
                selected = selectedDistance != null,
                enabled = getNearbyTenants().isNotEmpty()
            )
        )
    }

    private fun buildDatesStep(): NotificationAlertWizardViewStep {
        // The hourly grid appears only in specific-times mode.
        return NotificationAlertWizardViewStep.dates(
            days = buildDayOptions(),
            dayRanges = buildTimeOptions(),
            times = buildTimeItems(),
            durations = buildDurationOptions(),
            maximumNumberOfDays = 7,
            showTimeGrid = isSpecificTimesSelected
        )
    }

    private fun buildNameStep(): NotificationAlertWizardViewStep {
        // A null name is shown as an empty field.
        return NotificationAlertWizardViewStep.name(name = alertName ?: "")
    }

    private fun buildCreateRequest(): PriorityAlertCreateRequest {
        // Every request is for the current user, of type Availability, and enabled, whether it
        // creates or updates.
        return PriorityAlertCreateRequest(
            userId = User.me,
            type = PriorityNotificationType.Availability,
            availabilityAlertTypes = selectedTypes,
            alertName = alertName,
            tenants = selectedTenantIds.toList(),
            dateRanges = buildTimeFrames(),
            duration = selectedDuration,
            sportId = sportId,
            enabled = true
        )
    }

    /**
     * Failures go to the message bar, and isSaving is reset however the request ends.
     */
    private fun saveAlert(alert: PriorityNotificationAlert) {
        isSaving = true
        priorityAlertService.updatePriorityAlert(
            alertId = alert.id,
            alert = buildCreateRequest()
        ).onFulfilled { updated ->
            onAlertSaved(alert, updated)
        }.fail(messageBarManager::reportError).always { onSaveFinished() }
    }

    /**
     * Replaces the stack with Confirmation alone. The recent, favourite and distance fields of the
     * event come from the current selection, and the distance is reported in km or as null.
     */
    private fun onAlertSaved(alert: PriorityNotificationAlert, result: PriorityNotificationAlert) {
        savedAlert = result
        wizardSteps.clear()
        wizardSteps.add(NotificationAlertWizardStep.Confirmation)
        val amount = selectedDistance
        appEventManager.post(
            NotificationEvent.PriorityAlertEdited(
                recentClub = areRecentSelected(),
                favouriteClub = areFavoritesSelected(),
                selectedDistance = amount != null,
                distanceInKm = amount,
                dateRanges = alert.dateRanges,
                duration = alert.duration,
                alertTypes = alert.availabilityAlertTypes
            )
        )
    }

    /**
     * Same flow as saveAlert, but it adds a new alert.
     */
    private fun createNewAlert() {
        isSaving = true
        priorityAlertService.addPriorityAlert(buildCreateRequest())
            .onFulfilled { alert ->
                onAlertCreated(alert)
            }.fail(messageBarManager::reportError)
            .always { onCreateFinished() }
    }

    /**
     * The event's ranges, duration and types are read from the alert the server returned.
     */
    private fun onAlertCreated(alert: PriorityNotificationAlert) {
        savedAlert = alert
        wizardSteps.clear()
        wizardSteps.add(NotificationAlertWizardStep.Confirmation)
        val amount = selectedDistance
        appEventManager.post(
            NotificationEvent.PriorityAlertCreated(
                type = PriorityAlertEntryPointType.flow,
                location = location,
                recentClub = areRecentSelected(),
                favouriteClub = areFavoritesSelected(),
                selectedDistance = amount != null,
                distanceInKm = amount,
                dateRanges = alert.dateRanges,
                duration = alert.duration,
                alertTypes = alert.availabilityAlertTypes
            )
        )
    }

    /**
     * The id is a string description that toggleTenant wraps back into a TenantId.
     */
    private fun buildTenantItem(item: Tenant): NotificationAlertWizardTenantItem {
        return NotificationAlertWizardTenantItem(
            id = item.id.description,
            name = item.name,
            picture = item.images.firstOrNull(),
            selected = selectedTenantIds.contains(item.id)
        )
    }

    private fun buildTimeOptions(): List<NotificationAlertWizardOptionItem> {

        // A preset shows as selected only outside specific-times mode and when some selected range
        // is near it. The whole-day preset has no description line.
        return timeRanges
            .map { timeRange ->
                NotificationAlertWizardOptionItem(
                    id = timeRange.description,
                    title = timeRange.formatTimeRange(withDayPeriods = true),
                    description = if (timeRange.isWholeDay()) null else timeRange.formatTimeRange(withDayPeriods = false),
                    selected = selectedTimeRanges.any { it.isNear(timeRange) } && !isSpecificTimesSelected,
                    enabled = true
                )
            }.toMutableList()
            .apply {
                // The specific-times option always comes last, and its description includes
                // maximumTimes.
                add(
                    NotificationAlertWizardOptionItem(
                        id = specificTimesOptionId,
                        title = getString(R.string.j),
                        description = getFormattedString(R.string.T, maximumTimes.toString()),
                        selected = isSpecificTimesSelected,
                        enabled = true
                    )
                )
            }
            .toList()
    }

    private fun buildTimeItems(): List<NotificationAlertWizardTimeItem> {
        // Hourly slots from 7:00–7:59 to 23:00–23:59, 17 in all; a slot shows as selected when any
        // selected range contains it.
        return (7 until 24).map { hour ->
            TimeRange(
                from = Time.of(hour),
                to = Time.of(hour, 59)
            )
        }.map {
            NotificationAlertWizardTimeItem(
                time = it,
                title = it.from.formatTime(),
                isSelected = selectedTimeRanges.any { selected -> selected.contains(it) }
            )
        }
    }

    private fun buildDayOptions(): List<NotificationAlertWizardOptionItem> {
        // Ids are DayOfWeek raw values that toggleDay parses back.
        return DayOfWeek.all.map {
            NotificationAlertWizardOptionItem(
                id = it.rawValue,
                title = it.formattedDay("EEE").uppercase(),
                description = null,
                selected = selectedDays.contains(it),
                enabled = true
            )
        }
    }

    private fun buildDurationOptions(): List<NotificationAlertWizardOptionItem> {
        // Ids are list indices, matching how toggleDuration looks entries up.
        return durations.mapIndexed { index, timeRange ->
            NotificationAlertWizardOptionItem(
                id = index.toString(),
                title = timeRange.toDisplayString,
                description = null,
                selected = selectedDuration == timeRange,
                enabled = true
            )
        }
    }

    private fun buildTimeFrames(): List<PriorityNotificationTimeFrame> {
        // Each selected day is combined with each selected time range, so 2 days and 3 ranges give
        // 6 time frames.
        return selectedDays.flatMapNotNull(::buildTimeFramesForDay)
    }

    private fun buildTimeFramesForDay(dayOfWeek: DayOfWeek): List<PriorityNotificationTimeFrame> {
        return selectedTimeRanges.map {
            PriorityNotificationTimeFrame(dayOfWeek, it)
        }
    }

    /**
     * Removes the tenants from the selection if the filter was selected, else adds them.
     */
    private fun applyTenantFilter(value: Boolean, tenants: List<Tenant>) {
        if (value) {
            for (tenant in tenants) {
                selectedTenantIds.remove(tenant.id)
            }
        } else {
            for (tenant in tenants) {
                selectedTenantIds.add(tenant.id)
            }
        }
    }
}
