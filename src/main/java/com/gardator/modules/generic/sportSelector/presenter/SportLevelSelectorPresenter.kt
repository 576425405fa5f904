/*
 * Holds the state of a sport picker that offers padel and tennis as two items and remembers which
 * one the user picked. A selectSport action updates selectedSport and emits updateSportSelected.
 * reduce then folds that result into the view state through withSelectedSport. Any other action
 * emits nothing.
 */
package com.gardator.modules.generic.sportSelector.presenter

import com.dalsatia.model.config.SportId
import com.gardator.modules.generic.sportSelector.model.SportItem
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorActionResult
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewAction
import com.gardator.modules.generic.sportSelector.model.SportLevelSelectorViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.utils.getString

/**
 * The initial state marks an item as selected only when sportId matches it. For example, TENNIS
 * gives padel false and tennis true, while any other sport leaves both unselected.
 */
class SportLevelSelectorPresenter(
    sportId: SportId,
    showMoreSports: Boolean
) : MVIPresenter<
    SportLevelSelectorViewState,
    SportLevelSelectorViewAction,
    SportLevelSelectorActionResult>(
        SportLevelSelectorViewState(
            showMoreSports = showMoreSports,
            items = listOf(
                SportItem(
                    id = SportId.PADEL.value,
                    name = getString(R.string.sport_padel),
                    isSelected = sportId == SportId.PADEL
                ),
                SportItem(
                    id = SportId.TENNIS.value,
                    name = getString(R.string.sport_tennis),
                    isSelected = sportId == SportId.TENNIS
                )
            )
        )
    ) {

    /**
     * Starts as the constructor's sportId and changes only on selectSport, where it is rebuilt
     * from the item's raw id.
     */
    var selectedSport: SportId = sportId
        private set

    override fun performAction(action: SportLevelSelectorViewAction, results: (SportLevelSelectorActionResult) -> Unit) {
        when (action) {
            is SportLevelSelectorViewAction.selectSport -> {
                selectedSport = SportId(action.id)
                results.invoke(SportLevelSelectorActionResult.updateSportSelected(action.id))
            }
            else -> {}
        }
    }

    override fun reduce(currentViewState: SportLevelSelectorViewState, result: SportLevelSelectorActionResult): SportLevelSelectorViewState {
        return when (result) {
            is SportLevelSelectorActionResult.updateSportSelected -> {
                currentViewState.withSelectedSport(result.id)
            }
        }
    }
}
