/*
 * Drives the filter selection sheet, starting from the title, subtitle and options in
 * FilterSelectorOptions. Selecting an option emits a result, and reduce turns it into a new state
 * via withSelection. Done reads the current state rather than the action, so it reports whatever
 * selection the earlier reductions left. It then posts an app event and calls the optional
 * callback.
 */
package com.gardator.modules.academy.presenter.filters

import com.gardator.modules.academy.event.AcademyEvent
import com.gardator.modules.academy.event.FilterApplied
import com.gardator.modules.academy.model.filters.FilterSelectionAction
import com.gardator.modules.academy.model.filters.FilterSelectionResult
import com.gardator.modules.academy.model.filters.FilterSelectionState
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.model.filters.withSelection
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

/**
 * The event and the callback both report the type passed to this constructor.
 */
class FiltersSelectorPresenter(
    filters: FilterSelectorOptions,
    private val onFilterSelectedCallback: ((Pair<MyAcademyFilterTypeModel, FilterSelectorOption>) -> Unit)?,
    private val type: MyAcademyFilterTypeModel,
    private val appEventManager: IAppEventManager
) : MVIPresenter<FilterSelectionState, FilterSelectionAction, FilterSelectionResult>(
    initialState = FilterSelectionState(
        title = filters.title,
        subtitle = filters.subtitle,
        items = filters.options
    )
) {

    override fun performAction(
        action: FilterSelectionAction,
        results: (FilterSelectionResult) -> Unit
    ) {
        // Selection only emits a result; all side effects wait until done.
        when (action) {
            is FilterSelectionAction.selectedFilter -> {
                // The chosen id is applied in reduce, not here, so a later done sees it only after
                // the state updates.
                results(FilterSelectionResult.onFilterSelected(action.id))
            }

            is FilterSelectionAction.done -> {
                // Done uses the first selected item in the current state. If none is selected, no event
                // is posted and the callback is not called.
                requireValue.items
                    .firstOrNull { it.isSelected }
                    ?.let {
                        // The event carries the raw id value, which is null when the selected
                        // option has no id.
                        appEventManager.post(
                            AcademyEvent.myClassesFilterApplied(
                                FilterApplied(type, it.id?.value)
                            )
                        )
                        // Runs after the event is posted and receives the whole selected option
                        // paired with the type; a null callback skips this step.
                        onFilterSelectedCallback?.invoke(type to it)
                    }
            }
        }
    }

    override fun reduce(
        currentViewState: FilterSelectionState,
        result: FilterSelectionResult
    ): FilterSelectionState = when (result) {
        is FilterSelectionResult.onFilterSelected -> {
            // This is the only result type, so the when needs no else branch.
            currentViewState.withSelection(result.id)
        }
    }
}
