/*
 * Turns the create-group view action into an analytics event posted through the app event manager,
 * and lets every other action pass untouched. The same action also opens the friends screen in
 * ProfileGroupsNavigationMiddleware.
 */
package com.gardator.modules.profile.profile.middleware.groups

import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsActionResult
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsEventActions
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileGroupsEventMiddleware<VS : ProfileGroupsViewState, VA : ProfileGroupsViewAction, AR : ProfileGroupsActionResult>(private val appEventManager: IAppEventManager) : MVIMiddleware<VS, VA, AR>() {

    override fun onAction(action: VA, presenter: MVIPresenter<VS, VA, AR>) {
        super.onAction(action, presenter)
        // The safe cast yields null for actions outside ProfileGroupsEventActions, which falls to
        // the else branch and posts nothing.
        when (action as? ProfileGroupsEventActions) {
            ProfileGroupsViewAction.startCreateGroup -> {
                // Source and section are fixed here, so this event always reports the profile menu
                // on the activity tab.
                appEventManager.post(
                    ProfileEvent.groupCreate(
                        source = ProfileEvent.EventSource.profileMenu,
                        section = ProfileEvent.EventSection.activityTab
                    )
                )
            }
            else -> {}
        }
    }
}
