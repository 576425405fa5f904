/*
 * Runs a step-by-step wizard (sport, level, tenants, dates) that builds a match filter. It works
 * as an MVI presenter: view actions enter through performAction, change the mutable selectedValues
 * and push a result tag through the results callback, and reduce turns each tag into a fresh view
 * state read from the current selectedValues. Navigation is a stack of steps with the current step
 * at index 0; steps are pushed going forward, popped going back, and collapsed when an earlier
 * step loses its value. Tenant choices depend on data the tenant interactor loads asynchronously,
 * so tenant results can arrive twice: once at once and once after the load. finish writes the
 * built filter to the filter interactor and dispatches dismiss.
 */
package com.gardator.modules.match.wizard.presenter.mvi

import com.dalsatia.model.generic.Address
import com.dalsatia.model.level.Level
import com.dalsatia.model.level.LevelDescription
import com.dalsatia.model.generic.locationText
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tenant.TenantId
import com.dalsatia.model.config.SportId
import com.dalsatia.service.IConfigurationService
import com.dalsatia.service.ILevelService
import com.dalsatia.service.findLevel
import com.dalsatia.service.findLevelConfiguration
import com.gardator.common_utils.interactor.SuggestedTenantInteractor
import com.gardator.foundation.extension.DistanceSliderHelper
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.associateByNotNull
import com.gardator.foundation.extension.excluding
import com.gardator.foundation.extension.nonEmpty
import com.gardator.foundation.extension.putOrRemove
import com.gardator.foundation.extension.removeLast
import com.gardator.foundation.extension.withoutRange
import com.gardator.foundation.model.Time
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.interactor.IMatchWizardFilterInteractor
import com.gardator.modules.match.wizard.model.MatchWizardConfiguratorStep
import com.gardator.modules.match.wizard.model.MatchWizardFilterLocationType
import com.gardator.modules.match.wizard.model.locationCoordinate
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorDayItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantFilter
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTenantItem
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorTimeItem
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIStep
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorMVIViewState
import com.gardator.modules.match.wizard.view.mvi.MatchWizardConfiguratorViewAction
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.location.ILocationManager
import com.gardator.mozart.managers.location.LocationPermissionRequest
import com.gardator.mozart.managers.location.findOptimisticLocation
import com.gardator.mozart.managers.location.model.Location
import java.math.BigDecimal
import java.util.Date

/**
 * Holds the wizard state. maximumDays caps how many dates can be picked, with a default of 1, and
 * maximumTimes caps how many specific time slots can be picked, with a default of 6.
 */
