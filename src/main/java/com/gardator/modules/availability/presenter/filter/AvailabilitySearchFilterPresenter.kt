/*
 * Holds an editable copy of the search filters, taken from the interactor when the presenter is
 * built: selected property options, the only-available flag, the sort and the radius. The copy
 * goes back to the interactor only in applyFilters. Each edit to the property options, the flag or
 * the radius calls refresh, which rebuilds every section, recounts the matching results for each
 * option and pushes the distance, the sort list and the result-count title to the view. While the
 * presenter is resumed, changes in the interactor's status also trigger refresh, and onPause drops
 * that subscription. Sort changes only redraw the sort list, because the sort does not affect the
 * counts.
 */
package com.gardator.modules.availability.presenter.filter

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.PropertyOption
import com.dalsatia.model.generic.Id
import com.gardator.R
import com.gardator.foundation.extension.DistanceSliderHelper
import com.gardator.foundation.extension.IDistanceFormatter
import com.gardator.foundation.extension.indexOfOrNull
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.observable.Disposal
import com.gardator.foundation.observable.observe
import com.gardator.general.manager.appevent.AppEvent
import com.gardator.modules.availability.interactor.AvailabilitySearchFilter
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractor
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorMode
import com.gardator.modules.availability.interactor.AvailabilitySearchInteractorSort
import com.gardator.modules.availability.model.filter.AvailabilityFilterSection
import com.gardator.modules.availability.model.filter.AvailabilityFilterSectionOption
import com.gardator.modules.availability.model.filter.AvailabilityFilterSorting
import com.gardator.modules.availability.view.IAvailabilitySearchFilterView
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.event.IAppEventManager
import com.gardator.mozart.managers.navigation.navbar.INavigationManager
import com.synedor.utils.Context
import com.synedor.utils.getString

