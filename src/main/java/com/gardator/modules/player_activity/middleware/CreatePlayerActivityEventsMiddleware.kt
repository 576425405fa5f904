/*
 * Turns create-activity view actions that carry metrics into app events. A created activity is
 * posted as a submit event, and an edited metric is posted as an edit event that carries the
 * activity and its request. No state is read or changed here.
 */
package com.gardator.modules.player_activity.middleware

import com.gardator.modules.player_activity.event.PlayerActivityEvent
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityActionResult
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityMetrics
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewAction
import com.gardator.modules.player_activity.view.create.CreatePlayerActivityViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class CreatePlayerActivityEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>() {

    override fun onAction(action: CreatePlayerActivityViewAction, presenter: MVIPresenter<CreatePlayerActivityViewState, CreatePlayerActivityViewAction, CreatePlayerActivityActionResult>) {
        // Only actions that implement CreatePlayerActivityMetrics reach the when below. Any other
        // action returns without posting an event.
        if (action !is CreatePlayerActivityMetrics) return

        when (action) {
            is CreatePlayerActivityViewAction.createdActivity -> appEventManager.post(
                PlayerActivityEvent.SubmitActivity(action.activity)
            )

            is CreatePlayerActivityViewAction.editedActivityMetric -> appEventManager.post(
                PlayerActivityEvent.ActivityEdited(action.activity, action.request)
            )
        }
    }

}
