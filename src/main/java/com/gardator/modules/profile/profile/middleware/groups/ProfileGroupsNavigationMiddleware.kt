/*
 * Maps group navigation actions to screens and shows each one through the navigation manager. The
 * full group list comes from the internal intent provider. A group's profile and the friends
 * screen come from the external one. It runs alongside ProfileGroupsEventMiddleware, which reacts
 * to startCreateGroup with an analytics event.
 */
package com.gardator.modules.profile.profile.middleware.groups

import com.dalsatia.model.groups.GroupId
import com.gardator.modules.profile.coordinator.ProfileIntentProvider
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsActionResult
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsNavActions
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewAction
import com.gardator.modules.profile.profile.model.groups.ProfileGroupsViewState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.navigation.navbar.INavigationManager

class ProfileGroupsNavigationMiddleware<VS : ProfileGroupsViewState, VA : ProfileGroupsViewAction, AR : ProfileGroupsActionResult>(
    private val internalIntentProvider: ProfileIntentProvider.Internal,
    private val externalIntentProvider: ProfileIntentProvider.External,
    private val navigationManager: INavigationManager
) : MVIMiddleware<VS, VA, AR>() {

    override fun onAction(action: VA, presenter: MVIPresenter<VS, VA, AR>) {
        super.onAction(action, presenter)
        // Actions that are not ProfileGroupsNavActions return early after the base handling. The
        // smart-cast navAction gives access to the group carried by showGroupDetail.
        when (val navAction = action as? ProfileGroupsNavActions ?: return) {
            ProfileGroupsViewAction.showAllGroups -> {
                internalIntentProvider.profileAllGroups().let {
                    navigationManager.show(it)
                }
            }
            is ProfileGroupsViewAction.showGroupDetail -> {
                // The raw group id is wrapped in GroupId; when the external provider returns null,
                // no screen is shown.
                GroupId(navAction.group.id).let {
                    externalIntentProvider.openGroupProfile(it)?.let { next ->
                        navigationManager.show(next)
                    }
                }
            }
            ProfileGroupsViewAction.startCreateGroup -> {
                // Starting group creation opens the friends screen; a null intent is skipped.
                externalIntentProvider.openFriends()?.let {
                    navigationManager.show(it)
                }
            }
        }
    }
}
