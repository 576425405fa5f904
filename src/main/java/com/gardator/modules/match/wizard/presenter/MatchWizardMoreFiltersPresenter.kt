/*
 * Keeps a private working copy of the match filter for the "More Filters" sheet, seeds it from the
 * interactor and hands it back only when the user applies. performAction turns each view action
 * into a new copy of that filter and emits a matching result, and reduce turns each result into a
 * new view state, reading the same filter again for the sport's property groups. filterLoaded has
 * to arrive first: until then filter is null, every copy is skipped and buildViewState returns
 * null. applyFilters compares the working copy with the interactor's filters, calls the callback
 * only when they differ, and then dispatches dismiss.
 */
package com.gardator.modules.match.wizard.presenter

import com.dalsatia.model.config.Property
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchGender
import com.gardator.common_utils.extension.anemone.genderLabelResource
import com.gardator.common_utils.views.OptionalToggle
import com.gardator.foundation.extension.excludingElement
import com.gardator.modules.match.extension.genderNameRes
import com.gardator.common_utils.model.ItemGroup
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorOptionItem
import com.gardator.modules.match.remoteConfig.IMatchRemoteConfigurationProvider
import com.gardator.modules.match.wizard.interactor.IMatchWizardFilterInteractor
import com.gardator.modules.match.wizard.model.MatchWizardFilter
import com.gardator.modules.match.wizard.model.MatchWizardFilterOrder
import com.gardator.modules.match.wizard.view.MatchWizardConfiguratorGenderItem
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersOrderElement
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersToggle
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewAction
import com.gardator.modules.match.wizard.view.MatchWizardMoreFiltersViewState
import com.gardator.modules.match.wizard.view.toItemGroup
import com.gardator.mozart.architecture.mvi.MVIPresenter

/**
 * Presenter for the "More Filters" sheet. It holds a local copy of [MatchWizardFilter] and performs mutations
 * locally in an MVI fashion. When the user presses the Apply button, the filters are propagated through
 * [updatedCallback].
 *
 * @property filterInteractor Responsible for managing the Filters
 * @property updatedCallback Function to be executed when the Apply button is pressed
 * @property remoteConfiguration Remote configuration used to decide whether the unavailable clubs toggle is shown
 */