class MatchWizardConfiguratorPresenter(
    private val maximumDays: Int = 1,
    private val maximumTimes: Int = 6,
    currentStep: MatchWizardConfiguratorStep?,
    private val filterInteractor: IMatchWizardFilterInteractor,
    private val tenantInteractor: SuggestedTenantInteractor,
    private val levelService: ILevelService,
    private val configurationService: IConfigurationService,
    private val locationManager: ILocationManager,
    private val stepMapper: MatchWizardConfiguratorStepMapper,
    selectedValues: MatchWizardConfiguratorSelectedValues,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
    private val distanceFormatter: IDistanceFormatter
) : MVIPresenter<MatchWizardConfiguratorMVIViewState, MatchWizardConfiguratorViewAction, MatchWizardConfiguratorActionResult>(
    MatchWizardConfiguratorMVIViewState.createInitial()
) {
    /**
     * The only store of the user's choices. Every handler replaces it with a copy instead of
     * mutating it, and reduce reads it after each result.
     */
    var selectedValues: MatchWizardConfiguratorSelectedValues = selectedValues
        private set
    /**
     * True when the recent (summary) tenants filter is on. Tenants in that list are then kept when
     * a distance filter would drop them.
     */
    private var includeSecondaryTenants: Boolean = false
    /**
     * Same as includeSecondaryTenants, but for the favorite tenants list.
     */
    private var includePrimaryTenants: Boolean = false
    private val distanceSliderHelper: DistanceSliderHelper = DistanceSliderHelper(distanceFormatter)
    /**
     * Back stack of visited steps, newest first. It starts with the requested step, or with sport
     * when none is given, and it is never emptied, so steps[0] is always valid.
     */
    private var steps: MutableList<MatchWizardConfiguratorStep> = mutableListOf(currentStep ?: MatchWizardConfiguratorStep.sport)
    /**
     * Fixed at construction. When true, the wizard is editing existing filters: "next" applies as
     * soon as no step is missing, and reduce marks the state as the last step.
     */
    private val hasInitialFilters: Boolean = currentStep != null && filterInteractor.filters != null

    /**
     * Yields an empty list when no sport is chosen or the level service has no configuration for
     * it.
     */
    private fun getLevels(): List<LevelDescription> = selectedValues.sport?.let {
        levelService.findLevelConfiguration(sportId = it.id)?.levelDescriptions
    } ?: emptyList()

    /**
     * Reads the level stored for the chosen sport. A non-null result lets the wizard fill in the
     * level and skip the level step.
     */
    private fun getLevel(): Level? = selectedValues.sport?.let { levelService.findLevel(sportId = it.id, true) }

    /**
     * Emits the result tag for the current step. It first pulls the stack back to the earliest
     * incomplete step, so the user cannot sit on a step whose earlier values are missing.
     */
    private fun showCurrentStep(results: (MatchWizardConfiguratorActionResult) -> Unit) {
        resetStepIfBehind()

        when (getCurrentStep()) {
            MatchWizardConfiguratorStep.sport -> results(MatchWizardConfiguratorActionResult.sportStep)

            MatchWizardConfiguratorStep.level -> {
                // Keeps a level the user already picked. Otherwise it fills in the stored level,
                // which stays null when the sport has none.
                selectedValues = selectedValues.copy(level = selectedValues.level ?: getLevel()?.levelValue)

                results(MatchWizardConfiguratorActionResult.levelStep)
            }

            MatchWizardConfiguratorStep.tenants -> {
                // Starts an async load when none is running. The tenantsStep sent just below
                // renders at once, and the load sends tenantsStep again when it completes.
                loadTenants(clearCurrent = false, results = results)

                results(MatchWizardConfiguratorActionResult.tenantsStep)
            }

            MatchWizardConfiguratorStep.dates -> results(MatchWizardConfiguratorActionResult.dateStep)
        }
    }

    /**
     * Loads suggested tenants for the chosen sport around the current location type, within
     * maxRadius, and then rebuilds the tenant selection. It does nothing without a sport. A new
     * load starts only when the interactor reports loading as false, or when clearCurrent forces a
     * restart. With clearCurrent, the distance and the selected tenants are wiped and the
     * interactor is reset first.
     */
    private fun loadTenants(clearCurrent: Boolean, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        val sportId = this.selectedValues.sport?.id ?: return
        if (tenantInteractor.loading.value == false || clearCurrent) {
            if (clearCurrent) {
                this.selectedValues =
                    this.selectedValues.copy(selectedDistance = null, selectedTenants = emptyMap())
                tenantInteractor.reset()
            }

            tenantInteractor.loadSuggestedTenants(
                sportId,
                this.selectedValues.locationType.locationCoordinate(),
                MatchWizardConfiguratorFilterConstants.maxRadius
            ).onFulfilled {
                // Drops selected tenants that are no longer among the suggestions, so the
                // selection never points at tenants the list cannot show.
                val suggestedTenants = tenantInteractor.suggestedTenants.associateByNotNull { it.id }
                this.selectedValues =
                    this.selectedValues.copy(selectedTenants = this.selectedValues.selectedTenants.filterKeys { suggestedTenants[it] != null })

                // With nothing left selected, it picks a default selection that depends on how the
                // location was chosen. Around me: all favorites and recents, then the default
                // radius. Address: every tenant within maxRadius. Tenant: only that tenant, and
                // only if it appears among the suggestions.
                if (this.selectedValues.selectedTenants.isEmpty()) {
                    when (val locationType = this.selectedValues.locationType) {
                        is MatchWizardFilterLocationType.aroundMe -> {
                            this.selectedValues =
                                this.selectedValues.copy(selectedTenants = (tenantInteractor.favoriteTenants + tenantInteractor.summaryTenants).associateByNotNull { it.id })
                            filterByDistance(
                                distance = MatchWizardConfiguratorFilterConstants.defaultRadius,
                                fromSlider = false
                            )
                        }

                        is MatchWizardFilterLocationType.location -> filterByDistance(
                            distance = MatchWizardConfiguratorFilterConstants.maxRadius,
                            fromSlider = false
                        )
                        is MatchWizardFilterLocationType.tenant -> this.selectedValues =
                            this.selectedValues.withTenant(
                                locationType.id,
                                suggestedTenants[locationType.id]
                            )
                    }
                }

                // The isNotEmpty guards matter: all() returns true on an empty list, so without
                // them an empty favorites or recents list would switch its filter flag on.
                includeSecondaryTenants = tenantInteractor.summaryTenants.isNotEmpty() && areSecondaryTenantsSelected()
                includePrimaryTenants = tenantInteractor.favoriteTenants.isNotEmpty() && arePrimaryTenantsSelected()

                results(MatchWizardConfiguratorActionResult.tenantsStep)
            }
        }
    }

    /**
     * Asks the location manager for a device position and switches the location type to around me
     * at that position. Tenants reload only when the new location type differs from the current
     * one, so a repeated fix at the same coordinate changes nothing.
     */
    private fun locateUser(results: (MatchWizardConfiguratorActionResult) -> Unit) {
        locationManager.findOptimisticLocation(
            LocationPermissionRequest.always,
            0.0,
            5.0
        ).onFulfilled {
            val newLocationType = MatchWizardFilterLocationType.aroundMe(it.coordinate)

            if (newLocationType == this.selectedValues.locationType) return@onFulfilled

            this.selectedValues = this.selectedValues.copy(locationType = newLocationType)

            loadTenants(clearCurrent = true, results = results)
        }
    }

    /**
     * Returns the earliest step whose value is missing, checked in wizard order, or null when the
     * filter is complete. The dates step counts as missing when either dates or time ranges are
     * empty.
     */
    private fun findFirstMissingStep(): MatchWizardConfiguratorStep? {
        return when {
            selectedValues.sport == null -> MatchWizardConfiguratorStep.sport
            selectedValues.level == null -> MatchWizardConfiguratorStep.level
            selectedValues.selectedTenants.isEmpty() -> MatchWizardConfiguratorStep.tenants
            selectedValues.dates.isEmpty() || selectedValues.timeRanges.isEmpty() -> MatchWizardConfiguratorStep.dates
            else -> null
        }
    }

    /**
     * Moves forward by raw value. The level step is skipped when a stored level exists for the
     * sport: that level is copied into selectedValues and the wizard jumps to tenants. For
     * example, from sport with a stored level, next leads to tenants, not level.
     */
    private fun goToNextStep(results: (MatchWizardConfiguratorActionResult) -> Unit) {
        this.dispatch(MatchWizardConfiguratorViewAction.trackCurrenStep(getCurrentStep()))

        var nextStep = MatchWizardConfiguratorStep.fromRawValue(getCurrentStep().rawValue + 1)
        if (nextStep == MatchWizardConfiguratorStep.level && getLevel() != null) {
            selectedValues = selectedValues.copy(level = getLevel()?.levelValue)
            nextStep = MatchWizardConfiguratorStep.tenants
        }
        // Finishes with apply instead of pushing a step in two cases: there is no step past the
        // current one, or the wizard is editing existing filters and nothing is missing. While
        // editing, "next" on any complete step applies at once.
        if (nextStep != null && (!hasInitialFilters || findFirstMissingStep() != null)) {
            steps.add(0, nextStep)
            showCurrentStep(results = results)
        } else finish(true)
    }

    /**
     * Pops the current step. On the first step there is nothing to pop, so going back cancels the
     * wizard without applying.
     */
    private fun goToPreviousStep(results: (MatchWizardConfiguratorActionResult) -> Unit) {
        if (steps.size > 1) {
            steps.removeAt(0)
            showCurrentStep(results = results)
        } else finish(false)
    }

    /**
     * Switches between a preset day range and specific times. Turning specific times on splits the
     * first range into one-hour slots, limited through withoutRange with maximumTimes. For
     * example, 9:00 to 12:00 becomes 9:00–9:59, 10:00–10:59 and 11:00–11:59, while a whole-day
     * range yields no slots. Any other item id is parsed as a single TimeRange that replaces all
     * ranges.
     */
    private fun selectDayRange(item: MatchWizardConfiguratorOptionItem, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        val timeRanges = selectedValues.timeRanges.toMutableList()

        if (item.id == MatchWizardConfiguratorFilterConstants.specificTimesSortValue) {
            // Splits the range only when specific times were off. Choosing the option again while
            // it is on keeps the current slots.
            if (!selectedValues.specificTimesEnabled) {
                timeRanges.firstOrNull()?.let {
                    timeRanges.clear()
                    if (!it.isWholeDay()) {
                        timeRanges.addAll(
                            (it.from.hour until it.to.hour).map { hour ->
                                TimeRange(Time.of(hour), Time.of(hour, 59))
                            }.withoutRange(maximumTimes)
                        )
                    }
                }
            }

            selectedValues = selectedValues.copy(timeRanges = timeRanges, specificTimesEnabled = true)
        } else {
            // An id that TimeRange cannot parse ends the handler without changing the selection
            // and without emitting a result.
            val timeRange = try {
                TimeRange(item.id)
            } catch (e: Exception) {
                null
            } ?: return

            timeRanges.clear()
            timeRanges.add(timeRange)
            selectedValues = selectedValues.copy(timeRanges = timeRanges, specificTimesEnabled = false)
        }

        results(MatchWizardConfiguratorActionResult.dateStep)
    }

    private fun selectLevel(item: MatchWizardConfiguratorOptionItem, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        selectedValues = selectedValues.copy(level = BigDecimal(item.id))

        results(MatchWizardConfiguratorActionResult.levelStep)
    }

    /**
     * Sets the location type from the first input that carries a coordinate, in this order:
     * tenant, address, device location. If none has one, the location type stays as it was.
     * Tenants reload with clearCurrent in every case, so the selection and distance are always
     * reset.
     */
    private fun applyLocation(
        location: Location?,
        address: Address?,
        tenant: Tenant?,
        results: (MatchWizardConfiguratorActionResult) -> Unit
    ) {
        val tenantCoordinate = tenant?.address?.coordinate
        val addressCoordinate = address?.coordinate
        val locationCoordinate = location?.coordinate

        when {
            tenant != null && tenantCoordinate != null -> selectedValues = selectedValues.copy(
                locationType = MatchWizardFilterLocationType.tenant(
                    tenant.id,
                    tenant.name,
                    tenantCoordinate
                )
            )
            address != null && addressCoordinate != null -> selectedValues = selectedValues.copy(
                locationType = MatchWizardFilterLocationType.location(
                    address.locationText(),
                    addressCoordinate
                )
            )
            locationCoordinate != null -> selectedValues =
                selectedValues.copy(locationType = MatchWizardFilterLocationType.aroundMe(locationCoordinate))
        }

        loadTenants(clearCurrent = true, results = results)
    }

    private fun selectSport(item: MatchWizardConfiguratorOptionItem, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        // The sport comes from the current configuration. With no configuration, or an id it does
        // not know, withSport receives null.
        val sport = configurationService.configuration?.configurationForSport(SportId(item.id))
        selectedValues = selectedValues.withSport(sport)

        results(MatchWizardConfiguratorActionResult.sportStep)
    }

    /**
     * Toggles a date. With maximumDays == 1 the pick replaces the current date. Otherwise dates
     * are added in order until full, and after that a new date pushes one out. For example, with a
     * maximum of 3 and [5, 7, 9]: picking 4 gives [4, 5, 7], picking 10 gives [7, 9, 10], and
     * picking 8 gives [7, 8, 9] because the earliest date is dropped before sorting.
     */
    private fun toggleDay(dayItem: MatchWizardConfiguratorDayItem) {
        val date: Date = dayItem.date
        val inDates = selectedValues.dates.toMutableList()
        when {
            date in selectedValues.dates -> inDates.remove(date)
            maximumDays == 1 -> {
                inDates.clear()
                inDates.add(date)
            }
            inDates.size < maximumDays -> {
                inDates.add(date)
                inDates.sort()
            }
            date < inDates.first() -> {
                inDates.add(0, date)
                inDates.removeLast()
            }
            date > inDates.last() -> {
                inDates.add(date)
                inDates.removeFirst()
            }
            else -> {
                inDates.add(date)
                inDates.removeFirst()
                inDates.sort()
            }
        }

        selectedValues = selectedValues.copy(dates = inDates)
    }

    /**
     * Handles the three tenant filters. filter.selected is the state before the tap, so
     * `!filter.selected` is the new state stored in the include flags.
     */
    private fun toggleTenantFilter(filter: MatchWizardConfiguratorTenantFilter, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        when {
            filter.id == MatchWizardConfiguratorFilterConstants.favoritesSortValue -> {
                // When favorites are turned off while a distance is set, favorites inside that
                // distance stay selected, because the distance filter still covers them.
                val tenantsToToggle = tenantInteractor.favoriteTenants.let { favorites ->
                    val selectedDistance = selectedValues.selectedDistance
                    if (selectedDistance != null && filter.selected) {
                        favorites.excluding(
                            selectedDistance.tenantsWithinDistance()
                        )
                    } else {
                        favorites
                    }
                }
                includePrimaryTenants = !filter.selected
                selectedValues = selectedValues.copy(selectedTenants = selectedValues.selectedTenants.toMutableMap().apply {
                    if (filter.selected) tenantsToToggle.forEach {
                        this.remove(it.id)
                    }
                    else tenantsToToggle.forEach {
                        this.putOrRemove(it.id, it)
                    }
                })
            }
            // Recent tenants follow the same rules as favorites, using the summary list and
            // includeSecondaryTenants.
            filter.id == MatchWizardConfiguratorFilterConstants.recentSortValue -> {
                val tenantsToToggle = tenantInteractor.summaryTenants.let { nearby ->
                    val selectedDistance = selectedValues.selectedDistance
                    if (selectedDistance != null && filter.selected) {
                        nearby.excluding(
                            selectedDistance.tenantsWithinDistance()
                        )
                    } else {
                        nearby
                    }
                }
                includeSecondaryTenants = !filter.selected
                selectedValues = selectedValues.copy(selectedTenants = selectedValues.selectedTenants.toMutableMap().apply {
                    if (filter.selected) tenantsToToggle.forEach {
                        this.remove(it.id)
                    }
                    else tenantsToToggle.forEach {
                        this.putOrRemove(it.id, it)
                    }
                })
            }
            else -> {
                // Turning the distance filter off clears the distance and deselects nearby
                // tenants. Tenants covered by an active favorites or recent filter are kept.
                // Turning it on applies the default radius.
                if (filter.selected) {
                    selectedValues = selectedValues.copy(selectedDistance = null)

                    val tenantsToToggle = tenantInteractor.nearbyTenants.let {
                        if (includePrimaryTenants) it.excluding(tenantInteractor.favoriteTenants) else it
                    }.let {
                        if (includeSecondaryTenants) it.excluding(tenantInteractor.summaryTenants) else it
                    }

                    selectedValues = selectedValues.copy(selectedTenants = selectedValues.selectedTenants.toMutableMap().apply {
                        if (filter.selected) tenantsToToggle.forEach {
                            this.remove(it.id)
                        }
                        else tenantsToToggle.forEach {
                            this.putOrRemove(it.id, it)
                        }
                    })
                } else filterByDistance(
                    distance = MatchWizardConfiguratorFilterConstants.defaultRadius,
                    fromSlider = false
                )
            }
        }

        results(MatchWizardConfiguratorActionResult.tenantsStep)
    }

    /**
     * Deselects a selected tenant. Otherwise it selects the tenant only if it appears among the
     * suggestions, and ignores unknown ids.
     */
    private fun toggleTenantItem(item: MatchWizardConfiguratorTenantItem, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        val id = TenantId(item.id)
        val selectedTenantIds = selectedValues.selectedTenants
        val tenant = tenantInteractor.suggestedTenants.firstOrNull { it.id == id }
        when {
            selectedTenantIds[id] != null -> selectedValues = selectedValues.withTenant(tenantId = id, null)
            tenant != null -> selectedValues = selectedValues.withTenant(tenantId = id, tenant)
        }

        results(MatchWizardConfiguratorActionResult.tenantsStep)
    }

    /**
     * Toggles a time slot. Once maximumTimes slots are picked, further new slots are ignored until
     * one is removed; with the default of 6, a seventh tap does nothing.
     */
    private fun toggleTime(timeItem: MatchWizardConfiguratorTimeItem) {
        val timeRange: TimeRange = timeItem.time
        val newList = selectedValues.timeRanges.toMutableList()
        when {
            timeRange in selectedValues.timeRanges -> newList.remove(timeRange)
            newList.size < maximumTimes -> newList.add(timeRange)
        }

        selectedValues = selectedValues.copy(timeRanges = newList)
    }

    @Suppress("MagicNumber")
    private fun filterByDistance(distance: Int, fromSlider: Boolean) {
        val valueAsMetres: Int = if (fromSlider) distanceSliderHelper.toMetricDistance(distance) * 1000 else distance

        val value: Int? = getDistanceOptions().firstOrNull { it >= valueAsMetres } ?: getDistanceOptions().lastOrNull()

        // With no options or no nearby tenants there is nothing to filter, so the distance is
        // cleared and the selection is left as it is.
        if (value == null || tenantInteractor.nearbyTenants.isEmpty()) {
            selectedValues = selectedValues.copy(selectedDistance = null)
            return
        }

        selectedValues = selectedValues.copy(selectedDistance = value)

        tenantInteractor.suggestedTenants.forEach {
            // A tenant with no known distance counts as 0 and is always selected. A distance is
            // truncated to an integer before it is compared with the option.
            val distance = tenantInteractor.distances[it.id] ?: 0.0
            if (distance.toInt() > value) {
                // Tenants kept by the favorites or recent filters stay as they are
                if (!(includePrimaryTenants && tenantInteractor.favoriteTenants.contains(it)) && !(includeSecondaryTenants && tenantInteractor.summaryTenants.contains(it))) {
                    selectedValues = selectedValues.withTenant(it.id, null)
                }
            } else {
                selectedValues = selectedValues.withTenant(it.id, it)
            }
        }
    }

    /**
     * If the current step lies past the first missing step, the stack is replaced by that missing
     * step alone, and the back history is lost. Example: on dates after the sport was cleared, the
     * stack becomes just [sport].
     */
    private fun resetStepIfBehind() {
        findFirstMissingStep()?.also {
            if (getCurrentStep().rawValue > it.rawValue) {
                steps = mutableListOf(it)
            }
        }
    }

    /**
     * Nearby tenants whose distance, truncated to an integer, is strictly less than the receiver
     * in metres. A tenant with no known distance counts as 0 and is included for any positive
     * value.
     */
    private fun Int.tenantsWithinDistance(): List<Tenant> = tenantInteractor.nearbyTenants.mapNotNull {
        val tenantDistance = tenantInteractor.distances[it.id] ?: 0.0
        if (tenantDistance.toInt() < this) it else null
    }

    /**
     * With apply, the filter is built from the current values, and the tenant order comes from the
     * suggestions, falling back to the existing filter's tenants and then to an empty list. If the
     * build returns null, the method returns before dismiss is dispatched. Without apply, it only
     * dismisses.
     */
    private fun finish(apply: Boolean) {
        if (hasInitialFilters && apply)
            this.dispatch(MatchWizardConfiguratorViewAction.trackCurrenStep(getCurrentStep()))

        if (apply) {
            val newFilter = selectedValues.toMatchWizardFilter(
                sortedTenants = tenantInteractor.suggestedTenants.nonEmpty() ?: filterInteractor.filters?.tenants ?: emptyList()
            )
            filterInteractor.setFilters(newFilter ?: return)
        }
        this.dispatch(MatchWizardConfiguratorViewAction.dismiss)
    }

    private fun getCurrentStep(): MatchWizardConfiguratorStep = steps[0]

    /**
     * Chooses a row of radius options. The row is the first one in radiusOptionsByLevel whose last
     * value (0 for an empty row) exceeds the distance of the last nearby tenant. Index 3 is used
     * when there is no nearby tenant, no known distance for it, or no row reaches that far.
     */
    private fun getDistanceOptions(): List<Int> {
        val defaultValue = MatchWizardConfiguratorFilterConstants.radiusOptionsByLevel[3]
        val lastTenant = tenantInteractor.nearbyTenants.lastOrNull() ?: return defaultValue
        val lastTenantDistance = tenantInteractor.distances[lastTenant.id] ?: return defaultValue

        return MatchWizardConfiguratorFilterConstants.radiusOptionsByLevel.firstOrNull {
            (it.lastOrNull() ?: 0).toDouble() > lastTenantDistance
        } ?: defaultValue
    }

    /**
     * True when every summary tenant is selected, and also true when the summary list is empty.
     */
    fun areSecondaryTenantsSelected(): Boolean {
        return tenantInteractor.summaryTenants.all { selectedValues.selectedTenants[it.id] != null }
    }

    /**
     * Renamed for the JVM so it does not clash with the getter generated for the public
     * selectedValues property.
     */
    @JvmName("currentSelectedValues")
    fun getSelectedValues(): MatchWizardConfiguratorSelectedValues = selectedValues

    /**
     * True when every favorite tenant is selected, and also true when the favorites list is empty.
     */
    fun arePrimaryTenantsSelected(): Boolean {
        return tenantInteractor.favoriteTenants.all { selectedValues.selectedTenants[it.id] != null }
    }

    /**
     * Routes each view action to its handler. Handlers emit results through the callback,
     * sometimes later, as after a tenant load. dismiss, selectLocation, trackCurrenStep and
     * startQuestionnaire emit nothing and change no state here.
     */
    override fun performAction(action: MatchWizardConfiguratorViewAction, results: (MatchWizardConfiguratorActionResult) -> Unit) {
        when (action) {
            is MatchWizardConfiguratorViewAction.finish -> finish(action.apply)

            MatchWizardConfiguratorViewAction.loadStep -> showCurrentStep(results)

            MatchWizardConfiguratorViewAction.nextStep -> goToNextStep(results)

            MatchWizardConfiguratorViewAction.previousStep -> goToPreviousStep(results)

            MatchWizardConfiguratorViewAction.dismiss -> Unit

            is MatchWizardConfiguratorViewAction.selectSport -> selectSport(action.item, results)

            is MatchWizardConfiguratorViewAction.selectDayRange -> selectDayRange(action.item, results)

            is MatchWizardConfiguratorViewAction.selectLevelItem -> selectLevel(action.item, results)

            is MatchWizardConfiguratorViewAction.selectedLocation -> applyLocation(
                action.location,
                action.address,
                action.tenant,
                results
            )

            MatchWizardConfiguratorViewAction.locateUser -> locateUser(results)

            is MatchWizardConfiguratorViewAction.toggleTenantItem -> toggleTenantItem(
                action.item,
                results
            )

            is MatchWizardConfiguratorViewAction.toggleTenantFilter -> toggleTenantFilter(
                action.filter,
                results
            )

            is MatchWizardConfiguratorViewAction.changeDistanceOptions -> {
                // The slider sends its own scale, so fromSlider makes filterByDistance convert it
                // to metres before it picks an option.
                filterByDistance(action.distance, fromSlider = true)
                results(MatchWizardConfiguratorActionResult.tenantsStep)
            }

            is MatchWizardConfiguratorViewAction.toggleDay -> {
                // toggleDay and toggleTime do not emit results themselves, so the date step result
                // is sent here after each change.
                toggleDay(action.day)
                results(MatchWizardConfiguratorActionResult.dateStep)
            }

            is MatchWizardConfiguratorViewAction.toggleTime -> {
                toggleTime(action.time)
                results(MatchWizardConfiguratorActionResult.dateStep)
            }

            MatchWizardConfiguratorViewAction.selectLocation -> Unit

            is MatchWizardConfiguratorViewAction.trackCurrenStep -> Unit

            MatchWizardConfiguratorViewAction.startQuestionnaire -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchWizardConfiguratorMVIViewState,
        result: MatchWizardConfiguratorActionResult
    ): MatchWizardConfiguratorMVIViewState {
        // Both flags are computed from the presenter's current state, not from currentViewState.
        // The first step means only one entry is left on the stack, so "back" would cancel.
        val isLastStep: Boolean = hasInitialFilters && findFirstMissingStep() == null
        val isFirstStep: Boolean = steps.size <= 1

        return when (result) {
            MatchWizardConfiguratorActionResult.sportStep -> MatchWizardConfiguratorMVIViewState(
                step = MatchWizardConfiguratorMVIStep.sport(stepMapper.buildSportState(selectedValues.sport)),
                nextEnabled = selectedValues.sport != null,
                isLastStep,
                isFirstStep
            )
            MatchWizardConfiguratorActionResult.levelStep -> MatchWizardConfiguratorMVIViewState(
                MatchWizardConfiguratorMVIStep.level(stepMapper.buildLevelState(getLevel(), selectedValues.level, getLevels())),
                nextEnabled = selectedValues.level != null,
                isLastStep,
                isFirstStep
            )
            MatchWizardConfiguratorActionResult.dateStep -> MatchWizardConfiguratorMVIViewState(
                MatchWizardConfiguratorMVIStep.dateSelector(stepMapper.buildDateSelectorState(maximumDays, selectedValues.specificTimesEnabled, selectedValues.dates, selectedValues.timeRanges, maximumTimes)),
                nextEnabled = selectedValues.dates.isNotEmpty() && selectedValues.timeRanges.isNotEmpty(),
                isLastStep,
                isFirstStep
            )
            // Distances are kept in metres and divided by 1000 with integer division for display.
            // For example, 5000 becomes 5, and anything under 1000 becomes 0. A cleared distance
            // is shown as 0. "Next" is enabled once a distance is set or any tenant is selected.
            MatchWizardConfiguratorActionResult.tenantsStep -> MatchWizardConfiguratorMVIViewState(
                MatchWizardConfiguratorMVIStep.tenantSelector(
                    stepMapper.buildTenantSelectorState(
                        locationType = selectedValues.locationType,
                        distanceValues = getDistanceOptions()
                            .map { it / 1000 } // convert meters to kilometer
                            .let(distanceSliderHelper::formatOptions),
                        selectedDistance = distanceSliderHelper.toImperialDistance(selectedValues.selectedDistance ?: 0) / 1000, // convert meters to kilometer
                        selectedTenants = selectedValues.selectedTenants,
                        recentTenantsSelected = areSecondaryTenantsSelected(),
                        favoritesTenantsSelected = arePrimaryTenantsSelected(),
                    )
                ),
                nextEnabled = selectedValues.selectedDistance != null || selectedValues.selectedTenants.isNotEmpty(),
                isLastStep,
                isFirstStep
            )
        }
    }
}
