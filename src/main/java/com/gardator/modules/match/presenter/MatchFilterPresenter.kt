/*
 * Keeps a working copy of the match list filters (sport, address or tenant, radius, own-level flag
 * and resource property options), edits it through selectors and toggles, and redraws the view
 * after each change. The copy is read from the interactor once, at construction, and is written
 * back only by applyFilters; dismiss posts a close event and saves nothing. Time preferences are
 * never copied: they are read from and saved to the interactor directly, and each removal is saved
 * at once. onResume redraws both the filter data and the time preferences from the current state.
 */
package com.gardator.modules.match.presenter

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.Sport
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Address
import com.dalsatia.model.generic.Id
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.extension.anemone.icon
import com.gardator.common_utils.model.ItemGroup
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.extension.removing
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.observable.Disposal
import com.gardator.modules.activity.model.MatchFilterSportInfo
import com.gardator.modules.match.R
import com.gardator.modules.match.coordinator.MatchIntentProvider
import com.gardator.modules.match.event.MatchEvent
import com.gardator.modules.match.interactor.MatchPublicListInteractor
import com.gardator.modules.match.interactor.MatchPublicListInteractorFilter
import com.gardator.modules.match.model.MatchFilterResourceItem
import com.gardator.modules.match.model.MatchFilterTimeItem
import com.gardator.modules.match.view.filter.IMatchFilterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.message.IMessageBarManager
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context