class MatchWizardMoreFiltersPresenter(
    private val filterInteractor: IMatchWizardFilterInteractor,
    private val updatedCallback: (MatchWizardFilter) -> Unit,
    private val remoteConfiguration: IMatchRemoteConfigurationProvider,
) : MVIPresenter<
        MatchWizardMoreFiltersViewState,
        MatchWizardMoreFiltersViewAction,
        MatchWizardMoreFiltersActionResult,
        >(MatchWizardMoreFiltersViewState.defaultState()) {

    /**
     * In-memory filter in which the filters are modified locally.
     */
    var filter: MatchWizardFilter? = null
        private set

    /**
     * These property groups are asked of the sport in this order: size, type, feature.
     */
    private val propertyIds = listOf(Property.sizePropertyId, Property.typePropertyId, Property.featurePropertyId)

    /**
     * Every gender is always rendered as an item; the selection only decides which items are
     * marked.
     */
    private val genders = MatchGender.all

    override fun performAction(
        action: MatchWizardMoreFiltersViewAction,
        results: (MatchWizardMoreFiltersActionResult) -> Unit,
    ) {
        when (action) {
            is MatchWizardMoreFiltersViewAction.filterLoaded -> {
                // Re-reading the interactor's filters here throws away any local edits that were
                // not applied.
                filter = filterInteractor.filters
                results(MatchWizardMoreFiltersActionResult.loadInitialData)
            }

            is MatchWizardMoreFiltersViewAction.selectedOrder -> {
                // Before filterLoaded the filter is null, so this copy is skipped, yet the result
                // is still emitted and the view state changes anyway.
                filter = filter?.copy(order = action.element.element)
                results(
                    MatchWizardMoreFiltersActionResult.selectOrder(action.element),
                )
            }

            is MatchWizardMoreFiltersViewAction.selectedGender -> {
                // toggleGender works from the filter before this update, so the toggle must run
                // before the copy below.
                val updatedGenders = toggleGender(action.gender)
                filter = filter?.copy(genders = updatedGenders)
                results(
                    MatchWizardMoreFiltersActionResult.selectedGender(updatedGenders),
                )
            }

            is MatchWizardMoreFiltersViewAction.selectedAdditionalFilter -> {
                // The element's id is used as the group key and its name as the property id within
                // that group.
                val additionalProperties =
                    toggleAdditionalProperty(
                        groupId = action.element.id,
                        elementId = action.element.name,
                    )
                filter = filter?.copy(additionalProperties = additionalProperties)
                results(
                    MatchWizardMoreFiltersActionResult.selectAdditionalProperty(additionalProperties),
                )
            }

            is MatchWizardMoreFiltersViewAction.changeToggleValue -> {
                when (action.toggleFilter) {
                    MatchWizardMoreFiltersToggle.onlyGardatorCourts -> {
                        filter = filter?.copy(showOnlyGardatorMatches = action.value)
                        results(
                            MatchWizardMoreFiltersActionResult.changeOnlyGardatorCourtsValue(
                                action.value,
                            ),
                        )
                    }

                    MatchWizardMoreFiltersToggle.unavailableClubs -> {
                        filter = filter?.copy(showUnavailableClubs = action.value)
                        results(
                            MatchWizardMoreFiltersActionResult.changeUnavailableCourtsValue(
                                action.value,
                            ),
                        )
                    }
                }
            }

            is MatchWizardMoreFiltersViewAction.clearFilters -> {
                // The reset covers the order, both toggles and the genders as well as the
                // properties; loadInitialData then rebuilds the whole view state from the reset
                // filter.
                clearAdditionalProperties()
                results(
                    MatchWizardMoreFiltersActionResult.loadInitialData,
                )
            }

            is MatchWizardMoreFiltersViewAction.applyFilters -> {
                // With a null filter nothing happens, not even dismiss; otherwise dismiss is
                // dispatched whether or not anything changed.
                filter?.let { newFilter ->
                    if (newFilter != filterInteractor.filters) {
                        updatedCallback(newFilter)
                        // filterChanged is dispatched only after the callback has received the new
                        // filter.
                        dispatch(MatchWizardMoreFiltersViewAction.filterChanged)
                    }
                    dispatch(MatchWizardMoreFiltersViewAction.dismiss)
                }
            }

            // These four actions produce no result in this presenter.
            MatchWizardMoreFiltersViewAction.dismiss -> Unit

            MatchWizardMoreFiltersViewAction.filterChanged -> Unit

            MatchWizardMoreFiltersViewAction.subscribe -> Unit

            MatchWizardMoreFiltersViewAction.unsubscribe -> Unit
        }
    }

    override fun reduce(
        currentViewState: MatchWizardMoreFiltersViewState,
        result: MatchWizardMoreFiltersActionResult,
    ): MatchWizardMoreFiltersViewState {
        return when (result) {
            is MatchWizardMoreFiltersActionResult.loadInitialData -> {
                // When there is no filter yet, the current state is kept rather than replaced with
                // an empty one.
                buildViewState() ?: currentViewState
            }

            is MatchWizardMoreFiltersActionResult.changeOnlyGardatorCourtsValue -> {
                currentViewState.copy(
                    onlyGardatorCourtsFilter = OptionalToggle.visible(result.isOn),
                )
            }

            is MatchWizardMoreFiltersActionResult.changeUnavailableCourtsValue -> {
                currentViewState.copy(
                    unavailableClubsFilter = OptionalToggle.visible(result.isOn),
                )
            }

            is MatchWizardMoreFiltersActionResult.selectOrder -> {
                currentViewState.copy(selectedOrder = result.element)
            }

            is MatchWizardMoreFiltersActionResult.selectedGender -> {
                // The full gender list is rebuilt and only the selected flags differ, so item
                // order stays the same.
                val updatedGenders = buildGenderItems(result.genders)
                currentViewState.copy(genders = updatedGenders)
            }

            is MatchWizardMoreFiltersActionResult.selectAdditionalProperty -> {
                // All groups are rebuilt from the sport, not only the group that was toggled.
                val additionalFilters =
                    buildAdditionalProperties(additionalProperties = result.additionalProperties)
                currentViewState.copy(
                    additionalFilters = additionalFilters,
                )
            }
        }
    }

    private fun buildViewState(): MatchWizardMoreFiltersViewState? {
        val currentFilter = filter ?: return null
        // Every order value is offered as an option; the filter's own order is passed separately
        // as the selected one.
        val order = MatchWizardFilterOrder.entries.map { MatchWizardMoreFiltersOrderElement(it) }
        val additionalFilters = buildAdditionalProperties(currentFilter.additionalProperties)
        val genders = buildGenderItems(currentFilter.genders)
        return MatchWizardMoreFiltersViewState(
            onlyGardatorCourtsFilter = OptionalToggle.visible(currentFilter.showOnlyGardatorMatches),
            unavailableClubsFilter =
                when (remoteConfiguration.isRegistrationOpen) {
                    // The toggle is shown only while the remote isRegistrationOpen flag is true.
                    true -> OptionalToggle.visible(currentFilter.showUnavailableClubs)
                    // When the flag is false the toggle is hidden, whatever value the filter
                    // holds.
                    false -> OptionalToggle.notVisible
                },
            orderElements = order,
            selectedOrder = MatchWizardMoreFiltersOrderElement(currentFilter.order),
            additionalFilters = additionalFilters,
            genders = genders,
        )
    }

    /**
     * The filter supplies the sport and the argument supplies the selection, and the result is
     * empty when there is no filter. The selection test uses the union of ids across all groups,
     * so group membership is not checked per item.
     */
    private fun buildAdditionalProperties(additionalProperties: Map<Id, List<Id>>): List<ItemGroup<MatchWizardConfiguratorOptionItem>> {
        return filter?.let { currentFilter ->
            val selectedProperties = additionalProperties.values.flatten()
            currentFilter.sport.propertiesFor(propertyIds)
                .map { property -> property.toItemGroup(selectedProperties) }
        } ?: listOf()
    }

    /**
     * Example: with the selection [female], every gender becomes an item and only the female item
     * has selected set to true.
     */
    private fun buildGenderItems(selectedList: List<MatchGender>) =
        genders.map { it.createGenderItem(selectedList) }

    private fun clearAdditionalProperties() {
        // Returns without change when there is no filter.
        val mutableAdditionalProperties = filter?.additionalProperties?.toMutableMap() ?: return
        mutableAdditionalProperties.clear()
        // After this, additionalProperties is an empty map, the order is byRelevance, both toggles
        // are false and no gender is selected.
        filter =
            filter?.copy(
                additionalProperties = mutableAdditionalProperties.toMap(),
                order = MatchWizardFilterOrder.byRelevance,
                showOnlyGardatorMatches = false,
                showUnavailableClubs = false,
                genders = listOf(),
            )
    }

    private fun toggleAdditionalProperty(
        groupId: String,
        elementId: String,
    ): Map<Id, List<Id>> {
        // Without a filter an empty map is returned, which also wipes the properties in the
        // emitted result.
        val currentFilter = filter ?: return mutableMapOf<Id, List<Id>>()
        // The filter's map is copied, so the filter itself stays untouched until the caller copies
        // the result into it.
        val mutableAdditionalProperties: MutableMap<Id, List<Id>> = currentFilter.additionalProperties.toMutableMap()
        val groupIdParsed = Id(groupId)
        val elementIdParsed = Id(elementId)
        val foundGroup = mutableAdditionalProperties[groupIdParsed]
        var additionalFilters: MutableList<Id> = foundGroup?.toMutableList() ?: mutableListOf()

        // Example: with {G: [a, b]}, toggling a gives {G: [b]}, then toggling b removes G;
        // toggling c on {} gives {G: [c]}.
        if (additionalFilters.contains(elementIdParsed)) {
            additionalFilters = additionalFilters.excludingElement(elementIdParsed).toMutableList()
        } else {
            additionalFilters.add(elementIdParsed)
        }

        // An emptied group is removed instead of being kept as an empty list, so a filter that had
        // no such key compares equal again in applyFilters.
        if (additionalFilters.isEmpty()) {
            mutableAdditionalProperties.remove(groupIdParsed)
        } else {
            mutableAdditionalProperties[groupIdParsed] = additionalFilters
        }
        return mutableAdditionalProperties
    }

    private fun toggleGender(selected: MatchWizardConfiguratorGenderItem): List<MatchGender> {
        // Without a filter the result is an empty list, which the caller then emits as the
        // selection.
        val currentFilter = filter ?: return emptyList()
        var selectedGenders = currentFilter.genders.toMutableList()
        // An item whose data is not a MatchGender leaves the current genders unchanged.
        val gender = selected.data as? MatchGender ?: return selectedGenders

        // Example: with [male], toggling female gives [male, female], then toggling male gives
        // [female].
        if (selectedGenders.contains(gender)) {
            selectedGenders = selectedGenders.excludingElement(gender).toMutableList()
        } else {
            selectedGenders.add(gender)
        }

        return selectedGenders
    }
}

/**
 * Builds one gender item; selected is false when the list is null (the default) or does not
 * contain this gender.
 */
fun MatchGender.createGenderItem(selectedList: List<MatchGender>? = null) =
    MatchWizardConfiguratorGenderItem(
        data = this,
        title = genderLabelResource(),
        subtitle = genderNameRes(),
        selected = selectedList?.contains(this) ?: false,
    )
