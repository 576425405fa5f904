/*
 * Drives the sport selector state. The state starts in loading, and the presenter answers
 * loadSports and reduces the results into the item list and the loading flag. Sports come from the
 * constructor list first, then from cached configuration, then from an asynchronous configuration
 * load. A failed load is reported through the message bar manager.
 */
package com.gardator.modules.setting.presenter

import com.dalsatia.model.config.Configuration
import com.dalsatia.model.config.Sport
import com.dalsatia.service.IConfigurationService
import com.gardator.common_utils.extension.anemone.iconResource
import com.gardator.modules.setting.model.SettingSportSelectorItem
import com.gardator.modules.setting.view.viewState.SettingSportSelectorActionResult
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewAction
import com.gardator.modules.setting.view.viewState.SettingSportSelectorViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.message.IMessageBarManager

class SettingSportSelectorPresenter(
    private val sports: List<Sport>?,
    private val dismissOnSelection: Boolean,
    private val messageBarManager: IMessageBarManager,
    private val configurationService: IConfigurationService,
) : MVIPresenter<SettingSportSelectorViewState, SettingSportSelectorViewAction, SettingSportSelectorActionResult>(
    initialState = SettingSportSelectorViewState(
        isLoading = true,
    )
) {

    /**
     * Cached configuration returns at once without emitting any loading result. Otherwise
     * setLoading(true) is emitted, then sportsLoaded on success or an error report on failure. The
     * always handler then emits setLoading(false) in either case.
     */
    private fun loadSportsConfiguration(results: (SettingSportSelectorActionResult) -> Unit) {
        configurationService.configuration?.let { configuration ->
            results(SettingSportSelectorActionResult.sportsLoaded(configuration.sports))
            return
        }

        results(SettingSportSelectorActionResult.setLoading(true))

        configurationService.loadConfiguration()
            .onFulfilled { configuration -> onConfigurationLoaded(results, configuration = configuration) }
            .fail(messageBarManager::reportError)
            .always { onLoadingComplete(results) }
    }

    /**
     * Emits the same sportsLoaded result as the cached path, so the reducer treats both the same
     * way.
     */
    private fun onConfigurationLoaded(results: (SettingSportSelectorActionResult) -> Unit, configuration: Configuration) {
        results(SettingSportSelectorActionResult.sportsLoaded(configuration.sports))
    }

    private fun onLoadingComplete(results: (SettingSportSelectorActionResult) -> Unit) {
        results(SettingSportSelectorActionResult.setLoading(false))
    }

    /**
     * Keeps the Sport itself in data so the navigator can cast it back when the row is selected;
     * icon may be null.
     */
    private fun createItem(sport: Sport): SettingSportSelectorItem {
        return SettingSportSelectorItem(
            data = sport,
            name = sport.name,
            isRacket = sport.isRacket,
            icon = sport.iconResource
        )
    }

    fun isDismissOnSelection(): Boolean {
        return dismissOnSelection
    }

    /**
     * selectSport emits sportSelected, which the reducer leaves unchanged in its else branch; the
     * callback and dismissal happen in the navigator middleware.
     */
    override fun performAction(
        action: SettingSportSelectorViewAction,
        results: (SettingSportSelectorActionResult) -> Unit
    ) {
        when (action) {
            is SettingSportSelectorViewAction.loadSports -> {
                // A non-null list, even an empty one, is used as given and skips the configuration
                // service entirely.
                sports?.let { loadedSports ->
                    results(SettingSportSelectorActionResult.sportsLoaded(loadedSports))
                    return
                }

                loadSportsConfiguration(results)
            }

            is SettingSportSelectorViewAction.selectSport -> {
                results(SettingSportSelectorActionResult.sportSelected(action.item))
            }

            else -> {
                //do nothing
            }
        }
    }

    override fun reduce(
        currentViewState: SettingSportSelectorViewState,
        result: SettingSportSelectorActionResult
    ): SettingSportSelectorViewState {

        return when (result) {
            is SettingSportSelectorActionResult.setLoading -> {
                // After a failed load, setLoading(false) only hides the spinner and leaves sports
                // at its previous value.
                currentViewState.copy(isLoading = result.visible)
            }

            is SettingSportSelectorActionResult.sportsLoaded -> {
                // Replaces the whole item list and clears loading. Given or cached sports
                // therefore clear the initial loading state without any separate setLoading
                // result.
                currentViewState.copy(
                    sports = result.sports.map { createItem(it) },
                    isLoading = false,
                )
            }

            else -> {
                currentViewState
            }
        }
    }
}