class MatchFilterPresenter(
    private val internalIntentProvider: MatchIntentProvider.Internal,
    private val externalIntentProvider: MatchIntentProvider.External,
    private val interactor: MatchPublicListInteractor,

    private val appEventManager: IAppEventManager,
    private val messageBarManager: IMessageBarManager,
    private val navigationManager: INavigationManager,
) : Presenter<IMatchFilterView>() {

    /**
     * Cleared on every detach.
     */
    private val disposal = Disposal()
    /**
     * Working copy of the filter. It changes only through this presenter's actions until
     * applyFilters saves it.
     */
    private var sportId: SportId
    private var address: Address?
    private var tenant: Tenant?
    private var radius: Int
    private var userFiltered: Boolean
    /**
     * Maps a property id to its selected option ids. Null means no option is selected, since an
     * empty map is never stored.
     */
    private var resourceProperties: Map<Id, List<Id>>?

    init {
        // Snapshot taken once. Later changes to the interactor's filters reach only the time
        // preferences, which are always read live.
        val filters = interactor.filters
        sportId = filters.sportId
        address = filters.address
        tenant = filters.tenant
        radius = filters.radius
        userFiltered = filters.userFiltered
        resourceProperties = filters.resourceProperties
    }

    override fun onViewAttached() {
        super.onViewAttached()

        view?.setDistanceOptions(distanceOptions)
    }

    override fun onResume() {
        super.onResume()

        // Time preferences are re-read from the interactor on each resume, so ranges saved there
        // by the time preference screen, which is given the interactor, show up on return.
        updateFilterDataView()
        updateTimePreferencesView(preferences = interactor.filters.timePreferences)
    }

    override fun onViewDetached() {
        super.onViewDetached()

        disposal.disposeAll()
    }

    // -> Actions

    fun dismiss() {
        // Closes without saving. The event carries both the unsaved working filter and the
        // persisted one.
        view?.let { navigationManager.dismiss(from = it) }
        val filter = createFilter()
        appEventManager.post(
            event = MatchEvent.matchListFilterClose(
                filter = filter,
                persistedFilter = interactor.filters
            )
        )
    }

    fun applyFilters() {
        val filter = createFilter()

        // Saved before the event is posted and the view is dismissed.
        interactor.saveFilters(filters= filter)
        appEventManager.post(event = MatchEvent.matchListFilterSave(filter = filter))
        view?.let { navigationManager.dismiss(from = it) }
    }

    // -> Time preferences

    fun showTimePreference(item: MatchFilterTimeItem?) {
        // A null item passes a null day and a null range.
        val intent = internalIntentProvider.filterTimePreferenceIntent(
            matchPublicListInteractor = interactor,
            dayOfWeek = item?.dayOfWeek,
            currentRange = item?.timeRange
        )

        navigationManager.show(intent)
    }

    fun removeTimePreference(item: MatchFilterTimeItem) {
        val filters = interactor.filters
        // Without stored preferences there is nothing to remove.
        val preferences = filters.timePreferences ?: return

        val modified = preferences.toMutableMap()
        // Drops this range from its day's list. A day with no entry ends up as an empty list.
        // Example: Monday [9–12, 18–20] minus 9–12 leaves [18–20].
        modified[item.dayOfWeek] = modified[item.dayOfWeek]?.removing(element = item.timeRange)?.toList().orEmpty()

        // Removing the last range across all days is refused. The view is redrawn from the
        // unchanged stored preferences and an error is shown.
        if (modified.values.asSequence().flatten().toList().isEmpty()) {
            updateTimePreferencesView(preferences = interactor.filters.timePreferences)
            messageBarManager.showError(title = R.string.time_range_preference_remove_last_error)
            appEventManager.post(
                event = MatchEvent.matchListFilterDeletePreference(
                    allowed = false,
                    origin = "Slider"
                ))

        } else {
            // Saved at once, unlike the other filters, which wait for applyFilters.
            val newFilters = filters.with(timePreferences = modified)

            updateTimePreferencesView(preferences = newFilters.timePreferences)
            interactor.saveFilters(filters = newFilters)

            appEventManager.post(
                event = MatchEvent.matchListFilterDeletePreference(
                    allowed = true,
                    origin = "Slider"
                ))
        }
    }

    // -> Distance

    fun changeDistanceOption(distanceOption: String) {
        // Text that is not an integer is ignored, and the radius stays as it is.
        val kmDistance = try {
            Integer.parseInt(distanceOption)

        } catch (ignore: Exception) {
            null
        }

        if (kmDistance != null) {
            // Example: "25" gives 25000 meters.
            radius = kmDistance * 1000
            updateFilterDataView()
        }
    }

    // -> Updates

    private fun createFilter() = MatchPublicListInteractorFilter(
        sportId = sportId,
        address = address,
        tenant = tenant,
        radius = radius,
        userFiltered = userFiltered,
        timePreferences = interactor.filters.timePreferences,
        resourceProperties = resourceProperties
    )

    private fun updateFilterDataView() {
        // If the current sport is not among the valid sports, nothing in the view is updated.
        val sport = interactor.validSports.find { it.id == sportId } ?: return

        val sportItem = mapSportToItem(sport = sport)
        // Location label order: the short address, then the tenant name, then a generic nearby
        // text.
        val address = address?.formattedShortAddress()
            ?: tenant?.name
            ?: Context.getString2(R.string.general_location_close_by)
        // Integer division truncates, so 2500 m shows as "2".
        val distance = (radius / 1000).toString()

        // Distance cannot be edited while a tenant is chosen.
        view?.setSelectedDistance(distance, editionEnabled = tenant == null)
        view?.setFilterData(
            sportSelected = sportItem,
            location = address,
            userFiltered = userFiltered
        )

        // Only properties listed in validResourceProperties are offered as filters.
        val resourceFilters = sport.properties
            .filter { validResourceProperties.contains(it.id) }
            .map { mapResourceProperty(property = it) }

        view?.setResourceFilters(items = resourceFilters)
    }

    private fun updateTimePreferencesView(preferences: Map<DayOfWeek, List<TimeRange>>?) {
        var hasPreferences = false

        val timePreferences = DayOfWeek.all.mapNotNullCatching { day ->
            hasPreferences = hasPreferences || preferences?.get(day) != listOf(TimeRange.fullDay())
            // Returns null for days without ranges, and those days are left out of the list.
            mapDayOfWeektoPreferences(dayOfWeek = day, preferences = preferences)
        }

        view?.setTimePreferences(preferences = timePreferences, addEnabled = hasPreferences)
    }

    // -> Actions

    fun showSportSelector() {
        val intent = externalIntentProvider.sportSelectorIntent(sports = interactor.validSports) { sport ->
            sportId = sport.id
            // Selected options are cleared because they belong to the previous sport's properties.
            resourceProperties = null
            // The own-level filter stays on only if a level is configured for the new sport.
            userFiltered = userFiltered && interactor.isLevelConfigured(sportId = sport.id)
            updateFilterDataView()
        }

        // A null intent means no selector is shown.
        if (intent != null) {
            navigationManager.show(intent, animation = NavigationAnimation.push)
        }
    }

    fun showLocationSelector() {
        // Tenant and address are mutually exclusive. Choosing one clears the other.
        val intent = externalIntentProvider.addressFinderIntent { _, address, tenant ->
            if (tenant != null) {
                this.tenant = tenant
                this.address = null

            } else {
                this.tenant = null
                this.address = address
            }

            updateFilterDataView()
        }

        if (intent != null) {
            navigationManager.show(intent, animation = NavigationAnimation.present)
        }
    }

    fun toggleUserMatchesFiltered(on: Boolean) {
        // Set optimistically, then turned back off below if a precondition fails.
        userFiltered = on

        if (on) {
            when {
                !interactor.isLoggedIn -> {
                    // Not logged in: the flag is reset and the login screen is shown, if one is
                    // provided. Turning it on again is left to the user.
                    userFiltered = false

                    val loginIntent = externalIntentProvider.loginIntent()
                    if (loginIntent != null) {
                        navigationManager.show(loginIntent)
                    }
                }

                // Logged in but with no level for this sport: the flag is reset and the leveling
                // flow is started.
                !interactor.isLevelConfigured(sportId = sportId) -> {
                    userFiltered = false

                    val levelingIntent = externalIntentProvider.userLevelingIntent(sportId = sportId) {
                        view?.let { navigationManager.dismissTo(from = it, animated = true) }
                        // After leveling, the screens above this view are closed and the toggle is
                        // retried, which runs both checks again.
                        toggleUserMatchesFiltered(on = true)
                    }

                    if (levelingIntent != null) {
                        navigationManager.show(levelingIntent)
                    }
                }
            }
        }

        updateFilterDataView()
    }

    fun toggleResourceFilter(item: MatchFilterResourceItem) {
        // Example: with {P: [A]}, toggling A removes the P key, and toggling B gives {P: [A, B]}.
        val properties = Id(value = item.propertyId)
        val option = Id(value = item.optionId)
        val resourceProperties = resourceProperties?.toMutableMap() ?: mutableMapOf()
        val existingValues = resourceProperties[properties].orEmpty()
        val newValues = if (existingValues.contains(option)) {
            existingValues.removing(option).toList()
        } else {
            existingValues + listOf(option)
        }

        if (newValues.isEmpty()) {
            resourceProperties.remove(properties)

        } else {
            resourceProperties[properties] = newValues
        }

        // An empty map is stored as null to keep the "no selection" rule.
        this.resourceProperties = resourceProperties.takeIf { it.isNotEmpty() }
        updateFilterDataView()
    }

    // -> Mappers

    private fun mapSportToItem(sport: Sport): MatchFilterSportInfo = MatchFilterSportInfo(
        sport = sport,
        title = sport.name,
        iconName = sport.icon(),
        selected = sport.id == sportId
    )

    /**
     * Returns null when the day has no ranges or an empty list. Otherwise the ranges are sorted by
     * start, and the group is titled with the full weekday name ("EEEE"), capitalized.
     */
    internal fun mapDayOfWeektoPreferences(dayOfWeek: DayOfWeek, preferences: Map<DayOfWeek, List<TimeRange>>?): ItemGroup<MatchFilterTimeItem>? {
        val rawPreferences = preferences.let {
            it?.get(key = dayOfWeek)
        }

        return if (rawPreferences.isNullOrEmpty()) {
            null

        } else {
            val items = rawPreferences
                .sortedBy { it.from }
                .map {
                    MatchFilterTimeItem(
                        dayOfWeek = dayOfWeek,
                        timeRange = it
                    )
                }

            ItemGroup(
                title = (dayOfWeek.formattedDay(format = "EEEE").capitalized()),
                items = items
            )
        }
    }

    /**
     * One group per property. An option is marked selected when its id is in the working selection
     * for that property.
     */
    private fun mapResourceProperty(property: Property) = ItemGroup(
        title = property.name,
        items = property.options.map { option ->
            MatchFilterResourceItem(
                propertyId = property.id.value,
                optionId = option.id.value,
                name = option.name,
                selected = resourceProperties?.get(key = property.id)?.contains(element = option.id) == true
            )
        }
    )
}
