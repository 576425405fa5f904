/*
 * Forwards event-carrying view actions from the group details screen to the app-wide event manager
 * as they pass through the MVI middleware chain. The base middleware sees every action first. Only
 * actions that are EventActions of the event kind have their payload posted here.
 */
package com.gardator.community.groups.details.middleware

import com.gardator.community.groups.details.view.EventActions
import com.gardator.community.groups.details.view.GroupDetailsActionResult
import com.gardator.community.groups.details.view.GroupDetailsViewAction
import com.gardator.community.groups.details.view.GroupDetailsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class GroupDetailsEventsMiddleware<
_VS : GroupDetailsViewState,
_VA : GroupDetailsViewAction,
_AR : GroupDetailsActionResult,
>
    (private val appEventManager: IAppEventManager) : MVIMiddleware<_VS, _VA, _AR>() {

    override fun onAction(action: _VA, presenter: MVIPresenter<_VS, _VA, _AR>) {
        // The base handling runs before the event is posted, so anything the base middleware does
        // with the action happens before other listeners hear of it.
        super.onAction(action, presenter)
        (action as? EventActions)?.let { res ->
            when (res) {
                is GroupDetailsViewAction.event -> {
                    appEventManager.post(res.event)
                }
            }
        }
    }

}
