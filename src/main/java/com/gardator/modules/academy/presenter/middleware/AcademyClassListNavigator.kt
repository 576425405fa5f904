/*
 * Opens the filter selector for the lessons list and feeds the user's pick back to the presenter.
 * An openFilterSelector action builds the options with the current value marked and shows the
 * selector as a floating bottom sheet. When the user picks an option, the selector's callback
 * dispatches applyFilter with the chosen type and option. The navigator acts only when the
 * presenter is a LessonsListPresenter and ignores every other action.
 */
package com.gardator.modules.academy.presenter.middleware

import com.dalsatia.model.generic.Id
import com.gardator.modules.academy.coordinator.AcademyIntentProvider
import com.gardator.modules.academy.model.filters.MyAcademyFilterTypeModel
import com.gardator.modules.academy.model.lessonlist.LessonsListAction
import com.gardator.modules.academy.model.lessonlist.LessonsListResult
import com.gardator.modules.academy.model.lessonlist.LessonsListState
import com.gardator.modules.academy.presenter.filters.FilterSelectorOption
import com.gardator.modules.academy.presenter.lessonslist.LessonsListPresenter
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

internal class AcademyClassListNavigator(
    private val intentProvider: AcademyIntentProvider.Internal,
    private val navigationManager: INavigationManager,
    private val optionsBuilder : FilterOptionsBuilder = FilterOptionsBuilder()
) : MVIMiddleware<LessonsListState, LessonsListAction, LessonsListResult>(){

    /**
     * filterCallback receives the filter type together with the chosen option once the selector
     * reports a selection.
     */
    private fun openFilterSelector(
        selectorIdentifier : MyAcademyFilterTypeModel,
        selected : String?,
        filterCallback : (Pair<MyAcademyFilterTypeModel, FilterSelectorOption>) -> Unit ) {
        // The selected string is wrapped as an Id. A null selection passes null to the options
        // builder, so no option is preselected.
        val selectedId = selected?.let {
            Id(it)
        }
        val options = optionsBuilder.buildOptions(selectorIdentifier, selectedId)
        // The trailing lambda only forwards the selector's pair to filterCallback, so the caller
        // decides what a selection does.
        val intent = intentProvider.filtersSelectorIntent(
            filters = options
        ) {
            filterCallback(it)
        }
        navigationManager.show(
            navigationIntent = intent,
            animation = NavigationAnimation.floatingBottom
        )
    }

    override fun onAction(action: LessonsListAction, presenter: MVIPresenter<LessonsListState, LessonsListAction, LessonsListResult>) {
        // Any other presenter type makes the whole method return without navigating.
        val presenter = presenter as? LessonsListPresenter ?: return

        when(action){
            is LessonsListAction.openFilterSelector ->{
                // The pair from the selector is destructured and sent back as applyFilter, so the
                // filter change goes through the presenter's action handling rather than being
                // applied here.
                openFilterSelector(
                    selectorIdentifier = action.type.toModel(),
                    selected = action.selectedFilter
                ) { (type, option) ->
                    presenter.dispatch(
                        LessonsListAction.applyFilter(
                            type = type,
                            option = option
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
