/*
 * Posts home play metrics as app events. Each result is first narrowed to
 * HomePlayMetricsActionResult. Three result kinds are then mapped to their HomeEvent counterparts,
 * carrying over name, badge and counts. A result of any other type returns at once, so non-metric
 * results never produce events.
 */
package com.gardator.modules.home.middleware

import com.gardator.modules.home.event.HomeEvent
import com.gardator.modules.home.presenter.HomePlayActionResult
import com.gardator.modules.home.presenter.HomePlayMetricsActionResult
import com.gardator.modules.home.view.HomePlayViewAction
import com.gardator.modules.home.view.HomePlayViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class HomePlayMviEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<HomePlayViewState, HomePlayViewAction, HomePlayActionResult>() {
    override fun onActionResult(
        result: HomePlayActionResult,
        presenter: MVIPresenter<HomePlayViewState, HomePlayViewAction, HomePlayActionResult>
    ) {
        // This shadows the parameter, so the branches below see the narrowed type. A non-metrics
        // result leaves through the early return.
        val result = result as? HomePlayMetricsActionResult ?: return

        when (result) {
            is HomePlayActionResult.playActionOpen -> {
                // The event's count is always posted as null here; only the name and badge come
                // from the result.
                appEventManager.post(
                    HomeEvent.playActionOpen(result.name, null, result.badge)
                )
            }
            is HomePlayActionResult.friendsMatchesOpen -> {
                // The result's count becomes the event's totalMatches.
                appEventManager.post(
                    HomeEvent.friendsMatchesOpen(result.count)
                )
            }
            is HomePlayActionResult.viewFriendsMatches -> {
                // The component label is fixed for every event from this branch, while total is
                // copied from the result.
                appEventManager.post(
                    HomeEvent.viewFriendsMatches(result.total, "Network Matches Box")
                )
            }
        }
    }
}
