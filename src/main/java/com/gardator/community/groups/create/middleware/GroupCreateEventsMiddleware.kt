/*
 * Forwards create-group view actions to the app event manager. A wrapped event action is posted
 * unchanged, and a proceed-next-step action posts a step event whose number depends on which step
 * fragment this middleware was built with.
 */
package com.gardator.community.groups.create.middleware

import com.gardator.community.groups.create.view.GroupCreateStepFirstFragment
import com.gardator.community.groups.create.view.GroupCreateStepSecondFragment
import com.gardator.community.groups.create.view.GroupCreateViewAction
import com.gardator.community.groups.event.GroupsEvent
import com.gardator.mozart.architecture.mvi.ActionResult
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.architecture.mvi.ViewAction
import com.gardator.mozart.architecture.mvi.ViewState
import com.gardator.mozart.managers.event.IAppEventManager
import com.synedor.core.IView

class GroupCreateEventsMiddleware<VS: ViewState, VA: ViewAction, AR: ActionResult>(
    private val view: IView,
    private val appEventManager: IAppEventManager
) : MVIMiddleware<VS, VA, AR>() {

    override fun onAction(action: VA, presenter: MVIPresenter<VS, VA, AR>) {
        // Actions outside GroupCreateViewAction return here, because the generic VA type allows
        // any ViewAction.
        if (action !is GroupCreateViewAction) return

        when (action) {
            is GroupCreateViewAction.event ->
                appEventManager.post(action.event)
            is GroupCreateViewAction.proceedNextStep ->
                when {
                    // The number posted is the step being entered: 2 when leaving the first
                    // fragment and 3 when leaving the second. Any other view posts nothing.
                    this.view is GroupCreateStepFirstFragment ->
                        appEventManager.post(GroupsEvent.groupCreateStep(2))
                    this.view is GroupCreateStepSecondFragment ->
                        appEventManager.post(GroupsEvent.groupCreateStep(3))
                }
            else -> {}
        }
    }
}
