/*
 * Turns pending-action view actions into results and folds those results into the view state for
 * the home pending-actions list, starting from the loading state. performAction sends loadAll to
 * loadActions, which fetches data through getUserPendingActions and emits results through the
 * callback. A tap (onAction) emits openPendingAction with the tapped item's action type. reduce
 * maps loadingActions to the loading state and loadedActions to the loaded state. Every other
 * result, such as openPendingAction or showedPendingAction, leaves the current state unchanged.
 */
package com.gardator.modules.home.presenter

import com.gardator.foundation.extension.withoutRange
import com.gardator.modules.home.domain.IGetUserPendingActions
import com.gardator.modules.home.view.HomePendingActionsResult
import com.gardator.modules.home.view.HomePendingActionsViewAction
import com.gardator.modules.home.view.HomePendingActionsViewState
import com.gardator.mozart.architecture.mvi.MVIPresenter

class HomePendingActionsMviPresenter(
    private val getUserPendingActions: IGetUserPendingActions,
    private val mapping: IHomePendingActionsMapping
) : MVIPresenter<HomePendingActionsViewState, HomePendingActionsViewAction, HomePendingActionsResult>(
    initialState = HomePendingActionsViewState.loading
) {

    override fun performAction(
        action: HomePendingActionsViewAction,
        results: (emit: HomePendingActionsResult) -> Unit
    ) {
        when (action) {
            HomePendingActionsViewAction.loadAll -> loadActions(results)
            is HomePendingActionsViewAction.onAction -> results(
                HomePendingActionsResult.openPendingAction(action.item.actionType)
            )
        }
    }

    fun loadActions(results: (emit: HomePendingActionsResult) -> Unit) {
        getUserPendingActions.loadPendingActions(
            onData = { actionsData ->
                // At most 20 pending actions are shown
                val pendingActions = mapping
                    .mapActions(actionsData)
                    .withoutRange(20)

                pendingActions.forEach {
                    // One showedPendingAction is emitted per kept item, in list order and before
                    // loadedActions, so each of these events happens while the state is still the
                    // previous one.
                    results(HomePendingActionsResult.showedPendingAction(it.actionType))
                }
                results(HomePendingActionsResult.loadedActions(pendingActions))
            },
            onError = {
                results(HomePendingActionsResult.loadedActions(emptyList()))
            }
        )
    }

    override fun reduce(
        currentViewState: HomePendingActionsViewState,
        result: HomePendingActionsResult
    ): HomePendingActionsViewState {
        return when (result) {
            is HomePendingActionsResult.loadingActions -> {
                HomePendingActionsViewState.loading
            }

            is HomePendingActionsResult.loadedActions -> {
                HomePendingActionsViewState.loaded(result.pendingActions)
            }

            else -> currentViewState
        }
    }
}
