/*
 * Edits the extra match filters (the size, type and feature properties plus the unavailable-clubs
 * switch) on a local draft before they reach the wizard. The draft is selectedOptions and
 * filterEnabled, seeded once at construction from filterInteractor.filters. toggleOption,
 * resetFilters and setFilterEnabled change only the draft, and the first two redraw through
 * updateView. applyFilters copies the interactor's current filters with the draft applied, hands
 * the result to updatedCallback and dismisses the view; nothing is written back unless it is
 * called.
 */
package com.gardator.modules.match.wizard.presenter

import com.dalsatia.model.config.Property
import com.dalsatia.model.config.Sport
import com.dalsatia.model.generic.Id
import com.gardator.foundation.extension.excludingElement
import com.gardator.foundation.extension.putOrRemove
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.interactor.IMatchWizardFilterInteractor
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.view.IMatchWizardProposalsMoreFiltersView
import com.gardator.modules.match.wizard.view.MatchWizardProposalsMoreFiltersState
import com.gardator.modules.match.wizard.view.toItemGroup
import com.gardator.mozart.architecture.presenter.Presenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class MatchWizardProposalsMoreFiltersPresenter(
    private val navigationManager: INavigationManager,
    private val filterInteractor: IMatchWizardFilterInteractor,
    private val updatedCallback: (MatchWizardFilter) -> Unit,
    private val remoteConfig: IMatchRemoteConfigurationProvider,
) : Presenter<IMatchWizardProposalsMoreFiltersView>() {

    /**
     * Read on every access, so a sport changed in the interactor after construction shows up in
     * the next updateView.
     */
    private val selectedSport: Sport?
        get() = filterInteractor.filters?.sport

    // All the filter properties that we should display
    private val filterPropertyIds =
        listOf(Property.sizePropertyId, Property.typePropertyId, Property.featurePropertyId)

    /**
     * toMutableMap makes a separate map, so clearing or replacing this draft never alters
     * filterInteractor.filters; with no filters the draft starts empty.
     */
    private var selectedOptions: MutableMap<Id, List<Id>> =
        filterInteractor.filters?.additionalProperties?.toMutableMap() ?: mutableMapOf()

    /**
     * Starts from the current filters and defaults to off when there are none.
     */
    private var filterEnabled: Boolean = filterInteractor.filters?.showUnavailableClubs ?: false

    override fun onResume() {
        super.onResume()

        updateView()
    }

    /**
     * With no filters in the interactor this returns early and the view stays open. Otherwise the
     * whole draft replaces additionalProperties and showUnavailableClubs, and the view is
     * dismissed after the callback runs.
     */
    fun applyFilters() {
        if (filterInteractor.filters == null) return
        val filter = filterInteractor.filters?.copy(
            additionalProperties = selectedOptions,
            showUnavailableClubs = filterEnabled
        )
        if (filter != null) {
            updatedCallback.invoke(filter)
        }
        view?.let { navigationManager.dismiss(it) }
    }

    /**
     * Clears the draft in place and switches the unavailable-clubs option off; the interactor is
     * untouched until applyFilters.
     */
    fun resetFilters() {
        selectedOptions.clear()
        filterEnabled = false
        updateView()
    }

    /**
     * Works on a fresh copy of the map and then swaps it in, so empty option lists are never
     * stored. Example: from {size:[a]}, toggling size/a leaves an empty list and removes the size
     * key, while toggling size/b gives {size:[a, b]}.
     */
    fun toggleOption(propertyId: String, optionId: String) {
        val propId = Id(propertyId)
        val optId = Id(optionId)

        val newSelected = selectedOptions.toMutableMap()
        val currentOptions = newSelected[propId] ?: emptyList()
        val updatedOptions = if (currentOptions.contains(optId)) {
            currentOptions.excludingElement(optId).toList()
        } else {
            currentOptions + listOf(optId)
        }

        if (updatedOptions.isEmpty()) {
            newSelected.remove(propId)
        } else {
            newSelected.putOrRemove(propId, updatedOptions)
        }
        selectedOptions = newSelected
        updateView()
    }

    /**
     * Only stores the flag; the view is not redrawn here, and the value reaches the filters
     * through applyFilters.
     */
    fun setFilterEnabled(enabled: Boolean) {
        filterEnabled = enabled
    }

    /**
     * The unavailable-clubs switch is offered only when remoteConfig.isGenderRequired is true;
     * with no sport selected, no property groups are built.
     */
    fun updateView() {
        view?.showMoreFilters(
            state = MatchWizardProposalsMoreFiltersState(
                showUnavailableClubsFilter = remoteConfig.isGenderRequired,
                showUnavailableClubs = filterEnabled,
                additionalFilters = selectedSport
                    ?.propertiesFor(filterPropertyIds)
                    ?.map {
                        // Selected ids from all properties are flattened into one list, e.g.
                        // {size:[a], type:[b]} gives [a, b], and each group is checked against
                        // that whole list.
                        it.toItemGroup(selectedOptions.values.flatten())
                    } ?: emptyList()
            )
        )
    }
}