class AvailabilitySearchFilterPresenter constructor(
    private val interactor: AvailabilitySearchInteractor,
    private val appEventManager: IAppEventManager,
    private val navigationManager: INavigationManager,
    private val distanceFormatter: IDistanceFormatter,
) : Presenter<IAvailabilitySearchFilterView>() {

    /**
     * Maps a property id to its selected option ids, and null means nothing is selected.
     * toggleOption keeps this form by removing keys whose list becomes empty and by turning an
     * empty map into null.
     */
    private var filters: Map<Id, List<Id>>? = interactor.filters

    private var onlyAvailable: Boolean = interactor.mode == AvailabilitySearchInteractorMode.onlyAvailable
    private var sort: AvailabilitySearchInteractorSort = interactor.sort
    /**
     * Held in meters, while the slider works in whole kilometers, so refresh divides by 1000 with
     * integer division (2500 m gives range 2).
     */
    private var distanceMeters: Int = interactor.radius

    private val distanceSliderHelper = DistanceSliderHelper(distanceFormatter)
    private val disposal = Disposal()

    /**
     * Returns without touching the view until the interactor has a sport, because the sections
     * come from that sport's properties.
     */
    private fun refresh() {
        val sport = interactor.sport ?: return
        val sections = sport.properties.map { property -> buildSection(property) }
        // For example, 15000 m gives range 15, which is shown through the imperial conversion and
        // also formatted as the slider label.
        val range = distanceMeters / 1000
        val rawDistance = distanceSliderHelper.toImperialDistance(range).toString()

        getView()?.setFilterSections(sections)
        getView()?.setShowAll(onlyAvailable)
        updateSorting()
        getView()?.setDistance(rawDistance, distanceSliderHelper.formatRange(range))
        val mode =
            if (onlyAvailable) AvailabilitySearchInteractorMode.onlyAvailable else AvailabilitySearchInteractorMode.allResults
        // The title counts results against the draft filters, mode and radius, not the values the
        // interactor has applied, so it previews what applyFilters would give.
        val tenants = interactor.results.filter { result ->
            result.matches(filters, mode, distanceMeters, interactor.isFavoritesLocation)
        }
        getView()?.setTitle(Context.getFormattedString(R.string.results_count, tenants.size.toString()))
    }

    private fun buildSection(property: Property): AvailabilityFilterSection {
        return AvailabilityFilterSection(
            id = property.id,
            name = property.name,
            options = property.options.mapNotNullCatching { buildOption(property, it) }
        )
    }

    /**
     * Returns null for a disabled property option, and mapNotNullCatching then leaves it out of
     * the section. The count is a preview: this property's selection is replaced with this option
     * alone, and the other properties keep their selections. With draft {A:[x], B:[y]}, option z
     * of A is counted against {A:[z], B:[y]}. An option with zero matches is sent as disabled.
     */
    private fun buildOption(property: Property, option: PropertyOption): AvailabilityFilterSectionOption? {
        if (!option.isEnabled) return null

        // Works on a copy, so building the options never changes the draft filters.
        val currentFilters = filters?.toMutableMap() ?: mutableMapOf()
        currentFilters[property.id] = listOf(option.id)

        val currentMode =
            if (onlyAvailable) AvailabilitySearchInteractorMode.onlyAvailable else AvailabilitySearchInteractorMode.allResults
        val filteredTenants = interactor.results.filter { result ->
            result.matches(
                filters = currentFilters,
                mode = currentMode,
                radius = distanceMeters,
                favoritesOnly = interactor.isFavoritesLocation
            )
        }

        // Selection reflects the draft, so an option can show as selected even while it is
        // disabled.
        val selectedOptions: List<Id> = filters?.get(property.id) ?: emptyList()

        return AvailabilityFilterSectionOption(
            filterId = property.id,
            id = option.id,
            name = option.name,
            enabled = filteredTenants.isNotEmpty(),
            selected = selectedOptions.contains(option.id),
            count = filteredTenants.size
        )
    }

    /**
     * Always sends the same three entries, and the only one marked selected is the one equal to
     * the current draft sort.
     */
    private fun updateSorting() {
        getView()?.setSortingOptions(
            options = listOf(
                AvailabilityFilterSorting(
                    data = AvailabilitySearchInteractorSort.relevance,
                    name = getString(R.string.search_sort_title_relevance),
                    selected = sort == AvailabilitySearchInteractorSort.relevance
                ),
                AvailabilityFilterSorting(
                    data = AvailabilitySearchInteractorSort.distance,
                    name = getString(R.string.search_sort_title_distance),
                    selected = sort == AvailabilitySearchInteractorSort.distance
                ),
                AvailabilityFilterSorting(
                    data = AvailabilitySearchInteractorSort.price,
                    name = getString(R.string.search_sort_title_price),
                    selected = sort == AvailabilitySearchInteractorSort.price
                )
            )
        )
    }

    override fun onPause() {
        super.onPause()
        disposal.disposeAll()
    }

    override fun onResume() {
        super.onResume()
        // Each status emission rebuilds the whole screen. The subscription goes into disposal, so
        // onPause cancels it and a later onResume can subscribe again without duplicates.
        interactor.status.observe { refresh() }.addTo(disposal)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // These values are whole distance units passed to the slider helper, which formats them.
        // The strings the view sends back arrive in setDistanceOption.
        getView()?.setDistanceOptions(distanceSliderHelper.formatOptions(listOf(1, 5, 10, 15, 20, 30, 50)))
        appEventManager.post(AppEvent.filterOpen())
    }

    fun setDistanceOption(distanceOption: String) {
        // Strings that do not parse as an integer are ignored, with no state change and no
        // refresh.
        distanceOption.toIntOrNull()?.let {
            // The value is converted to metric kilometers and then multiplied by 1000, which keeps
            // distanceMeters in whole kilometers' worth of meters.
            distanceMeters = distanceSliderHelper.toMetricDistance(it) * 1000
            refresh()
        }
    }

    fun setSorting(option: AvailabilityFilterSorting) {
        // Leaves the sort unchanged if the option's data is not a sort value. Only the sort list
        // is redrawn, because the sort plays no part in the counts.
        sort = option.data as? AvailabilitySearchInteractorSort ?: return
        updateSorting()
    }

    fun dismiss() {
        getView()?.let { navigationManager.dismiss(it, true) }
    }

    /**
     * Filters, mode and radius go back to the defaults, but the sort returns to the interactor's
     * applied sort. Nothing reaches the interactor until applyFilters.
     */
    fun resetFilters() {
        filters = AvailabilitySearchFilter.Defaults.defaultResourceProperties
        onlyAvailable = AvailabilitySearchFilter.Defaults.defaultMode == AvailabilitySearchInteractorMode.onlyAvailable
        sort = interactor.sort
        distanceMeters = AvailabilitySearchFilter.Defaults.defaultRadius
        refresh()
        appEventManager.post(AppEvent.filterReset())
    }

    fun applyFilters() {
        val mode =
            if (onlyAvailable) AvailabilitySearchInteractorMode.onlyAvailable else AvailabilitySearchInteractorMode.allResults
        // The interactor receives the draft before the screen is dismissed. The save event is
        // posted only when a sport with an id is present.
        interactor.updateFilters(filters, mode, sort, distanceMeters)
        dismiss()
        interactor.sport?.id?.let {
            appEventManager.post(AppEvent.filterSave(interactor = interactor))
        }
    }

    /**
     * Adds or removes one option id under its property. Example: with filters {A:[x]}, toggling x
     * on A empties the list, so key A is removed, the map becomes empty and filters becomes null.
     */
    fun toggleOption(option: AvailabilityFilterSectionOption) {
        val filterId = option.filterId
        val optionId = option.id

        val currentFilters = filters?.toMutableMap() ?: mutableMapOf()
        val current = currentFilters[filterId]?.toMutableList() ?: mutableListOf()

        val currentIndex = current.indexOfOrNull(optionId)
        if (currentIndex != null)
            current.removeAt(currentIndex)
        else
            current.add(optionId)

        if (current.isEmpty()) {
            currentFilters.remove(filterId)
        } else {
            currentFilters[filterId] = current
        }

        filters = if (currentFilters.isEmpty()) null else currentFilters

        refresh()
    }

    fun setOnlyAvailable(available: Boolean) {
        onlyAvailable = available
        refresh()
    }
}
